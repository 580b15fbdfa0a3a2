/*
 * Handles the discography entry of an artist's action popup. It reads the artist at
 * AcArtists.selectedPosition, opens AcAlbums with that name as the "artist" extra, then dismisses
 * the popup. ArtistItemClickListener must set the position before this runs.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import ixnevik.apps.musicjunk.model.ArtistItem;
import ixnevik.apps.musicjunk.quickaction.ActionPopup;

final class AlbumsClickListener implements OnClickListener {
	private ArtistItemClickListener	owner;
	private final ActionPopup		popup;

	AlbumsClickListener(ArtistItemClickListener owner, ActionPopup popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent(owner.activity, AcAlbums.class);
		intent.putExtra("artist", ((ArtistItem) owner.activity.artists.get(owner.activity.selectedPosition)).getName());
		owner.activity.startActivity(intent);
		popup.dismiss();
	}
}
