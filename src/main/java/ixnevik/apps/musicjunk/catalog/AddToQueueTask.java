/*
 * Runs in the background to turn each album track held by AcSongs into a queued download. For each
 * track it stamps the activity's artist onto the track, searches MusicStore for artist plus title,
 * and adds a DownloadTask for a matching result to the service's task list. The service, artist
 * and album are read from the activity once, before the loop. The number queued is returned and
 * shown on the UI thread together with the number left unmatched.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import ixnevik.apps.musicjunk.EngineService;
import ixnevik.apps.musicjunk.MusicStore;
import ixnevik.apps.musicjunk.download.DownloadTask;
import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

final class AddToQueueTask extends AsyncTask<ArrayList<Track>, Integer, Integer> {
	private AcSongs	activity;

	AddToQueueTask(AcSongs activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Integer doInBackground(ArrayList<Track>... params) {
		int downloadCount = 0;
		final EngineService service = activity.service;
		final String artist = activity.artist;
		final String album = activity.album;
		final ArrayList<Track> trackList = params[0];
		ArrayList<Track> searchResults;
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service);
		for (Track track : trackList) {
			track.artist = artist;
			// The query is the artist and title joined by one space, with "100" as the second
			// argument. A null result skips the track, so it counts as not found.
			searchResults = MusicStore.searchTracks(track.artist + " " + track.title, "100");
			if (searchResults != null) {
				// Queue the first search result whose title and artist match the album track
				for (Track result : searchResults)
					if (result.title.toLowerCase().contains(track.title.toLowerCase()) && result.artist.toLowerCase().contains(track.artist.toLowerCase())) {
						service.tasks.add(new DownloadTask(result, "/Music/" + pathSegment(artist) + "/" + pathSegment(album) + "/", preferences.getString("lyrics_path", "/Music/Lyrics/"), false));
						downloadCount++;
						break;
					}
			}
		}
		return downloadCount;
	}

	private static String pathSegment(String name) {
		// String.valueOf turns a null name into the text "null". Slashes and backslashes become
		// underscores so a name cannot add directory levels; for example "AC/DC" gives "AC_DC".
		final String segment = String.valueOf(name).replace('/', '_').replace('\\', '_');
		// A segment that is exactly "." or ".." would name the current or parent directory, so it
		// is replaced by "_".
		return segment.equals("..") || segment.equals(".") ? "_" : segment;
	}

	@Override
	protected final void onPostExecute(Integer result) {
		// The unmatched count is the activity's track list size minus the queued count; for
		// example, 12 tracks with 9 queued reports 3 not found.
		Toast.makeText(activity,
				result + " " + activity.getString(R.string.songs_have_been_added_to_queue) + " " + (activity.tracks.size() - result) + " " + activity.getString(R.string.not_found),
				Toast.LENGTH_SHORT).show();
	}
}
