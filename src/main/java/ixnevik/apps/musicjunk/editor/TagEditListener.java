package ixnevik.apps.musicjunk.editor;

import android.content.Intent;
import android.view.View;

import ixnevik.apps.musicjunk.quickaction.ActionPopup;

import java.io.File;

/**
 * Opens the tag editor for the chosen track and closes the popup.
 */
final class TagEditListener implements View.OnClickListener {
	/**
	 * Parent view
	 */
	private EditorActivity activity;

	/**
	 * Path to track
	 */
	private final File file;

	/**
	 * Popup menu
	 */
	private final ActionPopup popupMenu;

	/**
	 * Default constructor
	 * 
	 * @param activity Editor activity
	 * @param file Track to edit
	 * @param popupMenu Popup view
	 */
	TagEditListener(final EditorActivity activity, final File file, final ActionPopup popupMenu) {
		this.activity = activity;
		this.file = file;
		this.popupMenu = popupMenu;
	}

	@Override
	public final void onClick(final View v) {
		// The full path and the bare name go out as two extras; TagEditorActivity reads both keys.
		activity.startActivity(new Intent(activity, TagEditorActivity.class).putExtra("filename",
				file.toString()).putExtra("shortname", file.getName()));
		popupMenu.dismiss();
	}
}
