/*
 * Exercises the catalog screens and ActionPopup against the local test server that setUp prepares.
 * Each screen is started with an explicit intent carrying string extras. Its background load is
 * awaited with Host.waitFor polling the activity's list fields. Taps are checked through the next
 * started activity's component and extras, or through the latest toast. Tests that open AcSongs
 * call Host.engine() first so its bindService connects.
 */
package ixnevik.apps.musicjunk.catalog;

import static ixnevik.apps.musicjunk.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.Host;
import ixnevik.apps.musicjunk.model.AlbumItem;
import ixnevik.apps.musicjunk.model.ArtistItem;
import ixnevik.apps.musicjunk.quickaction.ActionItem;
import ixnevik.apps.musicjunk.quickaction.ActionPopup;
import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunks.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	/**
	 * Host.server() makes the server once but sets the proxy properties and ServerConfig URLs
	 * again on every call, which undoes any change an earlier test left behind.
	 */
	@Before
	public void setUp() throws Exception {
		Host.server();
	}

	/**
	 * Extras are read as key, value pairs, so an odd count throws on the last key;
	 * start(AcArtists.class, "genre", "Rock") puts the single extra genre=Rock. setup() runs the
	 * lifecycle through resume, so the screen's load has already begun when this returns.
	 */
	private static <T extends android.app.Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps a row of a laid out list. */
	private static void tap(ListView list, int position) {
		// A list outside a laid-out window has no child views, so it is measured and laid out at
		// 480 by 800 first; getChildAt then gives a real row for the click, and idling runs
		// whatever the click posted.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void genresWithoutSubgenresAndSubgenresOpenTheirArtists() {
		AcCatalog catalog = start(AcCatalog.class);
		// The expandable list takes flat positions. With all groups collapsed, position 1 is the
		// second group. After group 0 is expanded, position 2 is that group's second child. The
		// child opens its own genre as a subgenre.
		catalog.genreList.performItemClick(null, 1, 1);
		assertEquals("Pop", shadowOf(catalog).getNextStartedActivity().getStringExtra("genre"));
		catalog.genreList.expandGroup(0);
		catalog.genreList.performItemClick(null, 2, 0);
		assertEquals("Punk", shadowOf(catalog).getNextStartedActivity().getStringExtra("genre"));
		((EditText) catalog.findViewById(R.id.etArtist)).setText("Daft");
		((ViewGroup) catalog.genreList.getParent()).getChildAt(2).performClick();
		// The button clicked above is found as the third child of the list's parent, so the test
		// depends on that layout's child order; the typed text arrives as search_artist.
		assertEquals("Daft", shadowOf(catalog).getNextStartedActivity().getStringExtra("search_artist"));
	}

	@Test
	public void genreArtistsAndTheArtistPopupsThreeActions() throws Exception {
		AcArtists artists = start(AcArtists.class, "genre", "Rock");
		waitFor(() -> artists.artists.size() == 3);
		assertEquals("Queen", ((ArtistItem) artists.artists.get(0)).getName());
		String[] opened = new String[3];
		// The popup is reopened for each action because a click starts an activity and leaves the
		// screen. Actions sit at children 1 to 3. Each intent is reduced to its short class name
		// plus the artist and query extras, so an absent extra reads as null, as in "Queennull".
		for (int action = 1; action <= 3; action++) {
			tap((ListView) artists.findViewById(R.id.lvAlbums), 0);
			ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
			rows.getChildAt(action).performClick();
			Intent intent = shadowOf(artists).getNextStartedActivity();
			opened[action - 1] = intent.getComponent().getShortClassName() + " " + intent.getStringExtra("artist") + intent.getStringExtra(SearchManager.QUERY);
		}
		assertEquals(".catalog.AcAlbums Queennull", opened[0].replace("ixnevik.apps.musicjunk", ""));
		assertEquals(".AcSearch nullQueen", opened[1].replace("ixnevik.apps.musicjunk", ""));
		assertEquals(".catalog.AcArtists Queennull", opened[2].replace("ixnevik.apps.musicjunk", ""));
	}

	@Test
	public void aPopupShownAgainHasEachActionOnceAndStaysAboveAnAnchorWithRoomOnScreen() {
		// The 300-pixel top padding leaves room above the anchor. Showing, dismissing and showing
		// again must not add the rows twice: two children means the one action plus the
		// container's other child. A visible arrow_down is taken as the popup lying above the
		// anchor.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout screen = new FrameLayout(activity);
		screen.setPadding(0, 300, 0, 0);
		LinearLayout row = new LinearLayout(activity);
		TextView anchor = new TextView(activity);
		row.addView(anchor, 100, 40);
		screen.addView(row);
		activity.setContentView(screen);
		shadowOf(Looper.getMainLooper()).idle();
		ActionPopup popup = new ActionPopup(anchor);
		ActionItem search = new ActionItem();
		search.setTitle("Search");
		popup.addActionItem(search);
		popup.show();
		popup.dismiss();
		popup.show();
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, ((ViewGroup) content.findViewById(R.id.tracks)).getChildCount());
		assertEquals(View.VISIBLE, content.findViewById(R.id.arrow_down).getVisibility());
	}

	@Test
	public void similarAndSearchedArtists() throws Exception {
		AcArtists similar = start(AcArtists.class, "artist", "Queen");
		waitFor(() -> similar.artists.size() == 2);
		AcArtists found = start(AcArtists.class, "search_artist", "daft");
		waitFor(() -> found.artists.size() == 1);
		assertEquals("Daft Punk", ((ArtistItem) found.artists.get(0)).getName());
	}

	@Test
	public void anUnknownArtistIsNotFound() throws Exception {
		// The test waits on the toast, not on the list size, because a size of 0 also holds before
		// loading ends.
		AcArtists artists = start(AcArtists.class, "artist", "Nobody Known");
		waitFor(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, artists.artists.size());
	}

	@Test
	public void albumsOpenTheirSongs() throws Exception {
		AcAlbums albums = start(AcAlbums.class, "artist", "Queen");
		waitFor(() -> albums.albums.size() == 2);
		tap((ListView) albums.findViewById(R.id.lvAlbums), 1);
		Intent songs = shadowOf(albums).getNextStartedActivity();
		assertEquals("Queen", songs.getStringExtra("artist"));
		assertEquals("Opera Night", ((AlbumItem) albums.albums.get(1)).getTitle());
		assertEquals("Opera Night", songs.getStringExtra("album"));
	}

	@Test
	public void albumTracksAndATapSearchesTheTrack() throws Exception {
		Host.engine();
		AcSongs songs = start(AcSongs.class, "artist", "Queen", "album", "Stand-in Anthems");
		waitFor(() -> songs.tracks.size() == 2);
		// The second track's duration is read as 10. A tap on a track starts a search whose query
		// is the artist and the title joined by a space.
		assertEquals(10, ((Track) songs.tracks.get(1)).duration);
		tap((ListView) songs.findViewById(R.id.lvTrack), 0);
		assertEquals("Queen Stomp Clap", shadowOf(songs).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void aTracksAlbumIsLookedUpFirst() throws Exception {
		Host.engine();
		// Given a track but no album, the screen looks the album up first and shows its title in
		// albumView.
		AcSongs songs = start(AcSongs.class, "artist", "Daft Punk", "track", "Digital Glow");
		waitFor(() -> songs.tracks.size() == 2);
		assertEquals("Discovery Tapes", songs.albumView.getText().toString());
	}

	@Test
	public void aTrackWithoutAnAlbumTitleClosesTheWaitDialog() throws Exception {
		Host.engine();
		AcSongs songs = start(AcSongs.class, "artist", "The Who", "track", "Loose Single");
		// When the looked-up album title is empty, album becomes "" and dialog 0 must be gone, or
		// this wait times out.
		waitFor(() -> "".equals(songs.album) && shadowOf(songs).getDialogById(0) == null);
		assertEquals(0, songs.tracks.size());
	}

	@Test
	public void downloadingTheAlbumQueuesOneMatchPerTrackAndCountsTheRest() throws Exception {
		Host.engine();
		AcSongs songs = start(AcSongs.class, "artist", "Queen", "album", "Stand-in Anthems");
		// service != null waits for the bind to EngineService. Confirming the dialog finishes the
		// screen at once; the queue report comes later as a toast, here 0 queued and 2 not found.
		waitFor(() -> songs.tracks.size() == 2 && songs.service != null);
		songs.onDownloadClick(null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(songs.isFinishing());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("0 songs have been added to the queue, 2 Not found", ShadowToast.getTextOfLatestToast());
	}
}
