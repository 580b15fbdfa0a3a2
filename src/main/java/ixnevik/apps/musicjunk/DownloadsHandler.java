/*
 * Runs on the thread whose looper it was created on; for message 0 from DownloadSentinel it tells
 * the AcDownloads adapter to redraw the list, and it ignores other codes.
 */
package ixnevik.apps.musicjunk;

import android.os.Handler;
import android.os.Message;

/**
 * Downloads List updator
 */
final class DownloadsHandler extends Handler
{
    /**
     * Parent Class 
     */
    private AcDownloads acDownloads;
    
    /**
     * Constructor 
     */
    DownloadsHandler(AcDownloads a) {
	acDownloads = a;
    }
    
    /**
     * Refresh downloads list 
     */
    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	    case 0:
		acDownloads.adapter.notifyDataSetChanged();
		break;
	    default:
		break;
	}
    }
}
