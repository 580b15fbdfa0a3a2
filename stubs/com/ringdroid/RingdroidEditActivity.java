/*
 * Stand-in for the ringtone editor, a whole app of its own that can't be had here: it edits
 * nothing and at once returns RESULT_OK with the file it was given.
 */
package com.ringdroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RingdroidEditActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
		finish();
	}
}
