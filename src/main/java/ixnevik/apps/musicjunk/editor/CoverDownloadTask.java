/*
 * Fetches a cover image on a background thread from the artist and song currently typed into the
 * tag editor, then shows it and keeps it for saving. The activity's progress dialog with id 0 is
 * shown before the work and removed after it, and a null result gives a not-found toast instead.
 */
package ixnevik.apps.musicjunk.editor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import ixnevik.apps.musicjunk.MusicStore;

/**
 * Looks up a cover for the entered artist and song
 *
 */
final class CoverDownloadTask extends AsyncTask {
	/**
	 * Parent view
	 */
	private TagEditorActivity activity;

	/**
	 * Default constructor
	 *
	 * @param activity Tag editor activity
	 */
	CoverDownloadTask(final TagEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return MusicStore.getThumb(activity.artistField.getText().toString(), activity.songField.getText().toString());
	}

	@Override
	protected final void onPostExecute(final Object param) {
		Bitmap coverBmp = (Bitmap) param;
		activity.removeDialog(0);
		if (coverBmp != null) {
			activity.coverView.setImageBitmap(coverBmp);
			// Storing the bitmap here is what makes SaveTagsTask embed it as a picture when tags
			// are saved.
			activity.coverBitmap = coverBmp;
		} else {
			Toast.makeText(activity, R.string.not_found, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}
}
