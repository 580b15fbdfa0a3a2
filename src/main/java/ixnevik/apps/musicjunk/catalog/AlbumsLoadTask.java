/*
 * Loads an artist's albums through AcAlbums.fetchAlbums off the UI thread, showing dialog 0 before
 * the load and removing it afterwards. On success the activity's album list is refilled in place
 * and its adapter notified.
 */
package ixnevik.apps.musicjunk.catalog;

import android.os.AsyncTask;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

final class AlbumsLoadTask extends AsyncTask<Object, Integer, ArrayList> {
	private AcAlbums	activity;

	AlbumsLoadTask(AcAlbums activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final ArrayList doInBackground(Object... params) {
		return activity.fetchAlbums();
	}

	@Override
	protected final void onPostExecute(ArrayList result) {
		if (result != null) {
			activity.albums.clear();
			for (int i = 0; i < result.size(); i++)
				activity.albums.add(result.get(i));
			activity.adapter.notifyDataSetChanged();
			activity.removeDialog(0);
		} else {
			activity.removeDialog(0);
			// A null result with errorCode 0 shows a network-error toast, and code 1 shows not
			// found. Any other code only closes the dialog.
			if (activity.errorCode == 0)
				Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			else if (activity.errorCode == 1)
				Toast.makeText(activity, activity.getString(R.string.not_found), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}
}
