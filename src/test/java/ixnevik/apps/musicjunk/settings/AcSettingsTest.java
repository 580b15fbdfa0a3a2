/*
 * Checks that the settings screen shows each preference's current value as its summary, and that a
 * change made through a preference's listener shows up at once.
 */
package ixnevik.apps.musicjunk.settings;

import static org.junit.Assert.assertEquals;

import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcSettingsTest {
	@Test
	public void eachPreferenceShowsItsValueAndAChangeUpdatesIt() {
		// The values are committed before the activity is built, so the screen reads them when it
		// is created. Only max_downloads and pc_email are set here; the other three keys must show
		// the screen's own defaults of 50, /Music/ and /Music/Lyrics/.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("max_downloads", "5")
				.putString("pc_email", "pc@example.com").commit();
		AcSettings settings = Robolectric.buildActivity(AcSettings.class).setup().get();
		// Each summary is followed by "|", so a single assertEquals checks all five summaries in
		// their order.
		String shown = "";
		for (String key : new String[] { "max_results", "max_downloads", "download_path", "pc_email", "lyrics_path" })
			shown += settings.findPreference(key).getSummary() + "|";
		assertEquals("50|5|/Music/|pc@example.com|/Music/Lyrics/|", shown);
		Preference path = settings.findPreference("download_path");
		// The listener is called directly instead of going through a dialog; the test checks only
		// the summary it sets.
		path.getOnPreferenceChangeListener().onPreferenceChange(path, "/Songs/");
		assertEquals("/Songs/", path.getSummary());
	}
}
