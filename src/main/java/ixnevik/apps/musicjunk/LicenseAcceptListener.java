/*
 * Dialog button handler that records acceptance of the license by committing "License" as true in
 * the private "Settings" preferences of AcMain, the same file that holds the "Buy" flag.
 */
package ixnevik.apps.musicjunk;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stores license acceptance 
 */
final class LicenseAcceptListener implements DialogInterface.OnClickListener
{
    /**
     * Application root class
     */
    private AcMain activity;
    
    /**
     * Constructor, setup 
     */
    LicenseAcceptListener (AcMain acMain){
	activity = acMain;
    }
    
    /**
     * Save shared preference 
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("License", true).commit();
    }
}
