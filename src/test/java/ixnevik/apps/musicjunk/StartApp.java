/*
 * Launches AcMain through Robolectric's full activity setup after Host.server() has pointed the
 * app at the local test server. It then prints the window title, an indented tree of the screen's
 * text views and edit fields, and, when a dialog is showing, the dialog's title, message and two
 * button labels. Nothing is asserted, so the test passes unless startup throws.
 */
package ixnevik.apps.musicjunk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does, AcMain in Robolectric with the stand-in servers up, and
 * prints what its screen shows: `mvn -q test -Dtest=StartApp` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Walks the tree depth first and adds two spaces of indent for each level. EditText is checked
	 * before TextView because it is a subclass, and it would otherwise print as plain text without
	 * its hint.
	 */
	private static void print(View view, String indent) {
		if (view instanceof EditText)
			System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
		else if (view instanceof TextView)
			System.out.println(indent + view.getClass().getSimpleName() + " " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}

	@Test
	public void start() throws Exception {
		System.out.println("Stand-in servers at " + Host.server().url);
		AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
		System.out.println("== " + main.getTitle() + " ==");
		print(main.findViewById(android.R.id.content), "");
		// getLatestDialog gives null when no dialog was made, and a dismissed dialog can still be
		// the latest one, so both checks are needed; the cast expects that dialog to be an
		// AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " ==");
			System.out.println(shadowOf(dialog).getMessage());
			System.out.println("[" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
	}
}
