/*
 * Search results screen: onCreate binds a SongAdapter to the tracks list and, for an ACTION_SEARCH
 * intent, shows the query as the title and starts a SearchTask. The task shows dialog 0 while it
 * runs and then fills the same tracks list, which the adapter and the click listener both read by
 * position.
 */
package ixnevik.apps.musicjunk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.song.SongAdapter;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Searches the music store for the query of an ACTION_SEARCH intent and lists
 * the found tracks; a tap opens the preview
 */
public class AcSearch extends Activity
{
    /**
     * Found tracks 
     */
    ArrayList tracks;
    
    /**
     * Adapter of the found tracks 
     */
    SongAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ac_search);
	TextView titleView = (TextView) findViewById(R.id.tvSearchQuery);
	titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
	ListView listView = (ListView) findViewById(R.id.lvSearch);
	// The adapter and SearchTask share this one list object, so refilling it and notifying the
	// adapter updates the view.
	tracks = new ArrayList();
	adapter = new SongAdapter(tracks);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new SearchItemClickListener(this));
	
	Intent intent = getIntent();
	// Any other action leaves the list empty and starts no search.
	if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
	    String query = intent.getStringExtra(SearchManager.QUERY);
	    titleView.setText(query);
	    new SearchTask(this).execute(query);
	}
    }
    
    /**
     * Id 0 is the wait dialog 
     */
    @Override
    protected Dialog onCreateDialog(int id) {
	ProgressDialog dialog = null;
	if (id == 0) {
	    dialog = new ProgressDialog(this);
	    dialog.setCancelable(false);
	    dialog.setMessage(getString(R.string.wait));
	}
	// Null for any other id.
	return dialog;
    }
    
    @Override
    protected void onStart() {
	super.onStart();
	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
    protected void onStop() {
	super.onStop();
	FlurryAgent.onEndSession(this);
    }
}
