/*
 * Fetches the track list of the album named by AcSongs from the Last.fm album.getinfo method off
 * the UI thread. On success it copies the tracks into the activity's list and refreshes its
 * adapter. On failure it returns null after setting the activity's errorCode: 0 for a timeout and
 * 1 for any other error, including a reply without the expected album, tracks and track fields.
 * onPostExecute turns that code into a network-error or not-found toast, and dialog 0 is removed
 * on both paths.
 */
package ixnevik.apps.musicjunk.catalog;

import android.os.AsyncTask;
import android.widget.Toast;

import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunks.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumTracksTask extends AsyncTask<Object, Integer, ArrayList> {
	private AcSongs	activity;

	AlbumTracksTask(AcSongs activity) {
		super();
		this.activity = activity;
	}

	private ArrayList fetchAlbumTracks() {
		ArrayList albumTracks = null;
		try {
			final StringBuilder urlAlbum = new StringBuilder("http://ws.audioscrobbler.com/2.0/?method=album.getinfo&format=json&api_key=");
			urlAlbum.append("YOUR_LASTFM_API_KEY&artist=");
			// Artist and album are URL-encoded so that spaces and ampersands in names cannot break
			// the query string.
			urlAlbum.append(URLEncoder.encode(activity.artist));
			urlAlbum.append("&album=");
			urlAlbum.append(URLEncoder.encode(activity.album));
			final URL urlData = new URL(urlAlbum.toString());
			final URLConnection urlConn = urlData.openConnection();
			urlConn.setConnectTimeout(15000);
			urlConn.setReadTimeout(15000);
			albumTracks = new ArrayList<Track>();
			final BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			// Only the first line of the response is read and parsed as JSON, so the whole reply
			// is expected on that one line.
			final JSONObject json = new JSONObject(buffReader.readLine());
			buffReader.close();
			final JSONArray jArray = json.getJSONObject("album").getJSONObject("tracks").getJSONArray("track");
			for (int i = 0; i < jArray.length(); i++)
				albumTracks.add(new Track(jArray.getJSONObject(i).getString("name"), "", jArray.getJSONObject(i).getInt("duration")));
		} catch (SocketTimeoutException e) {
			activity.errorCode = 0;
			albumTracks = null;
		} catch (Exception e) {
			activity.errorCode = 1;
			albumTracks = null;
		}
		return albumTracks;
	}

	@Override
	protected final ArrayList doInBackground(Object... params) {
		return fetchAlbumTracks();
	}

	@Override
	protected final void onPostExecute(ArrayList result) {
		if (result != null) {
			activity.tracks.clear();
			for (int i = 0; i < result.size(); i++)
				activity.tracks.add(result.get(i));
			activity.adapter.notifyDataSetChanged();
			activity.removeDialog(0);
		} else {
			activity.removeDialog(0);
			if (activity.errorCode == 0)
				Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			if (activity.errorCode == 1)
				Toast.makeText(activity, activity.getString(R.string.not_found), Toast.LENGTH_SHORT).show();
		}
	}
}
