/*
 * Turns a tap on a chart row into a search by starting AcSearch with an ACTION_SEARCH intent whose
 * query is the tapped track's artist and title.
 */
package ixnevik.apps.musicjunk.chart;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixnevik.apps.musicjunk.AcSearch;
import ixnevik.apps.musicjunk.Track;

final class ChartItemClickListener
        implements AdapterView.OnItemClickListener {
    private AcChart activity;

    ChartItemClickListener(AcChart activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        Intent intent = new Intent();
        intent.setClass(activity, AcSearch.class);
        intent.setAction(Intent.ACTION_SEARCH);
        // position indexes activity.tracks directly, so the adapter must show that list in the
        // same order. An artist "A" with title "B" gives the query "A B".
        intent.putExtra(SearchManager.QUERY,
                ((Track) activity.tracks.get(position)).artist + " " + ((Track) activity.tracks.get(position)).title);
        activity.startActivity(intent);
    }
}
