package net.privoria.linoteforandroid;

import android.content.Intent;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Help and support as a user reaches them: home "more" > Informations (MenuRoot) leads to the web site, the store
 * and the tutorial in the phone's browser or store, and mails support; the version page opened five times offers
 * the developer commands (DevCommands).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFromStartTest {

	private static Driver informations() {
		Driver app = Driver.launch();
		for (android.widget.TextView v : app.views())
			if (!v.getText().toString().matches(".*\\p{L}.*")) { // the "more" button: an icon, no words
				app.click(v, false);
				return app.tap("Informations");
			}
		throw new AssertionError("no more button: " + app.texts());
	}

	private static Intent started(Driver app) {
		Intent intent = Shadows.shadowOf(app.activity).getNextStartedActivity();
		return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	@Test
	public void informationsOpensTheWebSiteTheStoreTheTutorialAndMailsSupport() {
		Driver app = informations().tap("Web site");
		assertEquals("https://www.vendor.example/en/index.html", started(app).getDataString());
		app = informations().tap("Google Play Store");
		Intent store = started(app);
		assertEquals("market://details?id=com.example.app", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		app = informations().tap("Tutorial");
		assertTrue(started(app).getDataString().endsWith("_tutorial.html"));
		app = informations().tap("Contact support"); // the only support step offered: its mail at once
		assertArrayEquals(new String[] {"support@vendor.example"}, started(app).getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void theVersionPageOpenedFiveTimesTakesSystemCommands() {
		Driver app = informations();
		for (int i = 1; i < 5; i++) {
			app.tap("Version");
			assertFalse(app.shows("System command"));
			app.back();
		}
		app.tap("Version");
		app.fields().get(0).requestFocus();
		app.type("devon");
		assertTrue(app.texts().toString(), app.shows("Throw error"));
		app.fields().get(0).requestFocus();
		app.type("fr");
		assertTrue(app.texts().toString(), app.shows("Commande système") && app.shows("Didacticiel"));
	}

	/** Installed from the store, Informations' store page offers the update and, to an unpaid user, the licence. */
	@Test
	public void aStoreInstallOffersTheLicenceInTheStore() {
		android.app.Application phone = org.robolectric.RuntimeEnvironment.getApplication();
		phone.getPackageManager().setInstallerPackageName(phone.getPackageName(), "com.android.vending");
		Driver app = informations().tap("Google Play Store");
		assertTrue(app.texts().toString(), app.shows("Update") && !app.shows("YouTube"));
		app.tap("Install license");
		assertEquals("market://details?id=com.example.app.pro", started(app).getDataString());
	}
}
