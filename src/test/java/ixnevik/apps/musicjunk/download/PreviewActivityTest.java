/*
 * Drives PreviewActivity with an intent that describes one song: its artist, its preview URL on
 * the local test server, a duration, and fixed aid and oid values. setUp also binds the engine
 * through Host.engine(). The tests cover the loaded details, starting and stopping playback, the
 * info menu, sharing, saving and copying lyrics, sending the song to the PC with stored
 * credentials, and whether the five action buttons fit inside the window.
 */
package ixnevik.apps.musicjunk.download;

import static ixnevik.apps.musicjunk.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import ixnevik.apps.musicjunk.Host;
import ixnevik.apps.musicjunks.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		Host.engine();
	}

	/**
	 * Only spaces are encoded, so "Stomp Clap" gives .../preview?artist=Queen&title=Stomp+Clap.
	 */
	private String url(String title) {
		return server.url + "/preview?artist=Queen&title=" + title.replace(' ', '+');
	}

	private PreviewActivity preview() {
		return preview("Stomp Clap");
	}

	private PreviewActivity preview(String title) {
		// The duration is passed as an int of seconds; 8 is shown as Duration: 0:08.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("title", title)
				.putExtra("artist", "Queen").putExtra("url", url(title)).putExtra("duration", 8).putExtra("aid", "11").putExtra("oid", "22");
		return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
	}

	private static void click(PreviewActivity preview, int id) {
		preview.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsSizeBitrateCoverAndLyricsAndPlaysAndStops() throws Exception {
		// ShadowMediaPlayer knows no media for a source unless it is registered, so the exact URL
		// the screen will play is given an 8000 ms duration first.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("Stomp Clap")), new ShadowMediaPlayer.MediaInfo(8000, 0));
		PreviewActivity preview = preview();
		// Cover, bitrate and lyrics arrive in the background, so all three are awaited before any
		// text is read.
		waitFor(() -> preview.track.cover != null && preview.track.bitrate > 0 && preview.track.lyrics != null);
		assertEquals("Duration: 0:08", ((TextView) preview.findViewById(R.id.tvPreviewDuration)).getText().toString());
		assertEquals("Size: 124 kb", preview.sizeText.getText().toString());
		assertEquals("Bitrate: 128 kbps", preview.bitrateText.getText().toString());
		assertTrue(preview.lyricsText.getText().toString().startsWith("Stomp your feet"));
		assertEquals(View.VISIBLE, preview.saveLyricsButton.getVisibility());

		// The preview button toggles. The first click creates player and shows the seek bar. The
		// second leaves player null and hides the bar.
		click(preview, R.id.btPreview);
		waitFor(() -> preview.player != null && preview.player.isPlaying());
		assertEquals(View.VISIBLE, preview.playerSeekBar.getVisibility());
		click(preview, R.id.btPreview);
		waitFor(() -> preview.player == null);
		assertEquals(View.GONE, preview.playerSeekBar.getVisibility());
	}

	@Test
	public void lyricsThatAreNotThereAreNotFound() throws Exception {
		PreviewActivity preview = preview("Champions Again");
		waitFor(() -> "Not found".equals(preview.lyricsText.getText().toString()));
		assertEquals(View.GONE, preview.saveLyricsButton.getVisibility());
	}

	@Test
	public void theInfoMenuOpensAlbumDiscographyAndSimilar() {
		PreviewActivity preview = preview();
		String opened = "";
		// Each pass reopens the info list dialog. Items 0, 1 and 2 open the songs, albums and
		// artists screens. A missing track extra reads as null.
		for (int item = 0; item < 3; item++) {
			click(preview, R.id.btInfo);
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
			Intent intent = shadowOf(preview).getNextStartedActivity();
			opened += intent.getComponent().getShortClassName().replace("ixnevik.apps.musicjunk.catalog.", "") + " " + intent.getStringExtra("artist") + " " + intent.getStringExtra("track") + ";";
		}
		assertEquals("AcSongs Queen Stomp Clap;AcAlbums Queen null;AcArtists Queen null;", opened);
	}

	@Test
	public void shareSendsArtistAndTitle() {
		PreviewActivity preview = preview();
		click(preview, R.id.btShare);
		// Sharing goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
		Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Queen - Stomp Clap", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lyricsAreSavedToTheLyricsFolderAndCopied() throws Exception {
		PreviewActivity preview = preview();
		waitFor(() -> preview.track.lyrics != null);
		click(preview, R.id.btSaveLyrics);
		assertEquals("Lyrics saved", ShadowToast.getTextOfLatestToast());
		// The file is named "artist - title.txt" under Music/Lyrics and holds exactly the lyrics.
		File saved = new File(Environment.getExternalStorageDirectory(), "/Music/Lyrics/Queen - Stomp Clap.txt");
		assertEquals(preview.track.lyrics, new String(Files.readAllBytes(saved.toPath())));
		click(preview, R.id.btCopyLyrics);
		ClipboardManager clipboard = (ClipboardManager) preview.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(preview.track.lyrics, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * commit writes the credentials synchronously before the screen's setup reads them.
	 */
	private PreviewActivity previewWithPc(String email) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pc_email", email)
				.putString("pc_password", "secret").commit();
		return preview();
	}

	@Test
	public void sendToPcForAKnownAccount() throws Exception {
		// sentToPc is shared by all tests using the one server, so the count is taken first and
		// only the new entry is checked; it must end with the intent's oid and aid.
		int sent = server.sentToPc.size();
		PreviewActivity preview = previewWithPc("pc@example.com");
		click(preview, R.id.btPC);
		waitFor(() -> "Song was sent to your PC".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent + 1, server.sentToPc.size());
		assertTrue(server.sentToPc.get(sent).endsWith("&oid=22&aid=11"));
	}

	@Test
	public void sendToPcForAnUnknownAccountShowsTheReason() throws Exception {
		PreviewActivity preview = previewWithPc("someone@example.com");
		click(preview, R.id.btPC);
		waitFor(() -> "Unknown account".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theFiveButtonsLieInsideTheWindow() {
		PreviewActivity preview = preview();
		shadowOf(Looper.getMainLooper()).idle();
		int width = preview.getWindow().getDecorView().getWidth();
		String outside = "";
		for (int id : new int[] { R.id.btInfo, R.id.btShare, R.id.btDownload, R.id.btPreview, R.id.btPC }) {
			View button = preview.findViewById(id);
			int[] at = new int[2];
			button.getLocationInWindow(at);
			// A button counts as outside if it has zero width or either edge falls past the
			// window; the offenders' content descriptions are joined so a failure names them.
			if (button.getWidth() == 0 || at[0] < 0 || at[0] + button.getWidth() > width)
				outside += button.getContentDescription() + " ";
		}
		assertEquals("", outside);
	}

	@Test
	public void withoutCredentialsThePcButtonIsDisabled() {
		assertFalse(preview().findViewById(R.id.btPC).isEnabled());
		// A blank email disables btPC just as missing credentials do.
		assertFalse(previewWithPc(" ").findViewById(R.id.btPC).isEnabled());
	}
}
