/*
 * Shows an artist's top albums in a list. onCreate reads the artist from the intent extras, binds
 * an AlbumAdapter to the albums list and starts AlbumsLoadTask. fetchAlbums does the network
 * request and JSON parsing, returning AlbumItem objects, or null with a failure kind stored in
 * errorCode. Dialog id 0 is a progress dialog that cannot be cancelled, and each start and stop of
 * the activity opens and closes an analytics session.
 */
package ixnevik.apps.musicjunk.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.model.AlbumItem;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcAlbums extends Activity {
	private ListView listView;
	private TextView titleView;
    /**
     * This same list instance is handed to the adapter in onCreate, so the adapter reads whatever
     * is placed in it.
     */
    ArrayList albums;
    AlbumAdapter adapter;
	String artist = "";
    /**
     * Set to 0 after a socket timeout and to 1 after any other failure in fetchAlbums.
     */
    int errorCode = 0;
    
    private AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);
	
    // Fetches the top albums of the artist from Last.fm and returns them as
    // a list of AlbumItem instances, or null on failure
    final ArrayList fetchAlbums() {
        String result, url;
        ArrayList dataList;

        try {
        	url = "http://ws.audioscrobbler.com/2.0/?method=artist.gettopalbums&format=json&artist="
					    + URLEncoder.encode(artist)
					    + "&api_key=YOUR_LASTFM_API_KEY";
            URL last_fm = new URL(url);
            URLConnection lastfm = last_fm.openConnection();
            lastfm.setConnectTimeout(15000);
            lastfm.setReadTimeout(15000);
            dataList = new ArrayList();
            // Only the first line of the response is read, so the whole JSON reply must arrive on
            // one line for parsing to succeed.
            BufferedReader inputLine = new BufferedReader(new InputStreamReader(lastfm.getInputStream()));
			result = inputLine.readLine();
			inputLine.close();
			JSONObject mainObject = new JSONObject(result);
			JSONArray resultsArray = mainObject.getJSONObject("topalbums").getJSONArray("album");

            // Each entry supplies its name and the "#text" of the second element of its "image"
            // array. An entry lacking either throws, and the whole fetch then returns null.
            for (int count = 0; count < resultsArray.length(); count++)
                dataList.add(new AlbumItem(resultsArray.getJSONObject(count).getString("name"),
                				((JSONObject) resultsArray.getJSONObject(count).getJSONArray("image").get(1)).getString("#text")));
            return dataList;
        } catch (SocketTimeoutException e) {
        	errorCode = 0;
        } catch (Exception e) {
            errorCode = 1;
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_albums);
        titleView = (TextView)findViewById(R.id.tvAlbums);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
        listView = (ListView)findViewById(R.id.lvAlbums);
        albums = new ArrayList();
        adapter = new AlbumAdapter(this, albums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        Bundle extras = getIntent().getExtras();

        // Without extras the artist stays "" and is still sent in the request. If extras exist but
        // lack "artist", artist becomes null, and the encode step in fetchAlbums then throws into
        // its general catch, setting errorCode 1.
        if (extras != null)
            artist = extras.getString("artist");

        titleView.setText(artist);
        new AlbumsLoadTask(this).execute("");
    }

    // Creates the progress dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Only id 0 is handled; any other id yields null.
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                dialog.setCancelable(false);
                ((ProgressDialog) dialog).setMessage(getString(R.string.wait));
                break;
            default:
                dialog = null;
        }

        return dialog;
    }

    @Override
    protected void onStart() {
       super.onStart();
       // Paired with onEndSession in onStop, so each visible period of the activity gets one
       // analytics session.
       FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
}
