/*
 * Sends one track to the user's PC with a background HTTP GET and shows the server's answer as a
 * toast. doInBackground takes four strings in the order email, password, owner id, album id, and
 * onPostExecute parses the single JSON line on the UI thread.
 */
package ixnevik.apps.musicjunk.download;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import ixnevik.apps.musicjunk.MusicStore;
import ixnevik.apps.musicjunk.imageloader.ServerConfig;

final class AddToPcTask extends AsyncTask
{
    private PreviewActivity activity;

    AddToPcTask(PreviewActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only the email is URL-encoded; the password goes through MusicStore.md5 and the two ids are
     * appended as given. Any failure, including either 15-second timeout, becomes a fallback JSON
     * string instead of an exception.
     */
    private static String sendAddRequest(String... args)
    {
        String result;
        try
        {
            String api_url = ServerConfig.devServerUrl + "?command=add&email=" + URLEncoder.encode(args[0], "UTF-8") + "&password=" +
                    MusicStore.md5(args[1]) + "&oid=" +
                    args[2] + "&aid=" + args[3];
            URL url = new URL(api_url);
            URLConnection urlconnection = url.openConnection();
            urlconnection.setConnectTimeout(15000);
            urlconnection.setReadTimeout(15000);
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
            // Only the first line of the response is read, so the reply must fit on one line.
            result = streamReader.readLine();
            streamReader.close();
        }
        catch(Exception e)
        {
            Log.w("MusicStore", "Add to PC: " + e.toString());
            // org.json accepts single-quoted strings, so this parses and onPostExecute shows
            // Network error.
            result = "{'success': false, 'reason':'Network error'}";
        }
        return result;
    }

    protected final Object doInBackground(Object... params)
    {
        // The cast holds because SendToPcListener passes a String[] as the whole varargs array.
        return sendAddRequest((String[]) params);
    }

    protected final void onPostExecute(Object param)
    {
        String result = (String) param;
        try
        {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success"))
            {
                Toast.makeText(activity, "Song was sent to your PC", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // A failed reply without a reason makes getString throw, which lands in the catch
                // below and shows no toast.
                Toast.makeText(activity, json.getString("reason"), Toast.LENGTH_SHORT).show();
            }
        }
        catch(JSONException e)
        {
            Log.w("MusicStore", "Add to PC: " + e.toString());
        }
    }
}
