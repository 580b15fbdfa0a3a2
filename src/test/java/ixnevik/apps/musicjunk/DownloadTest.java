/*
 * Robolectric tests of the download engine against the test server: tasks added to engine.tasks
 * are picked up and run, and they complete, fail, resume after a cut or get cancelled. The tests
 * treat task.state 1 as running, 2 as finished and 5 as cancelled, setting 5 directly or through
 * the downloads screen. The max_downloads preference limits how many tasks run at once, and 0
 * keeps them all queued.
 */
package ixnevik.apps.musicjunk;

import static ixnevik.apps.musicjunk.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mpatric.mp3agic.Mp3File;

import ixnevik.apps.musicjunk.download.DownloadTask;
import ixnevik.apps.musicjunk.download.PreviewActivity;
import ixnevik.apps.musicjunks.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private StandInServer server;
	private EngineService engine;
	/**
	 * This is the external storage "Music" folder, matching the "/Music/" and "/Music/Lyrics/"
	 * paths the tasks below save to.
	 */
	private final File music = new File(Environment.getExternalStorageDirectory(), "Music");

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		engine = Host.engine();
	}

	private DownloadTask queue(String title, String url) {
		DownloadTask task = new DownloadTask(new Track(title, "Queen", url, 8, "1", "2"), "/Music/", "/Music/Lyrics/", false);
		// Adding the task to the list is all the engine needs; no intent or call starts it.
		engine.tasks.add(task);
		return task;
	}

	private String preview(String title) {
		// Spaces become '+' in the query, so "Stomp Clap" gives "title=Stomp+Clap".
		return server.url + "/preview?artist=Queen&title=" + title.replace(' ', '+');
	}

	private Notification notification(String title) {
		for (Notification n : shadowOf((NotificationManager) engine.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)))
				return n;
		// Null when no posted notification carries that title.
		return null;
	}

	@Test
	public void aPreviewIsDownloadedTaggedAndReported() throws Exception {
		// auto_lyrics makes the preview load lyrics, which the wait below checks for and which the
		// download later saves as a text file.
		PreferenceManager.getDefaultSharedPreferences(engine).edit().putBoolean("auto_lyrics", true).commit();
		Intent intent = new Intent(engine, PreviewActivity.class).putExtra("title", "Stomp Clap").putExtra("artist", "Queen")
				.putExtra("url", preview("Stomp Clap")).putExtra("duration", 8);
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) activity.findViewById(R.id.tvPreviewLyrics)).getText().toString().startsWith("Stomp your")
				&& ((TextView) activity.findViewById(R.id.tvPreviewBitrate)).getText().toString().contains("kbps"));
		Thread.sleep(500);
		// This is the server's count for "Queen|Stomp Clap" before the download, so a later rise
		// shows that the download reported it.
		int reported = server.top.get("Queen|Stomp Clap");
		activity.findViewById(R.id.btDownload).performClick();
		// The tap queues one task in the engine.
		assertEquals(1, engine.tasks.size());

		waitFor(() -> engine.tasks.isEmpty() && server.top.get("Queen|Stomp Clap") > reported);
		File file = new File(music, "Queen - Stomp Clap.mp3");
		Mp3File mp3 = new Mp3File(file);
		assertNotNull(mp3.getId3v2Tag().getAlbumImage());
		// 8 seconds at 44100 samples per second in 1152-sample frames gives 352800 / 1152,
		// truncated to 306 frames.
		assertEquals(8 * 44100 / 1152, mp3.getFrameCount());
		assertTrue(new String(Files.readAllBytes(new File(music, "Lyrics/Queen - Stomp Clap.txt").toPath())).startsWith("Stomp your"));
		assertEquals("Download complete", notification("Queen - Stomp Clap").extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens the downloaded file itself.
		assertEquals(file.getPath(), shadowOf(notification("Queen - Stomp Clap").contentIntent).getSavedIntent().getData().getPath());
		// This "Count" in "Settings" is the value AcMain compares with 10 for the buy reminder.
		assertEquals(1, engine.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("Count", 0));
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			logged |= item.msg.startsWith("Download Complete {Song=Queen - Stomp Clap}");
		assertTrue(logged);
	}

	@Test
	public void aUrlThatFailsEndsInTheErrorNotification() throws Exception {
		queue("Unknown Song", preview("Unknown Song"));
		waitFor(() -> engine.tasks.isEmpty());
		// The text is picked from the download error strings by the task's result code.
		assertEquals("File not found on the server", notification("Queen - Unknown Song").extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void aStreamCutOffMidwayResumesAndCompletes() throws Exception {
		DownloadTask task = queue("Champions Again", preview("Champions Again") + "&cut=1");
		waitFor(() -> task.state == 2);
		// Evaluated left to right, 441000 / 1152 truncates to 382, and 382 * 417 = 159294 bytes.
		assertEquals(10 * 44100 / 1152 * 417, task.totalBytes);
		// A file exactly as long as the total shows that the resumed part was appended, with
		// nothing duplicated or lost.
		assertEquals(task.totalBytes, new File(task.filePath).length());
	}

	@Test
	public void aStalledDownloadThatIsCancelledIsNotRetried() throws Exception {
		DownloadTask task = queue("Champions Again", preview("Champions Again") + "&cut=1");
		waitFor(() -> task.bytesWritten > 0);
		// Cancelling while the stream is stalled must end with the partial file deleted, not with
		// a retry.
		task.state = 5;
		waitFor(() -> !new File(task.filePath).exists());
	}

	@Test
	public void aRetryThatGetsTheWholeFileWritesItFromTheStart() throws Exception {
		DownloadTask task = queue("Champions Again", preview("Champions Again") + "&ranges=none");
		// what an attempt that was cut off midway leaves
		task.bytesWritten = 417 * 100;
		// The server sends the whole file here, so the task must start over instead of appending
		// to the 41700 bytes set above, or the file would come out too long.
		waitFor(() -> task.state == 2);
		assertEquals(task.totalBytes, new File(task.filePath).length());
	}

	@Test
	public void noMoreThanMaxDownloadsRunAtOnce() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(engine).edit().putString("max_downloads", "1").commit();
		DownloadTask first = queue("Stomp Clap", preview("Stomp Clap")), second = queue("Champions Again", preview("Champions Again"));
		int[] mostAtOnce = new int[1];
		waitFor(() -> {
			// Counts the tasks in state 1 at each poll; with max_downloads at 1 this must never
			// pass 1.
			mostAtOnce[0] = Math.max(mostAtOnce[0], (first.state == 1 ? 1 : 0) + (second.state == 1 ? 1 : 0));
			return engine.tasks.isEmpty();
		});
		assertEquals(1, mostAtOnce[0]);
		assertEquals(2, second.state);
	}

	@Test
	public void theDownloadsScreenListsTheTasksAndCancelsOne() throws Exception {
		// With max_downloads at 0 no task starts, so both tasks stay in the list while the screen
		// shows them.
		PreferenceManager.getDefaultSharedPreferences(engine).edit().putString("max_downloads", "0").commit();
		queue("Stomp Clap", preview("Stomp Clap"));
		DownloadTask second = queue("Champions Again", preview("Champions Again"));
		AcDownloads downloads = Robolectric.buildActivity(AcDownloads.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) downloads.findViewById(R.id.lvDownloads);
		assertEquals(2, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvDownloadTitle);
		// Rows show the title first, then the artist.
		assertEquals("Champions Again - Queen", title.getText().toString());

		// Tapping row 1 opens a confirmation, and only its positive button cancels.
		list.performItemClick(null, 1, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, second.state);
		// The cancelled task leaves engine.tasks, and the screen's list follows.
		waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void theCancelHitsTheTappedTaskWhenAnEarlierOneEndsBeforeTheConfirmation() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(engine).edit().putString("max_downloads", "0").commit();
		DownloadTask first = queue("Stomp Clap", preview("Stomp Clap")), second = queue("Champions Again", preview("Champions Again"));
		AcDownloads downloads = Robolectric.buildActivity(AcDownloads.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) downloads.findViewById(R.id.lvDownloads)).performItemClick(null, 1, 0);
		// The first task is cancelled while the dialog for row 1 is open, so once it leaves the
		// list there is no row 1 any more.
		first.state = 5;
		waitFor(() -> engine.tasks.size() == 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The confirmation still hits the task that was tapped, not whatever now sits at position
		// 1.
		assertEquals(5, second.state);
	}
}
