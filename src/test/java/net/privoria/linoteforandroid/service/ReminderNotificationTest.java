/*
 * Builds a "Tasks to do" binder through the UI and sets its due date to an Android notification.
 * Reminders then show up in two ways: as notifications posted when a due minute arrives, or as
 * entries in NotificationRegistry's pending list for a weekly recurrence. Before each test the
 * pending list is cleared, the notification permission is granted and LinoteActivity's
 * serviceBound flag is reset, so the next launch starts the service again.
 */
package net.privoria.linoteforandroid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import app.history.Sample;
import host.Driver;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import net.privoria.forandroid.NotificationRegistry;
import net.privoria.linoteforandroid.LinoteActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Reminders: a binder's dated records go to the notification list, and a notification opens its record. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
	private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void phone() throws Exception {
		// The list is static and survives between tests, so samples from an earlier test would
		// inflate the weekly count checked below.
		NotificationRegistry.pendingNotifications.clear();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		// A new process: the app starts its service once a process, and Robolectric keeps the app's statics between tests.
		Field bound = LinoteActivity.class.getDeclaredField("serviceBound");
		// serviceBound is a private static field, so it is reset through reflection; passing null
		// as the target works only because the field is static.
		bound.setAccessible(true);
		bound.set(null, false);
	}

	@Test
	public void tasksDueInTheNextMinuteAreNotifiedByTheServiceAndEachNotificationOpensItsTask() throws Exception {
		Driver app = Driver.launch();
		// The services are started here with an empty map, so the service's tick is running before
		// the tasks are added.
		Driver.startServices(new HashMap<>());
		app.tap("Add").tap("Tasks to do").tap("CONFIRM");
		app.tap("Settings").tap("Field type").tap("3 dates").tap("Due date").tap("Calendar").tap("Android notification").back();
		// The day format is switched to minute precision, so each task's due time can be set to a
		// single minute.
		app.tap("Format Day").click(app.last("Day"), false).tap("Minute");
		app.back().back().back().back().back();
		// due at the start of the next minute that leaves 15 s to type them, today (Now gives today's date)
		while (!LocalDateTime.now().plusSeconds(75).toLocalDate().equals(LocalDate.now()))
			Thread.sleep(1_000);
		// Worked example: at 10:20:50, adding 75 s gives 10:22:05, and zeroing seconds and
		// milliseconds gives 10:22:00. The due time therefore always falls 15 to 75 s ahead, and
		// the loop above made sure it falls today.
		Calendar due = Calendar.getInstance();
		due.add(Calendar.SECOND, 75);
		due.set(Calendar.SECOND, 0);
		due.set(Calendar.MILLISECOND, 0);
		app.tap("Task");
		for (String name : new String[] {"Buy stamps", "Call plumber"}) {
			app.tap("Add task").click(app.last("Due date"), false);
			app.fields().get(0).requestFocus();
			app.type(name).tap("Now");
			List<TextView> row = app.views();
			// Clicking the view just after the last "Time" label opens a TimePickerDialog;
			// updateTime sets the due hour and minute, and OK stores them.
			app.click(row.get(row.indexOf(app.last("Time")) + 1), false);
			TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
			time.updateTime(due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE));
			app.tap("OK").back();
		}
		app.back().back().back();
		// Fails if typing the two tasks took longer than the margin, since the due minute would
		// already have passed.
		assertTrue(System.currentTimeMillis() < due.getTimeInMillis());

		// the minute comes; the service's tick runs on the main thread
		Thread.sleep(due.getTimeInMillis() + 1_000 - System.currentTimeMillis());
		// Once the real clock is a second past the due minute, idling the main looper for a
		// simulated minute runs the service's pending tick.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		List<String> titles = new ArrayList<>();
		Notification stamps = null;
		// Every posted title is collected, and the notification titled Buy stamps is kept so its
		// content intent can be followed.
		for (Notification shown : Shadows.shadowOf(manager).getAllNotifications()) {
			titles.add(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			if (titles.get(titles.size() - 1).equals("Buy stamps"))
				stamps = shown;
		}
		assertTrue(titles.toString(), titles.size() == 2 && titles.contains("Call plumber") && stamps != null);
		// the one posted first opens its own task, not the last one's
		Driver opened = Driver.launch(Shadows.shadowOf(stamps.contentIntent).getSavedIntent());
		// The page opened from the stamps notification's saved intent must show that task alone,
		// with its Delete action.
		String page = opened.texts().toString();
		assertTrue(page, page.contains("Buy stamps") && !page.contains("Call plumber") && opened.shows("Delete"));
	}

	@Test
	public void aWeeklyDueDateRemindsOfEachWeekInTheNext50Days() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM");
		app.tap("Settings").tap("Field type").tap("3 dates").tap("Due date").tap("Calendar").tap("Android notification").back();
		app.tap("Format Day").tap("Recurrence").tap("Weekly event");
		app.back().back().back().back().back();
		// Adds one task with default values; it is named Task 1 and has the weekly due date set
		// above.
		app.tap("Task").tap("Add task").back().back().back();

		List<Long> times = new ArrayList<>();
		// Only the samples titled Task 1 are kept, in the registry's list order.
		for (Sample sample : NotificationRegistry.pendingNotifications)
			if (sample.title.equals("Task 1"))
				times.add(sample.timestamp);
		// Eight weekly samples span 7 × 7 = 49 days, so the eighth still lies before now plus 50
		// days.
		assertEquals(times.toString(), 8, times.size());
		for (int i = 1; i < times.size(); i++)
			assertEquals(7 * 86_400_000L, times.get(i) - times.get(i - 1), 3_600_000L);
		assertTrue(times.get(7) < System.currentTimeMillis() + 50 * 86_400_000L);
	}
}
