package ixnevik.apps.musicjunk;

import android.content.DialogInterface;
import android.util.Log;

import ixnevik.apps.musicjunk.download.DownloadTask;

/**
 * Listener, cancels download request 
 */
final class ConfirmCancelListener implements DialogInterface.OnClickListener
{
    /**
     * Parent Class 
     */
    private CancelRequestListener parent;
    
    /**
     * Task at the tapped position, kept so that tasks removed meanwhile don't shift it
     */
    private DownloadTask task;
    
    /**
     * Setup cancel listener 
     */    
    ConfirmCancelListener(CancelRequestListener crl, int position) {
	parent = crl;
	if (position < parent.downloads.service.tasks.size())
	    task = (DownloadTask) parent.downloads.service.tasks.get(position);
    }
    
    /**
     * Changes task state 
     */  
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	try {
	    task.state = 5;
	} catch (Exception e) {
	    Log.w("MusicStore","Object does not exists");
	}
    }
}
