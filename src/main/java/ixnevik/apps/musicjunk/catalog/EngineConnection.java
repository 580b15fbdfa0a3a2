/*
 * Publishes the bound EngineService on AcSongs.service once binding completes and resets it to
 * null on disconnect. AddToQueueTask reads that field, so it relies on the connection being made
 * first.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ixnevik.apps.musicjunk.EngineBinder;

final class EngineConnection implements ServiceConnection {
	private AcSongs	activity;

	EngineConnection(AcSongs activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.service = ((EngineBinder) service).getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.service = null;
	}
}
