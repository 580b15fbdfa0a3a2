/*
 * Lists artists from one of three Last.fm queries, chosen by which intent extra is present:
 * artists similar to a given artist, top artists for a genre tag, or a search by artist name.
 * onCreate builds the request URL and passes it, with the name of the JSON object that holds the
 * results, to ArtistsLoadTask. fetchArtists downloads and parses such a URL into ArtistItem
 * objects, or logs and returns null on any failure. The artists list is the same instance the
 * ArtistAdapter is built on.
 */
package ixnevik.apps.musicjunk.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.model.ArtistItem;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcArtists extends Activity {
	private ListView listView;
    private TextView titleView;
    private String query;
    ArrayList artists;
    ArtistAdapter adapter;
    int errorCode = 0;
    int selectedPosition;

    private AdapterView.OnItemClickListener itemClickListener = new ArtistItemClickListener(this);

	/**
	 * rootTagName picks the object below the top level of the reply, e.g. "topartists" reads
	 * reply.topartists.artist, while "artistmatches" reads reply.results.artistmatches.artist.
	 * Only the first line of the response is parsed, so the reply must be a single line.
	 */
	static ArrayList fetchArtists(String url, String rootTagName) {
        try {
            URLConnection lastfm = new URL(url).openConnection();
            lastfm.setConnectTimeout(15000);
            lastfm.setReadTimeout(15000);
            ArrayList dataList = new ArrayList();
            BufferedReader inputLine = new BufferedReader(new InputStreamReader(lastfm.getInputStream()));
			JSONObject mainObject = new JSONObject(inputLine.readLine());
			inputLine.close();
			// Search results are wrapped in an extra "results" object
			if (rootTagName.equals("artistmatches"))
				mainObject = mainObject.getJSONObject("results");
			JSONArray resultsArray = mainObject.getJSONObject(rootTagName).getJSONArray("artist");

            // Each artist gives its name and the "#text" of the second entry in its "image" array.
            // One malformed entry makes the whole call return null.
            for (int count = 0; count < resultsArray.length(); count++)
                dataList.add(new ArtistItem(resultsArray.getJSONObject(count).getString("name"),
                				((JSONObject) resultsArray.getJSONObject(count).getJSONArray("image").get(1)).getString("#text")));

            return dataList;
        } catch (Exception e) {
            Log.e("Music Junk", "AcArtists.fetchArtists(): " + e.toString());
        }

        return null;
    }

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_artists);
        titleView = (TextView)findViewById(R.id.tvArtists);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
        listView = (ListView)findViewById(R.id.lvAlbums);
        // The divider drawable is drawn 1 pixel high between rows.
        listView.setDivider(getResources().getDrawable(R.drawable.divider2));
        listView.setDividerHeight(1);
        artists = new ArrayList();
        adapter = new ArtistAdapter(this, artists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        Bundle extras = getIntent().getExtras();
        String url = "";

        // The extras are tested in the order artist, genre, search_artist, so the first key
        // present wins. With none of them, or no extras at all, no load starts and the list stays
        // empty.
        if(extras != null) {
            if (extras.getString("artist") != null) {
                // The query string is encoded into the request URL
                query = extras.getString("artist");
                titleView.setText(query);
                // Only the similar-artists request carries limit=25; the genre and search requests
                // pass no limit.
                url = "http://ws.audioscrobbler.com/2.0/?method=artist.getsimilar&format=json&artist="
                	+ URLEncoder.encode(query)
                	+ "&api_key=YOUR_LASTFM_API_KEY&limit=25";
                new ArtistsLoadTask(this).execute(url, "similarartists");
            } else if (extras.getString("genre") != null) {
                query = extras.getString("genre");
                titleView.setText(query);
                url = "http://ws.audioscrobbler.com/2.0/?method=tag.gettopartists&format=json&tag="
					    + URLEncoder.encode(query)
					    + "&api_key=YOUR_LASTFM_API_KEY";
                new ArtistsLoadTask(this).execute(url, "topartists");
            } else if (extras.getString("search_artist") != null) {
                query = extras.getString("search_artist");
                titleView.setText(query);
                url = "http://ws.audioscrobbler.com/2.0/?method=artist.search&format=json&artist="
                	+ URLEncoder.encode(query)
                	+ "&api_key=YOUR_LASTFM_API_KEY";
                new ArtistsLoadTask(this).execute(url, "artistmatches");
            }
        }
    }

    // Creates the progress dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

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
	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
       super.onStop();
	   FlurryAgent.onEndSession(this);
    }
}
