package ixnevik.apps.musicjunk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import ixnevik.apps.musicjunks.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Download engine: holds the download tasks, runs the sentinel that starts them
 * and shows their notifications
 */
public class EngineService extends Service
{
    /**
     * Notification channel of the downloads 
     */
    private static final String CHANNEL = "downloads";
    
    /**
     * Download tasks, queued by the screens and started by the sentinel 
     */
    public ArrayList tasks = new ArrayList();
    
    /**
     * Downloads screen updater, null while no screen shows the list 
     */
    Handler handler;
    
    /**
     * Set by the sentinel 
     */
    NotificationManager notificationManager;
    
    /**
     * Binder for the screens 
     */
    private final IBinder binder = new EngineBinder(this);
    
    /**
     * Creates the notification channel and starts the sentinel 
     */
    @Override
    public void onCreate() {
	super.onCreate();
	((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
	// The sentinel gets its own thread, so tasks is shared between it and the main thread.
	new Thread(new DownloadSentinel(this), "Download Sentinel").start();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
	return binder;
    }
    
    /**
     * Download complete notification, opens the file 
     */
    final void sendNotification(String title, String filePath) {
	Intent intent = new Intent(Intent.ACTION_VIEW);
	intent.setDataAndType(Uri.fromFile(new File(filePath)), "audio/mp3");
	Notification.Builder builder = new Notification.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(title).setContentText(getString(R.string.download_complete)).setAutoCancel(true);
	builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	// Needs notificationManager, which the sentinel sets; the id comes from the path, so a repeat
	// download of one file replaces its notice.
	notificationManager.notify(filePath.hashCode(), builder.build());
    }
    
    /**
     * Download error notification, the result code picks the reason 
     */
    final void sendErrorNotification(String title, int resultCode) {
	// resultCode indexes download_errors and must lie within that array.
	Notification.Builder builder = new Notification.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.stat_notify_error).setContentTitle(title).setContentText(getResources().getStringArray(R.array.download_errors)[resultCode]).setAutoCancel(true);
	// Keyed by title, so repeated failures of one song share one notification.
	notificationManager.notify(title.hashCode(), builder.build());
    }
    
    /**
     * Progress of the active downloads in kilobytes; removed when none is active 
     */
    final void updateNotification(int done, int total, int active) {
	if (active > 0) {
	    // setProgress takes the maximum first, then the current amount.
	    Notification.Builder builder = new Notification.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(getString(R.string.downloading) + ": " + active).setContentText(done + " kb / " + total + " kb").setProgress(total, done, false).setOngoing(true);
	    // The fixed id 0 keeps one progress notification, updated in place and cancelled below.
	    notificationManager.notify(0, builder.build());
	} else {
	    notificationManager.cancel(0);
	}
    }
}
