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
     * Position in adapter 
     */
    private final int position;
    
    /**
     * Setup cancel listener 
     */    
    ConfirmCancelListener(CancelRequestListener crl, int i) {
	parent = crl;
	position = i;
    }
    
    /**
     * Changes task state 
     */  
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	try {
	    ((DownloadTask) parent.downloads.service.tasks.get(position)).state = 5;
	} catch (Exception e) {
	    Log.w("MusicStore","Object does not exists");
	}
    }
}
