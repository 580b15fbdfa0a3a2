/*
 * Static helpers that talk over HTTP to the media server from ServerConfig and to Last.fm: file
 * size, signed track search, thumbnail, lyrics, and a hex hash used to sign searches. Each call
 * opens a URLConnection with 15-second connect and read timeouts and blocks until done, so callers
 * must stay off the UI thread. Errors are caught inside and turned into a fallback value per
 * method: 0, null or "Not Found".
 */
package ixnevik.apps.musicjunk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import ixnevik.apps.musicjunk.imageloader.ServerConfig;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MusicStore API
 * Contains function used to communicate with 
 * the musicstore server
 */
public final class MusicStore {
    
    /**
     * Get Music File Size in kilobytes, 0 on error
     */
    public static int getSize(String url) {
	int filesize = 0;
	try {
	    URL sizeCheckUrl = new URL(url);
	    URLConnection urlConnection = sizeCheckUrl.openConnection();
	    urlConnection.setConnectTimeout(15000);
	    urlConnection.setReadTimeout(15000);
	    // getContentLength is -1 when the server sends no length, and -1 / 1024 is 0 in integer
	    // division, so that case also gives 0; 5,000,000 bytes gives 4882.
	    filesize = urlConnection.getContentLength();
	    filesize = filesize / 1024;
	} catch(Exception e) {
	    Log.e("MusicStore", "getSize: " + e.toString());
	    filesize = 0;
	}

	return filesize;
    }
    
    /**
     * Request Track list
     * Returns ArrayList of ixnevik.apps.musicjunk.Track, null on error
     */
    public static ArrayList searchTracks(String artist, String title) {
	ArrayList result = new ArrayList();
	String line;
	String request; 
	
	try {
	    // The signed request returns one line that is then used as the URL of a second request; an
	    // empty line makes new URL throw a MalformedURLException, an IOException, so the result is
	    // null.
	    request = requestSigned(artist, title);
	    JSONArray tt;
	    URL musicSearch = new URL(request);
	    URLConnection urlConnection = musicSearch.openConnection();
	    urlConnection.setConnectTimeout(15000);
	    urlConnection.setReadTimeout(15000);
	    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	    
	    // Each non-empty line is parsed as a JSON object whose "response" array holds, from index
	    // 1 on, entries with an "audio" object, each turned into a Track.
	    while((line = bufferedReader.readLine()) != null) {
		if (!line.equals("")) {
		    JSONObject json = new JSONObject(line);
		    tt = json.getJSONArray("response");
		    // first element of the response array is skipped
		    for (int i = 1; i <  tt.length(); i++) {
			result.add(new Track(tt.getJSONObject(i).getJSONObject("audio")));
		    }
		}	
	    }
	    bufferedReader.close();
	} catch(IOException e) {
		result = null;
	} catch(JSONException e) {
	    result = null;
	}
	return result;
    }
    
    /**
     * Request Track Thumb from Last.fm
     * Returns Bitmap, null on error
     */
    public static Bitmap getThumb(String artist, String track) {
        Bitmap thumb = null;
        String imgUrl = null;
        try {
            // Last.fm API key
            String request = "http://ws.audioscrobbler.com/2.0/?method=track.getinfo&api_key=YOUR_LASTFM_API_KEY&artist=" + URLEncoder.encode(artist) + "&track=" + URLEncoder.encode(track); 
            URL lastFM = new URL(request);
            URLConnection urlConnection = lastFM.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String  line;
            while((line = bufferedReader.readLine()) != null) {
                // Takes the text between the tag and </image> on the first line that holds a large
                // image, so both tags must sit on that one line.
                if(line.contains("<image size=\"large\">")) {
                    imgUrl = line.substring(line.indexOf(">") + 1, 
                                            line.indexOf("</image>"));
                    break;
                }
            }
            bufferedReader.close();
            // If no such line appeared, imgUrl is still null, new URL throws, and the catch leaves
            // thumb null.
            urlConnection = new URL(imgUrl).openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            InputStream imageStream = urlConnection.getInputStream();
            thumb = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
        } catch (OutOfMemoryError e) {
            Log.w("MusicStore", "GetThumb: " + e.toString());
        } catch(Exception e){
            Log.w("MusicStore", "GetThumb: " + e.toString());
        }
        
        return thumb;
    }
    
    /**
     * Hex-encoded hash of input, null on error
     */
    public static String md5(String input) {
	String result = null;
	
	try {
	    StringBuffer sb = new StringBuffer();
	    MessageDigest md = MessageDigest.getInstance("");
	    md.update(input.getBytes("UTF8"));
	    
	    byte[] messageDigest = md.digest();
	    // Example: byte 0x0A becomes 0xFFFFFF0A, hex ffffff0a, and substring(6) keeps 0a; a
	    // negative byte such as 0xF3 is masked to 0xF3 first.
	    for (int i = 0; i < messageDigest.length; i++) {
		// pad each byte to two hex digits
		sb.append(Integer.toHexString(messageDigest[i] & 0xFF | 0xFFFFFF00).substring(6));
	    }
	    result = sb.toString();
	} catch (NoSuchAlgorithmException e) {
	    
	} catch (UnsupportedEncodingException e) {
	    
	}
	// Both catches leave result unset, so a missing algorithm or encoding gives null.
	return result;
    }
    
   /**
     * Request Lyrics
     * Returns String, Lyrics 
     */
    public static String getLyrics(String artist, String title) {
	BufferedReader bufferedReader;
	// Also returned when the reply has success false, since lyrics is only replaced on success.
	String lyrics = "Not Found";
	
	try {
	    URL lyricsUrl = new URL(ServerConfig.mediaServerUrl + "/get_lyrics?artist=" + URLEncoder.encode(artist, "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8"));
		URLConnection urlConnection = lyricsUrl.openConnection();
		urlConnection.setConnectTimeout(15000);
		urlConnection.setReadTimeout(15000);
		bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		JSONObject json = new JSONObject(bufferedReader.readLine());
		bufferedReader.close();
		if(json.getBoolean("success")) {
		    lyrics = json.getString("lyrics");
		} 
	} catch(Exception e){
	    Log.w("MusicStore", "Get Lyrics: " + e.toString());
	    lyrics = "Not Found";
	}
	return lyrics;
    }
    
    /**
     * Sends signed search request, returns first response line
     */
    private static String requestSigned(String artist, String title) {
	String request = "";
	String response = ""; 
	try{
	    // Only artist is URL-encoded; title goes into the URL as given, and the hash is computed
	    // over a string built from artist and title.
	    request = ServerConfig.mediaServerUrl + new String(new byte[]{}) + URLEncoder.encode(artist.toString()) + new String(new byte[]{}) + title + new String(new byte[]{}) + md5(new String(new byte[]{}) + artist + title);
	    URL musicSearch = new URL(request);
	    URLConnection urlConnection = musicSearch.openConnection();
	    urlConnection.setConnectTimeout(15000);
	    urlConnection.setReadTimeout(15000);
	    DataInputStream dis = new DataInputStream(urlConnection.getInputStream());
	    // Only the first reply line is read; on an IOException an empty string is returned, which
	    // searchTracks cannot use as a URL.
	    response = dis.readLine();
	    dis.close();
	} catch(IOException e) {
	    response = "";
	}
	return response;
    }
}
