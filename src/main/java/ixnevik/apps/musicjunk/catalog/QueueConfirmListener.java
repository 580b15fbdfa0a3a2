/*
 * Confirm button handler that starts AddToQueueTask on the activity's full track list and then
 * finishes AcSongs. The task is started before finish, so the queueing runs on after the screen
 * closes.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.ArrayList;

final class QueueConfirmListener implements OnClickListener {
	private AcSongs	activity;

	QueueConfirmListener(AcSongs activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new AddToQueueTask(activity).execute(new ArrayList[] { activity.tracks });
		activity.finish();
	}
}
