package ixnevik.apps.musicjunk.recognize;

import static ixnevik.apps.musicjunk.Host.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
