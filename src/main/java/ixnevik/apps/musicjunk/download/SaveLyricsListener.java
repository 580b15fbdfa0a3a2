/*
 * Writes the previewed track's lyrics to a file through DownloadTask.saveLyrics and reports the
 * outcome with a toast.
 */
package ixnevik.apps.musicjunk.download;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

final class SaveLyricsListener implements View.OnClickListener
{
    private PreviewActivity activity;

    SaveLyricsListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // The name is artist then title, and the folder comes from lyrics_path with the same
        // default AddDownloadListener uses, so both write lyrics to one place unless that
        // preference is set.
        boolean success = DownloadTask.saveLyrics(
                activity.track.artist + " - " + activity.track.title,
                activity.track.lyrics,
                PreferenceManager.getDefaultSharedPreferences(activity)
                      .getString("lyrics_path", "/Music/Lyrics/"));
        // A false result means the write failed and shows the filesystem error text.
        if(success)
        {
            Toast.makeText(activity, activity.getString(R.string.lyrics_saved), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.filesystem_error), Toast.LENGTH_SHORT).show();
        }
    }
}
