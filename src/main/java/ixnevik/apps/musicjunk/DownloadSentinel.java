/*
 * Loops once per second over the EngineService tasks list and acts on each DownloadTask by its
 * state number: 0 is started while fewer than max_downloads run, 1 adds to the progress totals,
 * and 2, 5 and 6 are removed after their follow-up work. Each pass ends by updating the progress
 * notification and sending message 0 to the service handler. Any exception ends the loop.
 */
package ixnevik.apps.musicjunk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import ixnevik.apps.musicjunk.download.DownloadTask;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Status of downloads watcher 
 */
final class DownloadSentinel implements Runnable
{
    /**
     * Parent Class 
     */
    private EngineService service;
    
    /**
     * Constructor 
     */
    DownloadSentinel(EngineService s) {
	service = s;
    }

    /**
     * Watch for download states, start, stop download tasks 
     */
    @Override
    public synchronized void run() {
	// downloads started by this sentinel and not yet removed
	int downloading = 0;
	int max_downloads;
	SharedPreferences prefs;
	int active;
	int done;
	int finished;
	int size;
	
	try {
	    service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	    while(true) {
		prefs = PreferenceManager.getDefaultSharedPreferences(service);
		// Read on every pass, so a change takes effect within a second; a non-numeric string
		// throws and stops the sentinel.
		max_downloads = Integer.parseInt(prefs.getString("max_downloads", "3"));
		finished = 0;
		active = 0;
		done = 0;
		size = 0;
		for (int i = 0; i < service.tasks.size(); i++) {
		    switch (((DownloadTask) service.tasks.get(i)).state) {
			case 0:
			    if (downloading < max_downloads) {
				((DownloadTask) service.tasks.get(i)).start();
				downloading++;
			    }
			    break;
			case 1:
			    active++;
			    // Totals are in kilobytes: a task with 3,500,000 of 5,000,000 bytes written adds
			    // 4882 to size and 3417 to done.
			    size += ((DownloadTask) service.tasks.get(i)).totalBytes / 1024;
			    done += ((DownloadTask) service.tasks.get(i)).bytesWritten / 1024;
			    break;
			case 2:
			    // A finished file is passed to the media scanner, notified, sent to the top list
			    // on its own thread, logged with FlurryAgent and counted in the "Count" setting.
			    new MediaScanner(service, ((DownloadTask) service.tasks.get(i)).filePath);
			    service.sendNotification((((DownloadTask) service.tasks.get(i)).track.artist + " - " + ((DownloadTask) service.tasks.get(i)).track.title), ((DownloadTask) service.tasks.get(i)).filePath);
			    new Thread(new TopRequestTask(service, ((DownloadTask) service.tasks.get(i)).track.artist, ((DownloadTask) service.tasks.get(i)).track.title, ((DownloadTask) service.tasks.get(i)).track.duration)).start();
			    Map<String, String> parms = new HashMap<String, String>();
			    parms.put("Song", ((((DownloadTask) service.tasks.get(i)).track.artist) + " - " + ((DownloadTask) service.tasks.get(i)).track.title));
			    FlurryAgent.logEvent("Download Complete", parms);
			    service.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("Count",(service.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("Count", 0) + 1)).commit();
			    // i-- keeps the index on the element that shifted into slot i, so it is not
			    // skipped.
			    service.tasks.remove(i--);
			    finished++;
			    break;
			case 5:
			    // A task cancelled before it was started never counted as downloading
			    if (((DownloadTask) service.tasks.get(i)).thread != null)
				finished++;
			    service.tasks.remove(i--);
			    break;
			case 6:
			    service.sendErrorNotification((((DownloadTask) service.tasks.get(i)).track.artist + " - " + ((DownloadTask) service.tasks.get(i)).track.title), (((DownloadTask) service.tasks.get(i)).resultCode));
			    service.tasks.remove(i--);
			    finished++;
			    break;
			default:
			    break;
		    }
		}
	    // Tasks that left the list free their slots for state-0 tasks on the next pass.
	    downloading -= finished;
	    service.updateNotification(done, size, active);
	    
	    if (service.handler != null) {
		service.handler.sendEmptyMessage(0);
	    }
	    // wait needs the monitor, held here because run is synchronized, and releases it during
	    // the pause.
	    wait(1000);
	}
	} catch (Exception e) {
	    Log.e("MusicStore",e.toString());
	    Log.e("MusicStore","Sentinel stoped.");
	}
    }
}
