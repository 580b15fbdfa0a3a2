/*
 * Dialog button handler that records that the buy prompt was answered, by committing "Buy" as true
 * in the private "Settings" preferences of AcMain; BuyClickListener writes the same flag.
 */
package ixnevik.apps.musicjunk;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Add buy button preference 
 */
final class BuyAcknowledgeListener implements DialogInterface.OnClickListener
{
    /**
     * Activity 
     */
    private AcMain activity;
    
    /**
     * Initialize, setup 
     */
    BuyAcknowledgeListener (AcMain acMain){
	activity = acMain;
    }

    /**
     * Changes shared preferences 
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	// commit() writes synchronously, so the flag is stored before the dialog goes away.
	activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("Buy", true).commit();
    }
}
