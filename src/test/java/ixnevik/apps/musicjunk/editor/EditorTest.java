/*
 * Tests the file browser in EditorActivity, its popup actions, and TagEditorActivity on real mp3
 * files under Robolectric's external storage directory. mp3() builds a short frame-only file with
 * mp3agic and can add an ID3v2.4 tag with a 5 by 5 PNG cover. tap() lays out the grid and clicks
 * an item by name, and action() taps a popup row. The tag editor is reached as a user would reach
 * it: tap the file, take action 1, then build TagEditorActivity from the started intent.
 */
package ixnevik.apps.musicjunk.editor;

import static ixnevik.apps.musicjunk.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import ixnevik.apps.musicjunk.Host;
import ixnevik.apps.musicjunks.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * Tests create their files and folders directly here, and the browser opens on this folder.
	 */
	private final File root = Environment.getExternalStorageDirectory();

	/** An mp3 of one second's MPEG frames, tagged with artist, album and title when given. */
	private File mp3(String name, String... tags) throws Exception {
		// Fills 38 slots of 417 bytes; each slot starts with the same three bytes and the rest
		// stays zero.
		byte[] frames = new byte[38 * 417];
		for (int frame = 0; frame < frames.length; frame += 417) {
			frames[frame] = (byte) 0xFF;
			frames[frame + 1] = (byte) 0xFB;
			frames[frame + 2] = (byte) 0x90;
		}
		File file = new File(root, name);
		// Mp3File reads from a path, so the frames go to plain.tmp first. The result is saved
		// under the wanted name, and the temporary file is deleted afterwards.
		Files.write(new File(root, "plain.tmp").toPath(), frames);
		Mp3File mp3 = new Mp3File(new File(root, "plain.tmp"));
		// tags must hold artist, album and title in that order; passing one or two throws
		// ArrayIndexOutOfBoundsException.
		if (tags.length > 0) {
			ID3v24Tag tag = new ID3v24Tag();
			tag.setArtist(tags[0]);
			tag.setAlbum(tags[1]);
			tag.setTitle(tags[2]);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			tag.setAlbumImage(png.toByteArray(), "image/png");
			mp3.setId3v2Tag(tag);
		}
		mp3.save(file.getPath());
		new File(root, "plain.tmp").delete();
		return file;
	}

	private static List<String> items(EditorActivity editor) {
		GridView grid = (GridView) editor.findViewById(R.id.gwEditor);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			items.add((String) grid.getAdapter().getItem(i));
		return items;
	}

	private static void tap(EditorActivity editor, String item) {
		GridView grid = (GridView) editor.findViewById(R.id.gwEditor);
		grid.measure(480, 800);
		grid.layout(0, 0, 480, 800);
		// A missing name gives -1, and getChildAt(-1) is null; the position also serves as the row
		// id.
		int position = items(editor).indexOf(item);
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the popup's action: 1 edits the tags, 2 makes a ringtone. */
	private static void action(int index) {
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		rows.getChildAt(index).performClick();
	}

	@Test
	public void foldersComeFirstThenMp3sAndDotDotEverywhereButTheRoot() throws Exception {
		new File(root, "b").mkdir();
		new File(root, "a/inner").mkdirs();
		mp3("song.mp3");
		Files.write(new File(root, "notes.txt").toPath(), new byte[1]);
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		assertTrue(items(editor).toString(), items(editor).indexOf("a") < items(editor).indexOf("song.mp3"));
		assertTrue(items(editor).indexOf("b") < items(editor).indexOf("song.mp3"));
		assertTrue(!items(editor).contains("notes.txt") && !items(editor).contains(".."));
		tap(editor, "a");
		assertEquals("[.., inner]", items(editor).toString());
		tap(editor, "..");
		assertTrue(items(editor).contains("song.mp3"));
	}

	@Test
	public void aNewFolderIsMadeAndListedAndAnExistingNameFails() {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		// The same name is tried twice. The first try creates the folder, and the second finds
		// that it already exists and fails.
		for (String toast : new String[] { "Folder created", "Failed" }) {
			editor.onNewFolderClick(null);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) shadowOf(dialog).getView()).setText("New");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		assertTrue(items(editor).contains("New"));
	}

	@Test
	public void rescanSendsTheMediaMountedBroadcast() {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		shadowOf(editor).clickMenuItem(R.id.rescan);
		// The broadcast is taken as the first one sent, so no other broadcast may come before it.
		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_MOUNTED, broadcast.getAction());
		assertEquals(root.getPath(), broadcast.getData().getPath());
	}

	@Test
	public void theRingtoneEditorsResultIsPassedBack() throws Exception {
		mp3("song.mp3");
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		tap(editor, "song.mp3");
		action(2);
		// Action 2 starts the ringtone editor for a result, with the file as data. Its result code
		// and intent are fed back through receiveResult, and the browser then finishes with
		// RESULT_OK and the same data.
		Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(new File(root, "song.mp3").getPath(), edit.getData().getPath());
		Activity ringdroid = Robolectric.buildActivity(com.ringdroid.RingdroidEditActivity.class, edit).setup().get();
		shadowOf(editor).receiveResult(edit, shadowOf(ringdroid).getResultCode(), shadowOf(ringdroid).getResultIntent());
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(edit.getData(), shadowOf(editor).getResultIntent().getData());
	}

	private TagEditorActivity tagEditor(File file) throws Exception {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		tap(editor, file.getName());
		action(1);
		Intent intent = shadowOf(editor).getNextStartedActivity();
		return Robolectric.buildActivity(TagEditorActivity.class, intent).setup().get();
	}

	@Test
	public void theTagsAndCoverAreShownAndSaved() throws Exception {
		File file = mp3("tagged.mp3", "Queen", "Stand-in Anthems", "Stomp Clap");
		TagEditorActivity tags = tagEditor(file);
		assertEquals("Queen|Stand-in Anthems|Stomp Clap", tags.artistField.getText() + "|" + tags.albumField.getText() + "|" + tags.songField.getText());
		assertNotNull(tags.coverView.getDrawable());
		// Only the album is changed; reading the file back shows that the title is kept.
		tags.albumField.setText("Opera Night");
		tags.findViewById(R.id.btTagApply).performClick();
		waitFor(() -> tags.isFinishing());
		assertEquals("Tags saved", ShadowToast.getTextOfLatestToast());
		Mp3File saved = new Mp3File(file);
		assertEquals("Opera Night", saved.getId3v2Tag().getAlbum());
		assertEquals("Stomp Clap", saved.getId3v2Tag().getTitle());
	}

	@Test
	public void anUntaggedMp3OpensEmptyAndTakesANewCoverFromLastFm() throws Exception {
		Host.server();
		File file = mp3("plain.mp3");
		TagEditorActivity tags = tagEditor(file);
		assertEquals("", tags.artistField.getText().toString() + tags.albumField.getText() + tags.songField.getText());
		tags.artistField.setText("Queen");
		tags.songField.setText("Stomp Clap");
		// The cover lookup needs the typed artist and title. It sets coverBitmap, and saving
		// writes that cover as JPEG.
		tags.onUpdateCoverClick(null);
		waitFor(() -> tags.coverBitmap != null);
		tags.findViewById(R.id.btTagApply).performClick();
		waitFor(() -> tags.isFinishing());
		Mp3File saved = new Mp3File(file);
		assertEquals("Queen", saved.getId3v2Tag().getArtist());
		assertEquals("image/jpeg", saved.getId3v2Tag().getAlbumImageMimeType());
	}

	@Test
	public void aLastFmThatStallsEndsTheCoverLookupAsNotFound() throws Exception {
		Host.server();
		TagEditorActivity tags = tagEditor(mp3("plain.mp3"));
		tags.artistField.setText("Queen");
		tags.songField.setText("Stomp Clap");
		try (ServerSocket stalled = new ServerSocket(0)) {
			// Only the proxy port is moved to a socket that never answers, so the lookup routed
			// through the proxy stalls and has to end on its own as Not found.
			System.setProperty("http.proxyPort", Integer.toString(stalled.getLocalPort()));
			tags.onUpdateCoverClick(null);
			waitFor(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aFileThatIsNoMp3ShowsTheReadError() throws Exception {
		// Plain text under an .mp3 name makes the tag editor finish during setup, with tag left
		// null.
		Files.write(new File(root, "broken.mp3").toPath(), "not an mp3".getBytes());
		TagEditorActivity tags = tagEditor(new File(root, "broken.mp3"));
		assertTrue(tags.isFinishing());
		assertEquals("Error while reading the file", ShadowToast.getTextOfLatestToast());
		assertNull(tags.tag);
	}
}
