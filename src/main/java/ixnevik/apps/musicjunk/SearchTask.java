/*
 * Runs one store search off the main thread, between showing and removing the wait dialog of
 * AcSearch.
 */
package ixnevik.apps.musicjunk;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

/**
 * Runs the store search for the query, at most max_results tracks
 */
final class SearchTask extends AsyncTask<String, Integer, ArrayList>
{
    /**
     * Parent class 
     */
    private AcSearch activity;
    
    SearchTask(AcSearch a) {
	activity = a;
    }
    
    @Override
    protected final void onPreExecute() {
	activity.showDialog(0);
    }
    
    @Override
    protected final ArrayList doInBackground(String... params) {
	// The max_results preference is read as a string, "50" when unset, and is passed on as that
	// string.
	return MusicStore.searchTracks(params[0], PreferenceManager.getDefaultSharedPreferences(activity).getString("max_results", "50"));
    }
    
    /**
     * Lists the tracks, or tells that nothing was found 
     */
    @Override
    protected final void onPostExecute(ArrayList result) {
	// removeDialog discards the dialog, so the next showDialog(0) builds a fresh one through
	// onCreateDialog.
	activity.removeDialog(0);
	// On null or empty results the previous list stays as it was.
	if (result == null || result.isEmpty()) {
	    Toast.makeText(activity, activity.getString(R.string.not_found), Toast.LENGTH_SHORT).show();
	} else {
	    activity.tracks.clear();
	    activity.tracks.addAll(result);
	    activity.adapter.notifyDataSetChanged();
	}
    }
}
