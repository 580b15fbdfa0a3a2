/*
 * Background task for AcRecognize that shows the current time, refreshed each second, as the text
 * of the activity's button until it is cancelled. The button also shows start, finish and cancel
 * states. doInBackground stays in tickDate's loop, and AsyncTask hands each published string to
 * onProgressUpdate on the UI thread.
 */
package ixnevik.apps.musicjunk.recognize;

import android.os.AsyncTask;

import java.util.Date;

final class RecognizeTask extends AsyncTask {

    private AcRecognize activity;

    RecognizeTask(AcRecognize activity) {
    	super();
        this.activity = activity;
    }

	// Publishes the current date once a second until the task is cancelled
	private synchronized String tickDate() {
		try {
			while (!isCancelled()) {
				wait(1000);
				publishProgress(new String[]{new Date().toString()});
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
    protected final Object doInBackground(Object... params)
    {
        return tickDate();
    }
    
    @Override
    protected final void onCancelled()
    {
        super.onCancelled();
        // Once cancel has been called, AsyncTask runs this on the UI thread instead of
        // onPostExecute.
        activity.recognizeButton.setText("Cancelled!");
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        activity.recognizeButton.setText("Finished!");
    }

    @Override
    protected final void onPreExecute()
    {
        activity.recognizeButton.setText("Recognition...");
    }

    @Override
    protected final void onProgressUpdate(Object... info)
    {
    	// The cast holds because tickDate passes a String array as the whole varargs array, so it
    	// arrives here unchanged.
    	String[] dates = (String[])info;
        super.onProgressUpdate(dates);
        activity.recognizeButton.setText(dates[0]);
    }

}
