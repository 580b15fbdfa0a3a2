/*
 * Holds one song's metadata in public fields and turns durations into minute:second text. A song
 * comes from a title, artist and duration, from those plus URL, album id and owner id, or from a
 * JSON object whose title and artist pass through sanitize. Cover, size, bitrate, lyrics and the
 * extra fields are set by no constructor.
 */
package ixnevik.apps.musicjunk;

import android.graphics.Bitmap;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class represents a single song
 */
public final class Track {
    public Bitmap cover = null;
    public String title = null;
    private String extraKey = null;
    public String artist = null;
    public String url = null;
    public String extra = null;
    public String albumId = null;
    public String ownerId = null;
    public int duration = 0;
    public int extraInt1 = 0;
    public int extraInt2 = 0;
    public int size = 0;
    public int bitrate = 0;
    public String lyrics = null;

    public Track(String title, String artist, int duration) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    public Track(String title, String artist, String url, int duration, String albumId, String ownerId) {
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.duration = duration;
        this.albumId = albumId;
        this.ownerId = ownerId;
    }

    /**
     * Keys are read in this order. A missing or mistyped key throws at that point, so fields read
     * before it keep their values, the rest stay at their defaults, and the error is only logged.
     */
    public Track(JSONObject object) {
        try {
            title = sanitize(object.getString("title"));
            artist = sanitize(object.getString("artist"));
            duration = object.getInt("duration");
            url = object.getString("url");
            albumId = object.getString("aid");
            ownerId = object.getString("owner_id");
        } catch (JSONException e) {
            Log.e("MusicStore: Track Constructor", e.toString());
        }
    }

    /**
     * Formats a time in seconds to a time in java.lang.String format
     * 
     * @param duration Time in seconds
     */
    public final static String formatDuration(int duration) {
        // Integer division splits the total, e.g. 125 gives 2 minutes and 5 seconds, shown as
        // 2:05.
        int minutes = duration / 60;
        int seconds = duration % 60;
    	String secondsString = Integer.toString(seconds);

        if (seconds < 10)
            secondsString = "0" + secondsString;
        
        return Integer.toString(minutes) + ":" + secondsString;
    }

    /**
     * Sanitizes a string to remove unallowed characters
     *
     * @param input Input string
     */
    private static String sanitize(String input) {
        // The two entities are decoded before semicolons are stripped below, since removing ';'
        // first would leave "&#39" and "&amp" in the text.
        input = input.replace("&#39;", "'");
        input = input.replace("&amp;", "&");
        input = input.replace("<", "");
        input = input.replace(">", "");
        input = input.replace("?", "");
        input = input.replace("\"", "");
        input = input.replace("\\", "");
        input = input.replace("/", "");
        input = input.replace(":", "");
        input = input.replace("*", "");
        input = input.replace("|", "");
        input = input.replace("+", "");
        input = input.replace(";", "");
        input = input.replace("%", "");
        input = input.replace("^", "");

        // A string over 30 characters is cut to its first 28, so a 31-character title ends up with
        // 28; strings of 29 or 30 characters are kept whole.
        if (input.length() > 30)
            input = input.substring(0, 28);

        return input;
    }
}
