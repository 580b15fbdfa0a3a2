/*
 * Collapses a genre group again right after it expands if its first subgenre entry is empty. It
 * works alongside GroupClickListener, which opens artists for those groups.
 */
package ixnevik.apps.musicjunk.catalog;

import android.widget.ExpandableListView.OnGroupExpandListener;

final class GroupExpandListener implements OnGroupExpandListener {
	private AcCatalog	activity;

	GroupExpandListener(AcCatalog activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// Groups without subgenres are not expanded
		if (activity.subgenres[groupPosition][0] == "")
			activity.genreList.collapseGroup(groupPosition);
	}
}
