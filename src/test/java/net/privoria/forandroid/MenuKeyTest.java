package net.privoria.forandroid;

import static org.junit.Assert.assertTrue;

import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone's menu key opens the page's own menu (the icon at the end of its toolbar). */
@RunWith(RobolectricTestRunner.class)
public class MenuKeyTest {

	@Test
	public void theMenuKeyOpensTheTaskListsMenu() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		app.menu();
		assertTrue(app.texts().toString(), app.shows("Statistics") && app.shows("Project"));
	}
}
