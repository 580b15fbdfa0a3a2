/*
 * Drives the recognize screen through its button under Robolectric. A first click must make the
 * button's text show a time containing "UTC", and a stop, either a second click or the activity
 * being paused, stopped and destroyed, must turn the text to "Cancelled!".
 */
package ixnevik.apps.musicjunk.recognize;

import static ixnevik.apps.musicjunk.Host.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AcRecognizeTest {
	@Test
	public void theFirstTapTicksTheDateAndTheSecondCancels() throws Exception {
		AcRecognize recognize = Robolectric.buildActivity(AcRecognize.class).setup().get();
		recognize.recognizeButton.performClick();
		waitFor(() -> recognize.recognizeButton.getText().toString().contains("UTC"));
		recognize.recognizeButton.performClick();
		waitFor(() -> "Cancelled!".equals(recognize.recognizeButton.getText().toString()));
	}

	@Test
	public void leavingTheScreenStopsTheTicking() throws Exception {
		ActivityController<AcRecognize> controller = Robolectric.buildActivity(AcRecognize.class).setup();
		AcRecognize recognize = controller.get();
		recognize.recognizeButton.performClick();
		// The button is clicked only once in this test, so "Cancelled!" can come only from the
		// teardown that these lifecycle calls trigger.
		controller.pause().stop().destroy();
		waitFor(() -> "Cancelled!".equals(recognize.recognizeButton.getText().toString()));
	}
}
