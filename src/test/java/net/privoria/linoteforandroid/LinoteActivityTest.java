package net.privoria.linoteforandroid;

import app.sync.tasks.AccountInfo;
import app.sync.tasks.SetupAction;
import app.sync.tasks.StoreCheckPage;
import host.Driver;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A plain launch opens the home page (ImportFlow, then StoreCheckPage). Here the package the page requires is not
 * installed, so the page shows its error entry, which opens the page that says so (its Back button returns); the menu
 * key opens the settings, the back key returns.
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
		app.tap("Back");
		assertFalse(app.texts().toString(), app.shows("Please install it"));
		assertTrue(app.shows("Errors"));

		app.menu();
		assertEquals("Settings", app.activity.getTitle().toString());
		assertTrue(app.texts().toString(), app.shows("Synchronization") && app.shows("Storage"));
		app.back();
		assertEquals("Binders", app.activity.getTitle().toString());
	}

	/** The first-run setup page (the home page's way to a new binder): a name, then the examples and tutorials by title. */
	@Test
	public void setupPageListsScenariosByTitle() {
		Driver app = Driver.open(new SetupAction(new StoreCheckPage(null, false), new ArrayList<AccountInfo>()));
		assertTrue(app.texts().toString(), app.shows("hint Name") || app.shows("Name"));
		assertTrue(app.shows("Add 1 binder"));
		assertTrue(app.texts().toString(), app.shows("Example") && app.shows("Inventory") && app.shows("Recipes"));
		assertTrue(app.shows("Tutorial") && app.shows("Fields"));
	}
}
