/*
 * Handles the search entry of an artist's popup. It launches AcSearch with ACTION_SEARCH and the
 * selected artist's name as the SearchManager.QUERY extra, the same form of intent a system search
 * would deliver. The artist is found at AcArtists.selectedPosition, and the popup is dismissed
 * after the launch.
 */
package ixnevik.apps.musicjunk.catalog;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import ixnevik.apps.musicjunk.AcSearch;
import ixnevik.apps.musicjunk.model.ArtistItem;
import ixnevik.apps.musicjunk.quickaction.ActionPopup;

final class SearchClickListener implements OnClickListener {
	private ArtistItemClickListener	owner;
	private final ActionPopup		popup;

	SearchClickListener(ArtistItemClickListener owner, ActionPopup popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(owner.activity, AcSearch.class);
		intent.setAction(Intent.ACTION_SEARCH);
		intent.putExtra(SearchManager.QUERY, ((ArtistItem) owner.activity.artists.get(owner.activity.selectedPosition)).getName());
		owner.activity.startActivity(intent);
		popup.dismiss();
	}
}
