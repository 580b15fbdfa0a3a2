/*
 * Loads artists through AcArtists.fetchArtists off the UI thread, then replaces the activity's
 * artist list and refreshes its adapter on success. A null result shows a not-found toast. Dialog
 * 0 is shown before the load and removed in both cases.
 */
package ixnevik.apps.musicjunk.catalog;

import android.os.AsyncTask;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

final class ArtistsLoadTask extends AsyncTask<String, Integer, ArrayList> {
	private AcArtists	activity;

	ArtistsLoadTask(AcArtists activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final ArrayList doInBackground(String... params) {
		// At least two string parameters are required, and both are passed as given.
		return AcArtists.fetchArtists(params[0], params[1]);
	}

	@Override
	protected final void onPostExecute(ArrayList result) {
		if (result != null) {
			activity.artists.clear();
			for (int i = 0; i < result.size(); i++)
				activity.artists.add(result.get(i));
			activity.adapter.notifyDataSetChanged();
		} else
			Toast.makeText(activity, activity.getString(R.string.not_found), Toast.LENGTH_SHORT).show();
		activity.removeDialog(0);
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}
}
