/*
 * Closes the tag editor screen without saving when its button is clicked, by calling finish on the
 * activity it was given.
 */
package ixnevik.apps.musicjunk.editor;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
	
	/**
	 * Parent activity
	 */
	private TagEditorActivity activity;

	/**
	 * Main constructor
	 * 
	 * @param activity Parent activity
	 */
	CancelButtonListener(final TagEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
