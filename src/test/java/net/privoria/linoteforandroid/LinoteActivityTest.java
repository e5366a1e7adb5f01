package net.privoria.linoteforandroid;

import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A plain launch opens the home page (ImportFlow, then StoreCheckPage). Here the package the page requires is not
 * installed, so the page shows its error entry, which opens the page that says so; the menu key opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LinoteActivityTest {

	@Test
	public void plainLaunchShowsHomePageWhosePagesOpenAndGoBack() {
		Driver app = Driver.launch();
		assertEquals("Binders", app.activity.getTitle().toString());
		assertTrue(app.texts().toString(), app.shows("Errors"));

		app.tap("Errors");
		assertTrue(app.texts().toString(), app.shows("The Play Store app is required to run properly"));
		app.back();
		assertFalse(app.texts().toString(), app.shows("Please install it"));
		assertTrue(app.shows("Errors"));

		app.menu();
		assertEquals("Settings", app.activity.getTitle().toString());
		assertTrue(app.texts().toString(), app.shows("Synchronization") && app.shows("Storage"));
		app.back();
		assertEquals("Binders", app.activity.getTitle().toString());
	}
}
