/*
 * Stand-in for the Flurry analytics agent, an outside service that no registry serves: it only
 * writes each session and event to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	/**
	 * apiKey is ignored and nothing is sent, unlike Flurry.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "start session " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "end session " + context.getClass().getSimpleName());
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i("FlurryAgent", event + " " + parameters);
	}
}
