/*
 * Shows the tracks of one album for an artist and offers to download the whole album. onCreate
 * reads artist, track and album from the extras. Without an album it first runs TrackAlbumTask;
 * otherwise it shows the progress dialog and runs AlbumTracksTask. The tracks list is the same
 * instance the SongAdapter displays, and dialog id 1 asks the user to confirm the album download.
 */
package ixnevik.apps.musicjunk.catalog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.EngineService;
import ixnevik.apps.musicjunk.song.SongAdapter;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Shows the tracks of one album and binds to EngineService while it is resumed.
 */
public class AcSongs extends Activity {
	int state = 0;
    String artist;
    String album;
    String trackTitle;
    private TextView artistView;
    TextView albumView;
    private ListView trackList;
    ArrayList tracks;
    SongAdapter adapter;
    EngineService service;
    int errorCode = 0;
    
    private AdapterView.OnItemClickListener itemClickListener = new SongClickListener(this);
	private ServiceConnection serviceConnection = new EngineConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_songs);
        artistView = (TextView)findViewById(R.id.tvArtist);
        artistView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
        albumView = (TextView)findViewById(R.id.tvAlbum);
        albumView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
        trackList = (ListView)findViewById(R.id.lvTrack);
        tracks = new ArrayList();
        adapter = new SongAdapter(tracks);
        trackList.setAdapter(adapter);
        // A null divider draws no separator between track rows.
        trackList.setDivider(null);
        trackList.setOnItemClickListener(itemClickListener);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            artist = b.getString("artist");
            trackTitle = b.getString("track");

            // A missing album and an empty one both take the lookup path, so "" counts as no
            // album.
            if (b.getString("album") == null || b.getString("album").equals("")) {
                // No album information provided, so find it first
                new TrackAlbumTask(this).execute("");
            } else {
                // Album info provided, so directly jump to songs
                album = b.getString("album");
                albumView.setText(album);
                // The progress dialog is shown only on this path, just before AlbumTracksTask
                // starts; the lookup branch above does not show it here.
                showDialog(0);
                new AlbumTracksTask(this).execute("");
            }
        }
        
        artistView.setText(artist);
    }

    // Creates the progress dialog or the album download confirmation
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                dialog.setCancelable(false);
                ((ProgressDialog) dialog).setMessage(getString(R.string.wait));
                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Because setCancelable(false) ignores the back key, the user must choose yes,
                // handled by QueueConfirmListener, or no, handled by CancelListener.
                builder.setMessage(getString(R.string.do_you_want_to_download_this_album)).setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new QueueConfirmListener(this))
                        .setNegativeButton(getString(R.string.no), new CancelListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = null;
        }

        return dialog;
    }
    
    /**
     * The public void signature taking a View matches the form Android uses for android:onClick
     * handlers. It opens the confirmation dialog with id 1.
     */
    public void onDownloadClick(View view) {
    	showDialog(1);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// BIND_AUTO_CREATE creates the service if it is not already running, so the bind succeeds
		// even when nothing else has started it.
		bindService(new Intent(this, EngineService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
	public void onPause() {
		super.onPause();
		// The binding made in onResume ends here, so each resume holds a single one.
		unbindService(serviceConnection);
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
