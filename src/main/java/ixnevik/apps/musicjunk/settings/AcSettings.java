/*
 * Settings screen built from the settings XML. Each list and text preference shows its current
 * value as its summary. This activity is registered as the change listener and replaces that
 * summary with whatever value the user picks. sort_by_artist, auto_lyrics and auto_albumart are
 * looked up but get no summary or listener. Analytics sessions follow onStart and onStop.
 */
package ixnevik.apps.musicjunk.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

public class AcSettings extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		
		ListPreference lpMaxResults = (ListPreference)findPreference("max_results");
		// getEntry gives the display label of the stored value, so the summary first reads like
		// the chosen list item; it is null when the stored value matches no entry.
		lpMaxResults.setSummary(lpMaxResults.getEntry());
		lpMaxResults.setOnPreferenceChangeListener(this);

		ListPreference lpMaxDownloads = (ListPreference)findPreference("max_downloads");
		lpMaxDownloads.setSummary(lpMaxDownloads.getEntry());
		lpMaxDownloads.setOnPreferenceChangeListener(this);
		
		EditTextPreference etDownloadPath = (EditTextPreference)findPreference("download_path");
		etDownloadPath.setSummary(etDownloadPath.getText());
		etDownloadPath.setOnPreferenceChangeListener(this);
		
		EditTextPreference etPcEmail = (EditTextPreference)findPreference("pc_email");
		etPcEmail.setSummary(etPcEmail.getText());
		etPcEmail.setOnPreferenceChangeListener(this);
		
		// The result is unused, so this key keeps its default summary and gets no listener.
		findPreference("sort_by_artist");
		
		EditTextPreference etLyricsPath = (EditTextPreference)findPreference("lyrics_path");
		etLyricsPath.setSummary(etLyricsPath.getText());
		etLyricsPath.setOnPreferenceChangeListener(this);
		
		findPreference("auto_lyrics");
		
		findPreference("auto_albumart");
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is a String for both list and text preferences, so the cast holds. For a list,
		// though, it is the stored value and not its label, so after a change the summary can
		// differ from the one set in onCreate. Returning true lets the value be saved.
		preference.setSummary((CharSequence) newValue);
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
