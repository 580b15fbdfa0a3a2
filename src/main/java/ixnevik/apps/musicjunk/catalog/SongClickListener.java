/*
 * Starts a search for a tapped song by launching AcSearch with ACTION_SEARCH. The query is the
 * activity's artist, one space, then the track title; for example, artist "Artist" and title
 * "Song" give "Artist Song".
 */
package ixnevik.apps.musicjunk.catalog;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import ixnevik.apps.musicjunk.AcSearch;
import ixnevik.apps.musicjunk.Track;

final class SongClickListener implements OnItemClickListener {
	private AcSongs	activity;

	SongClickListener(AcSongs activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		final Intent intent = new Intent();
		intent.setClass(activity, AcSearch.class);
		intent.setAction(Intent.ACTION_SEARCH);
		intent.putExtra(SearchManager.QUERY, activity.artist + " " + ((Track) activity.tracks.get(position)).title);
		activity.startActivity(intent);
	}
}
