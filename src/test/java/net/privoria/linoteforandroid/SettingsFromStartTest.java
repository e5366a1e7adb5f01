package net.privoria.linoteforandroid;

import android.content.Intent;
import android.widget.CheckBox;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app settings as a user reaches them: the menu key opens the settings page, a category opens its page; what
 * is changed there is stored and read back by the next launch. The pages speak the device language, and the
 * "English language" toggle of the format page switches them to English and back. A category's help page opens
 * from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromStartTest {

	private static boolean checked(Driver app, String text) {
		return ((CheckBox) app.find(text)).isChecked();
	}

	@Test
	public void settingsChangedOnTheirPagesAreKeptAcrossARestart() {
		Driver app = Driver.launch();
		app.menu().tap("Settings").tap("Editor").tap("Camera only");
		assertTrue(checked(app, "Camera only"));
		app.back().menu().tap("Calendar").tap("Hours difference").tap("+3");
		assertTrue(app.texts().toString(), app.shows("+3"));
		app.back().menu().tap("Synchronization").tap("Dropbox for short-lived token");
		app.activity.finish();

		Driver again = Driver.launch();
		again.menu().tap("Settings").tap("Editor");
		assertTrue(checked(again, "Camera only"));
		assertFalse(checked(again, "External bar/QR code scanner"));
		again.back().menu().tap("Calendar");
		assertTrue(again.texts().toString(), again.shows("+3"));
		again.back().menu().tap("Synchronization");
		assertTrue(checked(again, "Dropbox for short-lived token"));
	}

	@Test
	@Config(qualifiers = "de")
	public void pagesReadInTheDeviceLanguageAndTheEnglishToggleSwitchesBack() {
		Driver app = Driver.launch();
		app.menu().tap("Einstellungen");
		assertEquals("Einstellungen", app.activity.getTitle().toString());
		// category names with a word in every language; the en/fr phrases fall back to English
		assertTrue(app.texts().toString(), app.shows("Sicherheit") && app.shows("Synchronisation") && app.shows("Speicher"));

		app.tap("Formats").tap("Englische Sprache");
		assertTrue(checked(app, "English language"));
		app.back();
		assertEquals("Settings", app.activity.getTitle().toString());
		assertTrue(app.shows("Security") && !app.shows("Sicherheit"));

		app.tap("Formats").tap("English language");
		app.back();
		assertEquals("Einstellungen", app.activity.getTitle().toString());
		assertTrue(app.shows("Sicherheit"));
	}

	/** A category's help page shows its tip; its "Ask a question" sends a mail to support through a chooser. */
	@Test
	public void helpPageOfACategoryShowsItsTipAndAsksSupportByMail() {
		Driver app = Driver.launch();
		app.menu().tap("Settings").tap("Security").tap("Help");
		assertEquals("Help", app.activity.getTitle().toString());
		assertTrue(app.texts().toString(), app.shows("binders can use AES encryption"));

		app.tap("Ask a question");
		Intent chooser = Shadows.shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(String.valueOf(mail), String.valueOf(mail.getData()).contains("support@") || String.valueOf(mail.getExtras()).contains("support@"));
	}

	/**
	 * The home page's "more" button (an icon in the symbol font, no words) lists the information page, whose version page gives the
	 * build date and the release notes, and the help pages, whose topics lead to their subtopics.
	 */
	@Test
	public void informationAndHelpPagesFromTheHomeMenu() {
		Driver app = Driver.launch();
		moreButton(app);
		app.tap("Informations");
		assertTrue(app.texts().toString(), app.shows("Contact support") && app.shows("Copyright"));
		app.tap("Version");
		assertEquals("Version", app.title());
		assertTrue(app.texts().toString(), app.shows("Android 15 support") && app.shows("Date"));
		app.back().back();

		moreButton(app);
		app.tap("Help").tap("Binder").tap("Project");
		assertEquals("Project", app.title());
		assertTrue(app.texts().toString(), app.shows("Sort order") && app.shows("Ask a question"));
	}

	/** A password set in binder Settings > Security > Binder is asked on the binder's Open page: a wrong one is refused. */
	@Test
	public void aBinderWithAPasswordOpensOnlyWithIt() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Security").tap("Binder");
		typeInto(app, 0, "secret"); // new password
		typeInto(app, 1, "secret"); // its confirmation
		app.tap("CONFIRM").back().back().back().tap("Notes");
		assertEquals("Open", app.title());
		typeInto(app, 0, "wrong");
		assertTrue(app.texts().toString(), app.shows("Invalid"));
		assertFalse(app.find("CONFIRM").isClickable()); // greyed until the password matches
		typeInto(app, 0, "secret");
		app.tap("CONFIRM");
		assertEquals("Binder", app.title());
		assertTrue(app.texts().toString(), app.shows("Note"));
	}

	/** The binder's own settings (Security > Locked binder) are in its file: kept after the app is closed and launched again. */
	@Test
	public void aBinderSettingIsKeptAfterARelaunch() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Security").tap("Locked binder");
		assertTrue(checked(app, "Locked binder"));
		app.back().back().back();
		app.activity.finish();

		// a locked binder's settings page is read-only: the name as plain text, no configuration entries
		Driver again = Driver.launch().tap("Notes").tap("CONFIRM").tap("Settings");
		assertTrue(again.texts().toString(), again.shows("1 project") && !again.shows("Security") && !again.shows("Main page"));
		assertTrue(again.fields().isEmpty());
	}

	private static void typeInto(Driver app, int index, String text) {
		app.fields().get(index).requestFocus();
		app.type(text);
	}

	private static void moreButton(Driver app) {
		for (android.widget.TextView v : app.views())
			if (!v.getText().toString().matches(".*\\p{L}.*")) {
				app.click(v, false);
				return;
			}
		throw new AssertionError("no more button: " + app.texts());
	}
}
