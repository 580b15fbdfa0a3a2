/*
 * Robolectric test of the search screen against the server from Host.server(): the query finds
 * nothing, and then a track added by hand is tapped to check the preview intent.
 */
package ixnevik.apps.musicjunk;

import static ixnevik.apps.musicjunk.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;

import ixnevik.apps.musicjunks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AcSearchTest {
	@Test
	public void theSearchAnswersNotFoundAndATrackOpensItsPreview() throws Exception {
		Host.server();
		Intent search = new Intent(RuntimeEnvironment.getApplication(), AcSearch.class).setAction(Intent.ACTION_SEARCH)
				.putExtra(SearchManager.QUERY, "Queen Stomp Clap");
		AcSearch activity = Robolectric.buildActivity(AcSearch.class, search).setup().get();
		// The test waits on the toast, since SearchTask reports an empty result only that way.
		waitFor(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));

		// The track goes straight into the list without notifying the adapter; the click listener
		// reads this list by position, so row 0 is this track.
		activity.tracks.add(new Track("Stomp Clap", "Queen", "http://media/preview", 8, "7", "9"));
		((ListView) activity.findViewById(R.id.lvSearch)).performItemClick(null, 0, 0);
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals("ixnevik.apps.musicjunk.download.PreviewActivity", preview.getComponent().getClassName());
		// The Track constructor order is title, artist, url, duration, album id and owner id;
		// duration comes back as an int extra and the rest as strings.
		assertEquals("Stomp Clap Queen http://media/preview 8 7 9", preview.getStringExtra("title") + " " + preview.getStringExtra("artist") + " "
				+ preview.getStringExtra("url") + " " + preview.getIntExtra("duration", 0) + " " + preview.getStringExtra("aid") + " " + preview.getStringExtra("oid"));
	}
}
