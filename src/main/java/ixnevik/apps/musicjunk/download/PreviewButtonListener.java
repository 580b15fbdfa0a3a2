/*
 * Toggles preview playback: a click while a player exists stops it, otherwise it shows the seek
 * bar, starts a progress-polling thread, creates a fresh MediaPlayer wired to the activity's
 * callbacks and hands further setup to PlayerStarter on its own thread.
 */
package ixnevik.apps.musicjunk.download;

import android.media.MediaPlayer;
import android.view.View;

import ixnevik.apps.musicjunks.R;

final class PreviewButtonListener implements View.OnClickListener
{
    /**
     * Not private, so PlayerStarter, which is given this listener, can read it.
     */
    final PreviewActivity activity;

    PreviewButtonListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (activity.player != null)
        {
            activity.stopPlayback();
        }
        else
        {
            activity.playerSeekBar.setVisibility(View.VISIBLE);
            activity.previewButton.setImageResource(R.drawable.btn_pause);
            activity.playerThread = new Thread(activity.progressRunnable, "Preview Player");
            activity.playerThread.start();
            activity.playerSeekBar.setProgress(0);
            activity.playerSeekBar.setSecondaryProgress(0);
            // player is assigned here on the click thread, so a second click sees it and stops
            // playback even before preparation ends.
            activity.player = new MediaPlayer();
            activity.player.setOnBufferingUpdateListener(activity);
            activity.player.setOnCompletionListener(activity);
            activity.player.setOnPreparedListener(activity);
            new Thread(new PlayerStarter(this)).start();
        }
    }
}
