/*
 * Shows a chart of tracks in a list. onCreate binds an empty list to a SongAdapter, then starts a
 * ChartLoader that fills that same list in place and refreshes the adapter. A tap on a row goes to
 * ChartItemClickListener, which reads the tapped track from the list by position. Dialog id 0 is
 * the wait dialog the loader shows and dismisses, and onStart and onStop open and close an
 * analytics session.
 */
package ixnevik.apps.musicjunk.chart;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.song.SongAdapter;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class AcChart extends Activity {
    /**
     * Listener for item click
     */
    private AdapterView.OnItemClickListener itemClickListener = new ChartItemClickListener(this);
	
    /**
     * Array of tracks
     * */
    ArrayList tracks;
    
    /**
     * Adapter for the list to display each track
     * */
    SongAdapter adapter;
    
    /**
     * Track list
     */
    private ListView listView;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_chart);

        TextView tvChartTitle = (TextView)findViewById(R.id.tvChartTitle);
        tvChartTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
        
        listView = (ListView)findViewById(R.id.lvChart);

        // tracks and adapter are read directly by ChartLoader and ChartItemClickListener, and the
        // loader changes this list rather than replacing it, so the adapter must be built on it
        // before loading starts.
        tracks = new ArrayList();
        adapter = new SongAdapter(tracks);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        // Each onCreate starts a new fetch.
        new ChartLoader(this).execute(); // load tracks
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Id 0 is the only dialog built here, and any other id returns null. It can't be
            // cancelled, so it stays up until ChartLoader calls dismissDialog(0).
            case 0:
                dialog = new ProgressDialog(this);
                dialog.setCancelable(false);
                ((ProgressDialog)dialog).setMessage(getString(R.string.wait));
                break;
        }
        return dialog;
    }
    
    @Override
    protected void onStart() {
        super.onStart();        
        // Paired with onEndSession in onStop, so each start-to-stop period is one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
}
