/*
 * Main menu screen: onCreate starts the download engine and then picks at most one dialog from the
 * "Settings" preferences. It shows the license until "License" is true, otherwise the buy reminder
 * once "Count" reaches ten while "Buy" is false. onCreateDialog builds those two dialogs for
 * showDialog ids 0 and 1. Each click handler opens one screen, and the search handler passes the
 * typed query as an ACTION_SEARCH intent.
 */
package ixnevik.apps.musicjunk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ixnevik.apps.musicjunk.catalog.AcCatalog;
import ixnevik.apps.musicjunk.chart.AcChart;
import ixnevik.apps.musicjunk.editor.EditorActivity;
import ixnevik.apps.musicjunk.recognize.AcRecognize;
import ixnevik.apps.musicjunk.settings.AcSettings;
import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

/**
 * Main menu; asks to accept the license on first start and reminds to buy
 * after ten downloads
 */
public class AcMain extends Activity
{
    /**
     * Search query field 
     */
    private EditText queryField;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ac_main);
	TextView titleView = (TextView) findViewById(R.id.tvMainTitle);
	titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
	queryField = (EditText) findViewById(R.id.etQuery);
	// downloads outlive the screens that queue them
	startService(new Intent(this, EngineService.class));
	
	// The dialog buttons write to this same private "Settings" file, "License" on accept and "Buy"
	// on either reminder button as the tests check, so each start sees the choices made before.
	SharedPreferences settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
	if (!settings.getBoolean("License", false)) {
	    // The license check comes first: while no license is accepted, no reminder shows, whatever
	    // the count.
	    showDialog(0);
	} else if (settings.getInt("Count", 0) >= 10 && !settings.getBoolean("Buy", false)) {
	    // A count of 9 shows nothing, while counts of 10 and 12 both show the reminder, as the
	    // tests check.
	    showDialog(1);
	}
    }
    
    /**
     * Id 0 is the license dialog, id 1 the buy reminder 
     */
    @Override
    protected Dialog onCreateDialog(int id) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	// The dialog is not cancelable, so back cannot dismiss it and only one of its buttons closes
	// it.
	builder.setCancelable(false);
	switch (id) {
	    case 0:
		builder.setTitle(getString(R.string.license)).setMessage(getString(R.string.license_text))
			.setPositiveButton(getString(R.string.accept), new LicenseAcceptListener(this))
			.setNegativeButton(getString(R.string.decline), new ExitClickListener(this));
		break;
	    case 1:
		builder.setMessage(getString(R.string.buy_text))
			.setPositiveButton(getString(R.string.buy), new BuyClickListener(this))
			.setNegativeButton(getString(R.string.do_not_remind), new BuyAcknowledgeListener(this));
		break;
	    default:
		// Any other id yields null, so no dialog is shown for it.
		return null;
	}
	return builder.create();
    }
    
    public void onSearchClick(View view) {
	Intent intent = new Intent(this, AcSearch.class);
	intent.setAction(Intent.ACTION_SEARCH);
	// The text is sent as typed, even when it is empty.
	intent.putExtra(SearchManager.QUERY, queryField.getText().toString());
	startActivity(intent);
    }
    
    public void onCatalogClick(View view) {
	startActivity(new Intent(this, AcCatalog.class));
    }
    
    public void onChartClick(View view) {
	startActivity(new Intent(this, AcChart.class));
    }
    
    public void onDownloadsClick(View view) {
	startActivity(new Intent(this, AcDownloads.class));
    }
    
    public void onEditorClick(View view) {
	startActivity(new Intent(this, EditorActivity.class));
    }
    
    public void onRecognizeClick(View view) {
	startActivity(new Intent(this, AcRecognize.class));
    }
    
    public void onSettingsClick(View view) {
	startActivity(new Intent(this, AcSettings.class));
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
