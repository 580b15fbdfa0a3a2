/*
 * Loads the chart on a background thread and hands it to AcChart. onPreExecute shows wait dialog
 * 0, doInBackground fetches and parses the JSON, and onPostExecute, back on the UI thread, copies
 * the tracks into the activity's list or shows a network error toast. The dialog is dismissed in
 * both cases.
 */
package ixnevik.apps.musicjunk.chart;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import ixnevik.apps.musicjunk.imageloader.ServerConfig;
import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunks.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the chart off the UI thread. The result is an ArrayList of Track, or null on any failure.
 */
final class ChartLoader
        extends AsyncTask {

    private AcChart activity;

    ChartLoader(AcChart activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    private synchronized ArrayList fetchTracks() {
        ArrayList list = new ArrayList();
        try {
        	URL url = new URL( ServerConfig.mediaServerUrl + "/get_top");
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    		String line = rd.readLine();
    		rd.close();
            JSONObject obj = new JSONObject(line);
            JSONArray arr = obj.getJSONArray("results");
            for (int i = 0; i < arr.length(); i++) {
                // Track takes title, artist and duration, in that order.
                list.add(new Track(arr.getJSONObject(i).getString("title"),arr.getJSONObject(i).getString("artist"),arr.getJSONObject(i).getInt("duration")));
            }	
        } catch (Exception ex) {
            Log.e("MusicStore", ex.toString());
            list = null;
        }
        return list;
    }

    /**
     * Первоначальное заполнение списка
     */
    @SuppressWarnings("unchecked")
	@Override
    protected final Object doInBackground(Object... params) {
        return fetchTracks();
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void onPostExecute(Object result) {
        // Items are copied into the existing list so that the adapter bound to it sees them. An
        // empty results array only clears the list.
        ArrayList entities = (ArrayList) result;
        if (entities != null) {
            activity.tracks.clear();
            for (int i = 0; i < entities.size(); i++) {
                activity.tracks.add(entities.get(i));
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        }
        // Reached on both paths, matching the showDialog(0) in onPreExecute.
        activity.dismissDialog(0);
    }

    @Override
    protected final void onPreExecute() {
        activity.showDialog(0);
    }
}
