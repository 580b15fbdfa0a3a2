/*
 * Binds AcDownloads to EngineService: on connect it takes the service from the EngineBinder, wraps
 * the service's tasks list in a DownloadAdapter, gives the activity's handler to the service so
 * sentinel updates reach the list, and installs the adapter and the item click listener on the
 * list view.
 */
package ixnevik.apps.musicjunk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ixnevik.apps.musicjunk.download.DownloadAdapter;

/**
 * Connection for downloads service  
 */
final class EngineConnection implements ServiceConnection
{
    /**
     * Parent class 
     */ 
    private AcDownloads activity;
    
    /**
     * Setup connection 
     */    
    EngineConnection (AcDownloads aa) {
	activity = aa;
    }
    
    /**
     * Connects downloads adapter with engine service 
     */    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
	activity.service = ((EngineBinder)service).service;
	activity.adapter = new DownloadAdapter(activity.service.tasks);
	activity.service.handler = activity.handler;
	activity.listView.setAdapter(activity.adapter);
	activity.listView.setOnItemClickListener(activity.itemClickListener);
    }
    
    /**
     * Disconnects service 
     */  
    @Override
    public final void onServiceDisconnected(ComponentName name) {
	// Only the service reference is cleared; the adapter and the handler stay set.
	activity.service = null;
    }
}
