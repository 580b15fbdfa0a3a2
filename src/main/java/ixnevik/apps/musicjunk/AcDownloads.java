package ixnevik.apps.musicjunk;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.download.DownloadAdapter;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

/**
 * Lists the engine's downloads with their progress; a tap asks to cancel one
 */
public class AcDownloads extends Activity
{
    /**
     * Bound engine, set by the connection 
     */
    EngineService service;
    
    /**
     * Adapter of the engine's tasks 
     */
    DownloadAdapter adapter;
    
    /**
     * Refreshes the list when the engine says so 
     */
    final DownloadsHandler handler = new DownloadsHandler(this);
    
    /**
     * Downloads list 
     */
    ListView listView;
    
    /**
     * Asks to cancel the tapped download 
     */
    final CancelRequestListener itemClickListener = new CancelRequestListener(this);
    
    /**
     * Engine connection 
     */
    private ServiceConnection serviceConnection = new EngineConnection(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ac_downloads);
	TextView titleView = (TextView) findViewById(R.id.tvDownloadsTitle);
	titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
	listView = (ListView) findViewById(R.id.lvDownloads);
	// BIND_AUTO_CREATE creates the engine if it is not running; service stays null until the
	// connection sets it.
	bindService(new Intent(this, EngineService.class), serviceConnection, BIND_AUTO_CREATE);
    }
    
    @Override
    public void onDestroy() {
	super.onDestroy();
	// The engine keeps no updater for a destroyed screen; service is null if the binding never
	// connected.
	if (service != null) {
	    service.handler = null;
	}
	unbindService(serviceConnection);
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
