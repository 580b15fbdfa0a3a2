/*
 * Handles the similar-artists entry of an artist's popup by reopening AcArtists with the selected
 * artist's name in the "artist" extra, then dismissing the popup. The artist is found at
 * AcArtists.selectedPosition, which ArtistItemClickListener set when the row was tapped.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import ixnevik.apps.musicjunk.model.ArtistItem;
import ixnevik.apps.musicjunk.quickaction.ActionPopup;

final class ArtistsClickListener implements OnClickListener {
	private ArtistItemClickListener	owner;
	private final ActionPopup		popup;

	ArtistsClickListener(ArtistItemClickListener owner, ActionPopup popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent(owner.activity, AcArtists.class);
		intent.putExtra("artist", ((ArtistItem) owner.activity.artists.get(owner.activity.selectedPosition)).getName());
		owner.activity.startActivity(intent);
		popup.dismiss();
	}
}
