/*
 * Opens PreviewActivity for a tapped search result and passes the track's fields as extras.
 */
package ixnevik.apps.musicjunk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixnevik.apps.musicjunk.download.PreviewActivity;

/**
 * Opens the preview of the tapped track
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Parent class 
     */
    private AcSearch activity;
    
    SearchItemClickListener(AcSearch a) {
	activity = a;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {
	// The position indexes activity.tracks, the list the adapter shows, so the tapped row and the
	// track match.
	Track track = (Track) activity.tracks.get(position);
	Intent intent = new Intent(activity, PreviewActivity.class);
	intent.putExtra("title", track.title);
	intent.putExtra("artist", track.artist);
	intent.putExtra("url", track.url);
	intent.putExtra("duration", track.duration);
	// Album and owner ids go under the short keys "aid" and "oid".
	intent.putExtra("aid", track.albumId);
	intent.putExtra("oid", track.ownerId);
	activity.startActivity(intent);
    }
}
