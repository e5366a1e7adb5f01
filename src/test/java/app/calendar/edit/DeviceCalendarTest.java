/*
 * Runs the Device calendar export twice against a calendar provider that Robolectric builds. The
 * first run has no calendar permissions: WRITE_CALENDAR must be requested and no event written.
 * The second run follows a grant of READ_CALENDAR and WRITE_CALENDAR and must write ten events.
 * The events helper reads titles and all-day flags from the provider itself, so both checks look
 * at what was stored, not at the screen.
 */
package app.calendar.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;
import app.export.ExportMenuTest;
import com.android.providers.calendar.CalendarProvider;
import host.Driver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Export > Device calendar writes the binder's dated records as events of a calendar named after the binder. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarTest {

	/**
	 * Lists each stored event as its title, with " (all day)" added when allDay is 1, in the
	 * cursor's order; try-with-resources closes the cursor.
	 */
	private static List<String> events() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		List<String> titles = new ArrayList<>();
		try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[] {"title", "allDay"}, null, null, null)) {
			while (c.moveToNext())
				titles.add(c.getString(0) + (c.getInt(1) == 1 ? " (all day)" : ""));
		}
		return titles;
	}

	@Test
	public void theTasksBecomeEventsOnceTheCalendarMayBeWritten() throws InterruptedException {
		// Registers the calendar provider under its authority so the resolver's queries and the
		// export's writes reach it.
		Robolectric.buildContentProvider(CalendarProvider.class).create("com.android.calendar");
		Driver app = ExportMenuTest.exportMenu();
		app.tap("Device calendar");
		// without the calendar permissions, it is asked for and nothing is written
		assertTrue(Arrays.asList(Shadows.shadowOf(app.activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
		assertEquals(0, events().size());

		// Only this second pass is expected to write; the menu is reopened on the same driver, and
		// this time a CONFIRM step follows.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		ExportMenuTest.exportMenu(app).tap("Device calendar").tap("CONFIRM");
		// The events are waited for rather than expected at once: at most 50 checks 100 ms apart,
		// about 5 s, stopping as soon as ten are stored.
		for (int i = 0; i < 50 && events().size() < 10; i++)
			Thread.sleep(100);
		List<String> events = events();
		// The list is the failure message, so a wrong count shows what was written.
		assertEquals(events.toString(), 10, events.size());
		assertEquals("Task 1 (all day)", events.get(0));
	}
}
