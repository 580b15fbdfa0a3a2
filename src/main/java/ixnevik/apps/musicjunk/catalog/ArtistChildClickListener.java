/*
 * Opens AcArtists for a tapped subgenre, taking the genre name from AcCatalog.subgenres indexed by
 * group, then child position. Returning false leaves the click unconsumed.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

final class ArtistChildClickListener implements OnChildClickListener {
	private AcCatalog	activity;

	ArtistChildClickListener(AcCatalog activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		final Intent intent = new Intent(activity, AcArtists.class);
		intent.putExtra("genre", activity.subgenres[groupPosition][childPosition]);
		activity.startActivity(intent);
		return false;
	}
}
