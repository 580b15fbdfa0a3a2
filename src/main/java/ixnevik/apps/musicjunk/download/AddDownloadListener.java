/*
 * Queues the previewed track for download when the download button is clicked, using options from
 * the default shared preferences, then closes the preview screen.
 */
package ixnevik.apps.musicjunk.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

final class AddDownloadListener implements View.OnClickListener
{
    private PreviewActivity activity;

    AddDownloadListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Playback stops first because the activity finishes at the end of this method.
        activity.stopPlayback();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Lyrics are kept only when auto_lyrics is on (default off) and the cover only when
        // auto_albumart is on (default on); the cleared fields are what DownloadTask receives in
        // the track, and engine must already be set by PreviewServiceConnection.
        if(!prefs.getBoolean("auto_lyrics", false))
        {
            activity.track.lyrics = null;
        }
        if(!prefs.getBoolean("auto_albumart", true))
        {
            activity.track.cover = null;
        }
        activity.engine.tasks.add(
                new DownloadTask(
                    activity.track,
                    prefs.getString("download_path", "/Music/"),
                    prefs.getString("lyrics_path", "/Music/Lyrics/"),
                    Boolean.valueOf(prefs.getBoolean("sort_by_artist", false))));
        Toast.makeText(activity, activity.getString(R.string.download_added), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
