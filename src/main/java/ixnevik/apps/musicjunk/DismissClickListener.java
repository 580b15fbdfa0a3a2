/*
 * No-button handler for the dialog built by CancelRequestListener; its empty onClick leaves the
 * download untouched, and the AlertDialog closes itself after any button click.
 */
package ixnevik.apps.musicjunk;

import android.content.DialogInterface;

/**
 * Dismisses cancel request dialog 
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{
    /**
     * Parent listener 
     */
    private CancelRequestListener parent;
    
    /**
     * Constructor 
     */
    DismissClickListener(CancelRequestListener crl) {
	parent = crl;
    }
    
    /**
     * Closes dialog 
     */    
    @Override
    public final void onClick(DialogInterface dialog, int which) { }
}
