/*
 * Robolectric tests of the main menu: the license dialog on a first start, the menu buttons and
 * the buy reminder after downloads. restartAfterDownloads goes through a first start, writes a
 * download count and then builds the start under test.
 */
package ixnevik.apps.musicjunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AcMainTest {
	/** Taps a button of the latest dialog. */
	private static void tap(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs whatever the click posted before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void acceptingTheLicenseStoresItAndTheMenuOpensEachScreen() {
		AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
		// setup runs onCreate, so the start of the engine service is already recorded.
		assertEquals(EngineService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("License", false));

		List<String> opened = new ArrayList<String>();
		// The menu buttons are taken from the title's parent layout in child order, which must
		// match the expected list below.
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.tvMainTitle).getParent();
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildAt(i) instanceof Button) {
				menu.getChildAt(i).performClick();
				// Each click starts one activity, and getNextStartedActivity takes it off the
				// recorded queue, so the next click's intent comes next.
				opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
			}
		assertEquals(Arrays.asList("ixnevik.apps.musicjunk.AcSearch", "ixnevik.apps.musicjunk.catalog.AcCatalog",
				"ixnevik.apps.musicjunk.chart.AcChart", "ixnevik.apps.musicjunk.AcDownloads",
				"ixnevik.apps.musicjunk.editor.EditorActivity", "ixnevik.apps.musicjunk.recognize.AcRecognize",
				"ixnevik.apps.musicjunk.settings.AcSettings"), opened);
	}

	@Test
	public void decliningTheLicenseClosesTheApp() {
		AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
		tap(DialogInterface.BUTTON_NEGATIVE);
		// Declining finishes the activity and leaves "License" false.
		assertTrue(main.isFinishing());
		assertFalse(main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("License", false));
	}

	/** Accepts the license on a first start, then starts again after count downloads. */
	private static AcMain restartAfterDownloads(int count) {
		// This first start shows the license dialog, and the tap accepts it.
		Robolectric.buildActivity(AcMain.class).setup();
		tap(DialogInterface.BUTTON_POSITIVE);
		// The second start shows nothing because the count is still 0; it serves only to reach the
		// preferences.
		AcMain first = Robolectric.buildActivity(AcMain.class).setup().get();
		first.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("Count", count).commit();
		// Clears the recorded dialogs, so getLatestDialog reports only the next start's dialog, or
		// null if that start shows none.
		ShadowDialog.reset();
		return Robolectric.buildActivity(AcMain.class).setup().get();
	}

	@Test
	public void noBuyReminderBeforeTenDownloads() {
		// A count of 9 is below the threshold of 10, so no dialog shows.
		restartAfterDownloads(9);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void buyOpensTheStorePageAndEndsTheReminder() {
		AcMain main = restartAfterDownloads(10);
		tap(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("Buy", false));
		ShadowDialog.reset();
		// With "Buy" now true, another start shows no reminder even though the count is still 10.
		Robolectric.buildActivity(AcMain.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void dontRemindEndsTheReminderWithoutTheStore() {
		AcMain main = restartAfterDownloads(12);
		tap(DialogInterface.BUTTON_NEGATIVE);
		// The "do not remind" button starts no activity but still sets "Buy".
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("Buy", false));
	}
}
