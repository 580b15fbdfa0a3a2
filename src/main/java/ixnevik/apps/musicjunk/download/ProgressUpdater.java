/*
 * Polls the preview player about once a second and moves the seek bar to the playback position as
 * a percentage.
 */
package ixnevik.apps.musicjunk.download;

import android.util.Log;

final class ProgressUpdater implements Runnable
{
    private PreviewActivity activity;

    ProgressUpdater(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final synchronized void run()
    {
        try
        {
            while (true)
            {
                if (activity.player != null && activity.player.isPlaying())
                {
                    // Position 98240 ms of 245678 ms gives 9824000 / 245678 = 39.
                    activity.playerSeekBar.setProgress(activity.player.getCurrentPosition() * 100 / activity.duration);
                }
                // wait needs the monitor, which the synchronized run holds; any exception, an
                // interrupt included, ends the loop and the thread.
                wait(1000);
            }
        }
        catch (Exception e)
        {
            Log.w("MusicStore", e.toString());
        }
    }
}
