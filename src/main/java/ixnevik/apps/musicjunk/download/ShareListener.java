/*
 * Shares the preview's track as plain text through a chooser.
 */
package ixnevik.apps.musicjunk.download;

import android.content.Intent;
import android.view.View;

import ixnevik.apps.musicjunks.R;

final class ShareListener implements View.OnClickListener
{
    private PreviewActivity activity;

    ShareListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sends "artist - title" to the app the user picks
     */
    public final void onClick(View view)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The track is read at click time; for artist "Queen" and title "Stomp Clap" the text is
        // "Queen - Stomp Clap".
        intent.putExtra(Intent.EXTRA_TEXT, activity.track.artist + " - " + activity.track.title);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
