package ixnevik.apps.musicjunk;

import android.os.Binder;

/**
 * Binder that hands the engine service to the screens that bind it
 */
public final class EngineBinder extends Binder
{
    /**
     * Bound service 
     */
    final EngineService service;
    
    /**
     * Constructor 
     */
    EngineBinder(EngineService s) {
	service = s;
    }
    
    /**
     * Returns the bound service 
     */
    public final EngineService getService() {
	// Gives screens bound in the same process the service object itself.
	return service;
    }
}
