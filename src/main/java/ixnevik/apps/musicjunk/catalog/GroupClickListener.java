/*
 * Opens AcArtists for a tapped top-level genre whose first subgenre entry is empty, passing the
 * genre name from AcCatalog.genres. Returning false keeps the list's default group handling, which
 * GroupExpandListener then undoes for such groups.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

final class GroupClickListener implements OnGroupClickListener {
	private AcCatalog	activity;

	GroupClickListener(AcCatalog activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.subgenres[groupPosition][0] == "") {
			final Intent intent = new Intent(activity, AcArtists.class);
			intent.putExtra("genre", activity.genres[groupPosition]);
			activity.startActivity(intent);
		}
		return false;
	}
}
