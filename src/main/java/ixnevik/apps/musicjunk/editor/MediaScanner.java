package ixnevik.apps.musicjunk.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Connects to the media scanner, scans one path and disconnects once the scan ends.
 */
final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	/**
	 * Parent activity
	 */
	private TagEditorActivity activity;

	/**
	 * Path to file for scanning
	 */
	private final String path;

	/**
	 * Connection for service
	 */
	private MediaScannerConnection connection;

	/**
	 * Main constructor
	 * 
	 * @param activity Parent activity
	 * @param path Path for the post scanning
	 */
	MediaScanner(final TagEditorActivity activity, final String path) {
		this.activity = activity;
		this.path = path;

		// The application context is used so the connection does not depend on the activity, which
		// finishes right after this starts.
		connection = new MediaScannerConnection(activity.getApplicationContext(), this);
		connection.connect();
	}

	@Override
	public final void onMediaScannerConnected() {
		// A null mime type lets the scanner work it out from the file.
		connection.scanFile(path, null);
	}

	@Override
	public final void onScanCompleted(final String path, final Uri uri) {
		connection.disconnect();
	}
}
