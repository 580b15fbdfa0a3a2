/*
 * Checks the chart screen against the local test server and against two broken media servers: one
 * with nothing listening, and one that accepts connections but never answers. Each test first
 * calls Host.server(), which resets ServerConfig.mediaServerUrl before the test overwrites it.
 */
package ixnevik.apps.musicjunk.chart;

import static ixnevik.apps.musicjunk.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.widget.ListView;

import ixnevik.apps.musicjunk.Host;
import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunk.imageloader.ServerConfig;
import ixnevik.apps.musicjunks.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AcChartTest {
	@Test
	public void theTopListAndATapSearchesTheSong() throws Exception {
		Host.server();
		AcChart chart = Robolectric.buildActivity(AcChart.class).setup().get();
		waitFor(() -> chart.tracks.size() >= 2);
		assertEquals("Stomp Clap", ((Track) chart.tracks.get(0)).title);
		ListView list = (ListView) chart.findViewById(R.id.lvChart);
		// Tapping row 1 starts a search whose query is that track's artist, then its title.
		list.performItemClick(null, 1, 0);
		assertEquals("Daft Punk One More Loop", shadowOf(chart).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void aMediaServerThatIsDownShowsTheNetworkError() throws Exception {
		Host.server();
		// Nothing normally listens on loopback port 1, so the connection is refused at once.
		ServerConfig.mediaServerUrl = "http://127.0.0.1:1";
		AcChart chart = Robolectric.buildActivity(AcChart.class).setup().get();
		waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, chart.tracks.size());
	}

	@Test
	public void aMediaServerThatStallsShowsTheNetworkError() throws Exception {
		Host.server();
		// Binding to port 0 takes a free port. Connections land in its backlog, but nothing ever
		// replies, so only a timeout in the app can produce the toast within Host.waitFor's 40
		// seconds.
		try (ServerSocket stalled = new ServerSocket(0)) {
			ServerConfig.mediaServerUrl = "http://127.0.0.1:" + stalled.getLocalPort();
			Robolectric.buildActivity(AcChart.class).setup();
			waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
