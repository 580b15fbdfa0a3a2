/*
 * Dialog button handler that only cancels the dialog it is attached to and leaves AcSongs
 * untouched.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelListener implements OnClickListener {
	private AcSongs	activity;

	CancelListener(AcSongs activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
