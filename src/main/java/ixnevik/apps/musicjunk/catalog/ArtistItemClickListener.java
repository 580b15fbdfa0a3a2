/*
 * Shows an action popup anchored at the tapped artist row, after saving the row's position in
 * AcArtists.selectedPosition. The entry listeners use that position later to find the artist.
 * Discography, search and similar entries are added in that order. Each entry's listener receives
 * this object and the popup, so it can reach the activity and dismiss the popup.
 */
package ixnevik.apps.musicjunk.catalog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import ixnevik.apps.musicjunk.quickaction.ActionItem;
import ixnevik.apps.musicjunk.quickaction.ActionPopup;
import ixnevik.apps.musicjunks.R;

final class ArtistItemClickListener implements OnItemClickListener {
	/**
	 * Package-visible so the popup entry listeners can reach the artist list and the selected
	 * position through their owner.
	 */
	final AcArtists	activity;

	ArtistItemClickListener(AcArtists activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Stored before the popup appears because the entry listeners read it only when an entry
		// is tapped.
		activity.selectedPosition = position;
		final ActionPopup popup = new ActionPopup(view);
		final ActionItem discography = new ActionItem();
		discography.setIcon(activity.getResources().getDrawable(R.drawable.ic_discography));
		discography.setTitle(activity.getString(R.string.discography));
		discography.setOnClickListener(new AlbumsClickListener(this, popup));
		final ActionItem search = new ActionItem();
		search.setIcon(activity.getResources().getDrawable(R.drawable.ic_search));
		search.setTitle(activity.getString(R.string.search));
		search.setOnClickListener(new SearchClickListener(this, popup));
		// Biography, top tracks and events are built but not added to the popup
		final ActionItem biography = new ActionItem();
		biography.setIcon(activity.getResources().getDrawable(R.drawable.ic_edit));
		biography.setTitle("Biography");
		final ActionItem topTracks = new ActionItem();
		topTracks.setIcon(activity.getResources().getDrawable(R.drawable.ic_track));
		topTracks.setTitle("Top tracks");
		final ActionItem similar = new ActionItem();
		similar.setIcon(activity.getResources().getDrawable(R.drawable.ic_artist));
		// The similar entry uses ArtistsClickListener, which reopens AcArtists with the artist's
		// name as the "artist" extra.
		similar.setTitle(activity.getString(R.string.similar));
		similar.setOnClickListener(new ArtistsClickListener(this, popup));
		final ActionItem events = new ActionItem();
		events.setIcon(activity.getResources().getDrawable(R.drawable.ic_events));
		events.setTitle("Events");
		popup.addActionItem(discography);
		popup.addActionItem(search);
		popup.addActionItem(similar);
		popup.show();
	}
}
