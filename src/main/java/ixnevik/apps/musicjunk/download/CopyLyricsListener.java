/*
 * Copies the previewed track's lyrics, as track.lyrics holds them at click time, to the clipboard
 * through the legacy android.text ClipboardManager and confirms with a toast.
 */
package ixnevik.apps.musicjunk.download;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

final class CopyLyricsListener implements View.OnClickListener
{
    private PreviewActivity activity;

    CopyLyricsListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(activity.track.lyrics);
        Toast.makeText(activity, activity.getString(R.string.lyrics_clipboard), Toast.LENGTH_SHORT).show();
    }
}
