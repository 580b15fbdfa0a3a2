/*
 * Shows one track passed in through intent extras, lets the user preview it, and offers download,
 * lyrics, sharing and send-to-PC actions. Each button delegates to a small listener class that
 * keeps a reference to this activity and reads or writes its package-private fields, chiefly
 * track, player, duration and engine. onCreate binds to EngineService; PreviewServiceConnection
 * then sets engine and starts the bitrate, cover and lyrics lookups. Preview playback is shared
 * state: PreviewButtonListener creates player, onPrepared records duration and starts it,
 * ProgressUpdater polls it, and stopPlayback releases it.
 */
package ixnevik.apps.musicjunk.download;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ixnevik.apps.musicjunk.EngineService;
import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

public class PreviewActivity extends Activity implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Length in milliseconds from the prepared player; 0 until onPrepared runs, and used to map
     * between the 0 to 100 seek bar and player positions.
     */
    int duration = 0;
    /**
     * Null whenever no preview is active; PreviewButtonListener uses that to decide whether a
     * click starts or stops playback.
     */
    MediaPlayer player;
    Track track;
    ImageButton previewButton;
    SeekBar playerSeekBar;
    Thread playerThread;
    /**
     * Set by PreviewServiceConnection once bound and cleared on disconnect; null before the
     * connection callback.
     */
    EngineService engine;

    private TextView titleText;
    private TextView durationText;
    TextView sizeText;
    TextView bitrateText;
    TextView lyricsText;
    ImageView albumArtView;
    private ImageButton infoButton;
    private ImageButton downloadButton;
    private ImageButton shareButton;
    private ImageButton pcButton;
    Button saveLyricsButton;
    Button copyLyricsButton;

    /**
     * The listeners only store this reference, so they can be built in field initializers before
     * onCreate.
     */
    private View.OnClickListener infoListener = new InfoButtonListener(this);
    private View.OnClickListener previewListener = new PreviewButtonListener(this);
    private View.OnClickListener shareListener = new ShareListener(this);
    private View.OnClickListener pcListener = new SendToPcListener(this);
    private View.OnClickListener downloadListener = new AddDownloadListener(this);
    private View.OnClickListener saveLyricsListener = new SaveLyricsListener(this);
    private View.OnClickListener copyLyricsListener = new CopyLyricsListener(this);


    private ServiceConnection serviceConnection = new PreviewServiceConnection(this);
    Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * Called on completion, on error, on destroy, before a download is queued and on a second
     * preview click; the button and bar reset at once while the release happens on its own thread.
     */
    final void stopPlayback()
    {
        playerSeekBar.setVisibility(View.GONE);
        previewButton.setImageResource(R.drawable.btn_play);
        // the player is released off the UI thread
        new Thread(new ReleasePlayerRunnable(this)).start();
    }


    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        // percent is on the same 0 to 100 scale the seek bar uses for the playback position.
        playerSeekBar.setSecondaryProgress(percent);
    }

    public void onCompletion(MediaPlayer mp)
    {
        stopPlayback();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);

        // Missing extras give null strings and a duration of 0.
        track = new Track(
                getIntent().getStringExtra("title"),
                getIntent().getStringExtra("artist"),
                getIntent().getStringExtra("url"),
                getIntent().getIntExtra("duration", 0),
                getIntent().getStringExtra("aid"),
                getIntent().getStringExtra("oid"));


        titleText = (TextView) findViewById(R.id.tvPreviewTitle);
        titleText.setText(track.title + " - " + track.artist);
        durationText = (TextView) findViewById(R.id.tvPreviewDuration);
        durationText.setText(getString(R.string.duration) + ": " + Track.formatDuration(track.duration));
        sizeText = (TextView) findViewById(R.id.tvPreviewSize);
        bitrateText = (TextView) findViewById(R.id.tvPreviewBitrate);
        lyricsText = (TextView) findViewById(R.id.tvPreviewLyrics);
        albumArtView = (ImageView) findViewById(R.id.ivAlbumArt);
        infoButton = (ImageButton) findViewById(R.id.btInfo);
        infoButton.setOnClickListener(infoListener);
        shareButton = (ImageButton) findViewById(R.id.btShare);
        shareButton.setOnClickListener(shareListener);
        downloadButton = (ImageButton) findViewById(R.id.btDownload);
        downloadButton.setOnClickListener(downloadListener);
        previewButton = (ImageButton) findViewById(R.id.btPreview);
        previewButton.setOnClickListener(previewListener);
        pcButton = (ImageButton) findViewById(R.id.btPC);
        pcButton.setOnClickListener(pcListener);
        // sending to the PC needs stored credentials
        if(PreferenceManager.getDefaultSharedPreferences(this).getString("pc_email", "").trim()
                        .equals("") ||
           PreferenceManager.getDefaultSharedPreferences(this).getString("pc_password", "").trim()
                   .equals(""))
        {
            pcButton.setEnabled(false);
        }
        saveLyricsButton = (Button) findViewById(R.id.btSaveLyrics);
        saveLyricsButton.setOnClickListener(saveLyricsListener);
        copyLyricsButton = (Button) findViewById(R.id.btCopyLyrics);
        copyLyricsButton.setOnClickListener(copyLyricsListener);
        playerSeekBar = (SeekBar) findViewById(R.id.sbPlayer);
        playerSeekBar.setOnSeekBarChangeListener(this);

        // BIND_AUTO_CREATE creates the service if needed; engine stays null until the connection
        // callback runs.
        bindService(new Intent(this, EngineService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Unbinding pairs with the bind in onCreate, and playback is stopped so the player does
        // not outlive the screen.
        unbindService(serviceConnection);
        stopPlayback();
    }

    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        stopPlayback();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    public void onPrepared(MediaPlayer mp)
    {
        // Recorded before start, so ProgressUpdater, which acts only while the player is playing,
        // divides by the real length.
        duration = mp.getDuration();
        mp.start();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    protected void onStart()
    {
        super.onStart();
        // The analytics session opened here is closed in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Seeking happens only when the user lets go of the bar; onProgressChanged and
     * onStartTrackingTouch do nothing.
     */
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // With duration 245678 ms and progress 40 this gives (245678 / 100) * 40 = 2456 * 40 =
        // 98240 ms; the catch also covers a touch after stopPlayback, when player is null.
        try
        {
            // seek bar progress is a percentage of the track duration
            int millis = (duration / 100) * seekBar.getProgress();
            player.seekTo(millis);
        }
        catch(Exception e)
        {
            Log.w("MusicStore", e.toString());
        }
    }
}
