package app.license;

import host.Driver;
import host.PhoneClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trial as an unlicensed user lives it: a binder opened on seven days (the phone's clock moving on a day between
 * its openings) turns read-only (AbstractExporter.computeLicenseStatus reaches ERROR on the seventh day of use).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneClock.class)
public class TrialFromStartTest {

	@Test
	public void aBinderOpenedOnSevenDaysTurnsReadOnly() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Note").tap("Add note").fill("Alpha");
		app.back().back().back();
		for (int day = 2; day <= 7; day++) {
			PhoneClock.later(1);
			app.tap("Notes").tap("CONFIRM");
			assertTrue(day + " " + app.texts(), app.shows("Settings") == day < 7);
			app.back();
		}
		app.tap("Notes").tap("CONFIRM").tap("Note");
		assertFalse(app.texts().toString(), app.shows("Add note"));
		app.tap("ALPHA");
		assertTrue(app.texts().toString(), app.shows("Title") && !app.shows("Delete") && !app.shows("Copy"));
	}
}
