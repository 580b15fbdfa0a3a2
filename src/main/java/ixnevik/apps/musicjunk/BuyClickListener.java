/*
 * Dialog button handler that sets the same "Buy" flag as BuyAcknowledgeListener and then opens the
 * application's store page in whatever app handles an ACTION_VIEW intent for that address.
 */
package ixnevik.apps.musicjunk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 *  Buy button listener 
 */
final class BuyClickListener implements DialogInterface.OnClickListener
{
    /**
     * Activity root class 
     */
    private AcMain activity;
    
    /**
     * Constructor, setup 
     */
    BuyClickListener (AcMain acMain){
	activity = acMain;
    }

    /**
     * Saves shared preference and opens store page 
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	// The flag is committed before the intent is sent, so it stays set even if no app can open the
	// link and startActivity throws.
	activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("Buy", true).commit();
	Intent i = new Intent(Intent.ACTION_VIEW);
	i.setData(Uri.parse("http://slideme.org/application/music-junk"));
	activity.startActivity(i);
    }
}
