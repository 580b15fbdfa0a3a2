/*
 * Looks up which album a single track belongs to through the Last.fm track.getinfo method, using
 * the artist and track title held by AcSongs. On success it stores the title in activity.album,
 * shows it in albumView and chains an AlbumTracksTask to load that album's tracks. That task
 * removes the dialog opened here. On failure errorCode is set to 0 for a timeout or 1 for any
 * other error, including a reply without an album, and the matching toast is shown.
 */
package ixnevik.apps.musicjunk.catalog;

import android.os.AsyncTask;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

final class TrackAlbumTask extends AsyncTask<Object, Integer, String> {
	private AcSongs	activity;

	TrackAlbumTask(AcSongs activity) {
		super();
		this.activity = activity;
	}

	private String fetchTrackAlbum() {
		String trackAlbum = null;
		try {
			final StringBuilder urlAlbum = new StringBuilder("http://ws.audioscrobbler.com/2.0/?method=track.getinfo&format=json&api_key=");
			urlAlbum.append("YOUR_LASTFM_API_KEY&artist=");
			urlAlbum.append(URLEncoder.encode(activity.artist));
			urlAlbum.append("&track=");
			urlAlbum.append(URLEncoder.encode(activity.trackTitle));
			// autocorrect=0 asks the service to match the artist and track exactly as given.
			urlAlbum.append("&autocorrect=0");
			final URL urlData = new URL(urlAlbum.toString());
			final URLConnection urlConn = urlData.openConnection();
			urlConn.setConnectTimeout(15000);
			urlConn.setReadTimeout(15000);
			final BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			final JSONObject json = new JSONObject(buffReader.readLine());
			buffReader.close();
			// activity.album is written here on the background thread, and onPostExecute reads it
			// back to fill albumView.
			activity.album = json.getJSONObject("track").getJSONObject("album").getString("title");
			trackAlbum = activity.album;
		} catch (SocketTimeoutException e) {
			activity.errorCode = 0;
		} catch (Exception e) {
			activity.errorCode = 1;
		}
		return trackAlbum;
	}

	@Override
	protected final String doInBackground(Object... params) {
		return fetchTrackAlbum();
	}

	@Override
	protected final void onPostExecute(String result) {
		if (result != null) {
			// An empty album title loads no tracks and only closes the progress dialog.
			if (!result.equals("")) {
				activity.albumView.setText(activity.album);
				new AlbumTracksTask(activity).execute("");
			} else
				activity.removeDialog(0);
		} else {
			activity.removeDialog(0);
			if (activity.errorCode == 0)
				Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			if (activity.errorCode == 1)
				Toast.makeText(activity, activity.getString(R.string.not_found), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}
}
