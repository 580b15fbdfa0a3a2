/*
 * Releases the activity's MediaPlayer and clears the field, so the next preview click creates a
 * new one; it does nothing when no player exists.
 */
package ixnevik.apps.musicjunk.download;

final class ReleasePlayerRunnable implements Runnable
{
    private PreviewActivity activity;

    ReleasePlayerRunnable(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        if(activity.player != null)
        {
            activity.player.release();
            activity.player = null;
        }
    }
}
