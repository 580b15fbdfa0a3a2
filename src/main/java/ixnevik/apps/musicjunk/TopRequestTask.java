/*
 * Runnable that DownloadSentinel starts on a new thread for each completed download, sending
 * artist, title and duration as query parameters to the media server's add_to_top endpoint.
 */
package ixnevik.apps.musicjunk;

import android.util.Log;

import ixnevik.apps.musicjunk.imageloader.ServerConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Reports a completed download to the server top list
 */
final class TopRequestTask implements Runnable {
    
    private EngineService service;
    private final String artist;
    private final String title;
    private final int duration;
    
    TopRequestTask(EngineService s, String a, String t, int d) {
	service = s;
	artist = a;
	title = t;
	duration = d;
    }

    @Override
    public final void run(){
	BufferedReader bf;
	URL songTopUrl;
	String request;
	
	try {
	    request = ServerConfig.mediaServerUrl + "/add_to_top?artist=" + URLEncoder.encode(artist) + "&title=" + URLEncoder.encode(title) + "&duration=" + duration;
	    songTopUrl = new URL(request);
	    URLConnection uc = songTopUrl.openConnection();
	    // Opening the input stream is what sends the request; the reply is closed unread, and any
	    // failure is only logged, so the download flow is not affected.
	    bf = new BufferedReader(new InputStreamReader(uc.getInputStream()));
	    bf.close();
	} catch(Exception e) {
	    Log.e("MusicStore",e.toString());
	}
    }
    
}
