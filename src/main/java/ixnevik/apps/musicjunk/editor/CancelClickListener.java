/*
 * Handles the negative button of the new-folder dialog built in EditorActivity by cancelling that
 * dialog, so no folder is created.
 */
package ixnevik.apps.musicjunk.editor;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * Parent view
	 */
	private EditorActivity activity;

	/**
	 * Default constructor
	 * 
	 * @param activity Editor activity
	 */
	CancelClickListener(final EditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
