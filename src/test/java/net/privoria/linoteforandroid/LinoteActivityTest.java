package net.privoria.linoteforandroid;

import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A plain launch opens the home page (ImportFlow, then StoreCheckPage): no binder yet, its Add entry (the first-run
 * setup page: a name, then the examples and tutorials by title) and the settings; the back key returns, the menu key
 * opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LinoteActivityTest {

	@Test
	public void plainLaunchShowsHomePageWhosePagesOpenAndGoBack() {
		Driver app = Driver.launch();
		assertEquals("Binders", app.title());
		assertTrue(app.texts().toString(), app.shows("Add") && app.shows("Settings"));

		app.tap("Add");
		assertTrue(app.texts().toString(), app.shows("Add 1 binder"));
		assertTrue(app.texts().toString(), app.shows("Example") && app.shows("Inventory") && app.shows("Recipes"));
		assertTrue(app.shows("Tutorial") && app.shows("Fields"));
		app.back();
		assertEquals("Binders", app.title());

		app.menu();
		assertEquals("Settings", app.title());
		assertTrue(app.texts().toString(), app.shows("Synchronization") && app.shows("Storage"));
		app.back();
		assertEquals("Binders", app.title());
	}
}
