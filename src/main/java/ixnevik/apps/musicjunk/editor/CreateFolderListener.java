/*
 * Creates a folder, named by the dialog's text field, inside the editor's current directory when
 * the positive button is pressed, then refreshes the listing and reports the outcome in a toast.
 */
package ixnevik.apps.musicjunk.editor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import java.io.File;

final class CreateFolderListener implements DialogInterface.OnClickListener {
	/**
	 * Parent view
	 */
	private EditorActivity activity;

	/**
	 * Field with name of new folder
	 */
	private final EditText nameField;

	/**
	 * Default constructor
	 *
	 * @param activity Editor activity
	 */
	CreateFolderListener(final EditorActivity activity, final EditText nameField) {
		this.activity = activity;
		this.nameField = nameField;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		File newDir = new File(activity.currentDir, nameField.getText().toString());
		// mkdir creates one level only and returns false if the folder exists or its parent is
		// missing, both of which lead to the failure toast.
		if (newDir.mkdir()) {
			// Browsing the same directory again rebuilds the item list so the new folder appears.
			activity.browse(activity.currentDir, null);
			Toast.makeText(activity, activity.getString(R.string.folder_created), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
		}
	}
}
