/*
 * Hosts the recognize screen: it styles the title and button with an asset font, and a button
 * click starts a RecognizeTask that writes its progress into that same button. Later clicks and
 * onDestroy cancel that task. Analytics sessions open in onStart and close in onStop.
 */
package ixnevik.apps.musicjunk.recognize;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

public class AcRecognize extends Activity {
	
	private RecognizeTask recognizeTask;
	/**
	 * Package-private so that RecognizeTask can change its text directly.
	 */
	Button recognizeButton; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recognize);
		
		TextView tvRecognizeTitle = (TextView) findViewById(R.id.tvRecognizeTitle);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf");
		tvRecognizeTitle.setTypeface(tf);
		
		// Set up a "Recognize" button
		recognizeButton = (Button) findViewById(R.id.btRecognize);
		recognizeButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
		
		// Loads the native library named echo each time the screen is created; if the library is
		// not packaged, the call throws and onCreate fails.
		System.loadLibrary("echo");
	}
	
	/**
	 * The first click creates the task and runs it with 20 as its argument, which doInBackground
	 * never reads. Because the field is never set back to null, every later click only calls
	 * cancel.
	 */
	public void onRecognizeClick(View view) {
		if (recognizeTask == null) {
			recognizeTask = new RecognizeTask(this);
			recognizeTask.execute(new Integer[]{20});
		} else
			recognizeTask.cancel(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ticking task would otherwise run on after the activity is gone
		if (recognizeTask != null)
			recognizeTask.cancel(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period is one analytics session.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
