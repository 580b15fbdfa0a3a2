package ixnevik.apps.musicjunk.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixnevik.apps.musicjunk.quickaction.ActionPopup;

import com.ringdroid.RingdroidEditActivity;

import java.io.File;

/**
 * Listener for clicking on RingDroid menu item
 *
 */
final class RingtoneListener implements View.OnClickListener {
	/**
	 * Parent activity
	 */
	private EditorActivity activity;

	/**
	 * Path to track for creating ringtone
	 */
	private final File file;

	/**
	 * Popup view
	 */
	private final ActionPopup popupMenu;

	/**
	 * Main constructor
	 * 
	 * @param activity Parent activity
	 * @param file Path to track for making ringtone
	 * @param popupMenu Popup menu
	 */
	RingtoneListener(final EditorActivity activity, final File file, final ActionPopup popupMenu) {
		this.activity = activity;
		this.file = file;
		this.popupMenu = popupMenu;
	}

	@Override
	public final void onClick(View v) {
		// The plain file path is parsed as a Uri, with no file scheme added.
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(file.toString()));
		intent.setClass(activity, RingdroidEditActivity.class);
		// Request code 1 must match the check in EditorActivity.onActivityResult, which passes a
		// successful result on.
		activity.startActivityForResult(intent, 1);
		popupMenu.dismiss();
	}
}
