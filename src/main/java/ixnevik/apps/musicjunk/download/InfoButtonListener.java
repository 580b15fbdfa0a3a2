/*
 * Opens a dialog with album, discography and similar entries for the previewed track, and hands
 * the choice to ArtistMenuListener.
 */
package ixnevik.apps.musicjunk.download;

import android.app.AlertDialog;
import android.view.View;

import ixnevik.apps.musicjunks.R;

final class InfoButtonListener implements View.OnClickListener 
{
    /**
     * Not private, so code in this package holding the listener, such as the ArtistMenuListener
     * built below, can read it.
     */
    final PreviewActivity activity;

    InfoButtonListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view) 
    {
        final CharSequence[] items = 
            { activity.getString(R.string.album), activity.getString(R.string.discography), activity.getString(R.string.similar) };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.select_action));
        // The dialog reports the chosen entry by its index in items, in the order album,
        // discography, similar.
        builder.setItems(items, new ArtistMenuListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
