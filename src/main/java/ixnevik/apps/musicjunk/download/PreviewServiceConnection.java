/*
 * Connects the preview screen to EngineService: once bound it stores the service in
 * activity.engine and starts three background lookups for the track, and on disconnect it clears
 * engine again.
 */
package ixnevik.apps.musicjunk.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ixnevik.apps.musicjunk.EngineBinder;

final class PreviewServiceConnection implements ServiceConnection
{
    private PreviewActivity activity;

    PreviewServiceConnection(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.engine = ((EngineBinder) service).getService();
        // The lookups start only after binding, so each new connection runs them again; they
        // receive the stream url, or the title with the artist.
        new BitrateTask(activity).execute(new String[]{activity.track.url});
        new CoverTask(activity).execute(new String[]{activity.track.title, activity.track.artist});
        new LyricsTask(activity).execute(new String[]{activity.track.title, activity.track.artist});
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        activity.engine = null;
    }
}
