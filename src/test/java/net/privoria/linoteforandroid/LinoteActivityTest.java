package net.privoria.linoteforandroid;

import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * A plain launch opens the home page: the binder list.
 */
@RunWith(RobolectricTestRunner.class)
public class LinoteActivityTest {

	@Test
	public void plainLaunchShowsHomePage() {
		Driver app = Driver.launch();
		assertTrue(app.texts().toString(), app.shows("Binders"));
	}
}
