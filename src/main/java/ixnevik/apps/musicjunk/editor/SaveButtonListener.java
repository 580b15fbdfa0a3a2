/*
 * Starts a SaveTagsTask on click, passing the artist, album and song field texts in that order,
 * which is the order saveTags reads them by index.
 */
package ixnevik.apps.musicjunk.editor;

import android.view.View;

final class SaveButtonListener implements View.OnClickListener {

	/**
	 * Parent activity
	 */
	private TagEditorActivity activity;

	/**
	 * Main constructor
	 * 
	 * @param activity Parent activity
	 */
	SaveButtonListener(final TagEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		new SaveTagsTask(activity).execute(new String[]{activity.artistField.getText().toString(), activity.albumField.getText().toString(), activity.songField.getText().toString()});
	}
}
