/*
 * Handles a tap on a row of the AcDownloads list by asking, in a yes/no dialog, whether to cancel
 * that download; Yes goes to ConfirmCancelListener with the tapped position, No to
 * DismissClickListener.
 */
package ixnevik.apps.musicjunk;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import ixnevik.apps.musicjunks.R;

/**
 * Cancel request listener
 */
final class CancelRequestListener implements AdapterView.OnItemClickListener
{
    /**
     * Parent class 
     */
    final AcDownloads downloads;
    
    /**
     * Constructor 
     */
    CancelRequestListener(AcDownloads a) {
	downloads = a;
    }
    
    /**
     * Confirmation dialog constructor 
     */    
    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {
	AlertDialog.Builder ad = new AlertDialog.Builder(downloads);
	ad.setMessage(downloads.getString(R.string.cancel_request));
	// setCancelable(false) means the back key cannot close the dialog, so the user must pick one
	// of the two buttons.
	ad.setCancelable(false).setPositiveButton(downloads.getString(R.string.yes), new ConfirmCancelListener(this, position)).setNegativeButton(downloads.getString(R.string.no), new DismissClickListener(this));
	ad.create().show();
    }
}
