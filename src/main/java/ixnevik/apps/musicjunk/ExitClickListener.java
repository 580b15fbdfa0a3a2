/*
 * Dialog button handler that finishes the AcMain activity when clicked.
 */
package ixnevik.apps.musicjunk;

import android.content.DialogInterface;

/**
 * Exit click listener 
 */
final class ExitClickListener implements DialogInterface.OnClickListener
{
    /**
     * Root Application 
     */
    private AcMain activity;
    
    /**
     * Initialize 
     */
    ExitClickListener (AcMain acMain){
	activity = acMain;
    }

    /**
     * Exit Application 
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	 // finish() ends only this activity; nothing here stops EngineService.
	 activity.finish();
    }
}
