package ixnevik.apps.musicjunk;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Media scanner service 
 */
final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    
    /**
     * Parent 
     */
    private EngineService service;
    
    /**
     * Scanned file path 
     */
    private final String path;
    
    /**
     * Media scanner 
     */
    private MediaScannerConnection scanner;
    
    /**
     * Sets service and connects scanner 
     */
    MediaScanner(EngineService s, String p) {
	service = s;
	path = p;
	scanner = new MediaScannerConnection(s.getApplicationContext(), this);
	scanner.connect();
    }
	
	/**
     * Scanner connected, start scan 
     */    
    @Override
    public final void onMediaScannerConnected() {
	scanner.scanFile(path, null);
    }
    
    /**
     * Service Scan complete 
     */    
    @Override
    public final void onScanCompleted(String p, Uri u) {
	scanner.disconnect();
    }
}
