package net.privoria.linoteforandroid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.history.Sample;
import host.Driver;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.privoria.forandroid.NotificationRegistry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Reminders: a binder's dated records go to the notification list, and a notification opens its record. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
	private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void phone() {
		NotificationRegistry.pendingNotifications.clear();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
	}

	@Test
	public void leavingTheBinderListsItsTasksAndANotificationOpensItsTask() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM");
		app.tap("Settings").tap("Field type").tap("3 dates").tap("Due date").tap("Calendar").tap("Android notification");
		app.back().back().back().back().back();
		app.tap("Task").tap("Add task").back().back().back();

		List<Sample> samples = new ArrayList<>(NotificationRegistry.pendingNotifications);
		assertEquals(10, samples.size());
		Set<Integer> serials = new HashSet<>();
		for (Sample sample : samples)
			serials.add(sample.count);
		assertEquals(10, serials.size());
		Sample first = samples.get(0);
		assertEquals("Task 1", first.title);
		assertTrue(first.timestamp > System.currentTimeMillis());

		NotificationService.showNotification(first);
		Notification shown = Shadows.shadowOf(manager).getNotification(first.count);
		assertEquals("Task 1", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		Driver opened = Driver.launch(tap);
		String page = opened.texts().toString();
		assertTrue(page, page.toLowerCase().contains("task 1") && !page.toLowerCase().contains("task 2") && opened.shows("Delete"));
	}

	@Test
	public void aWeeklyDueDateRemindsOfEachWeekInTheNext50Days() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM");
		app.tap("Settings").tap("Field type").tap("3 dates").tap("Due date").tap("Calendar").tap("Android notification").back();
		app.tap("Format Day").tap("Recurrence").tap("Weekly event");
		app.back().back().back().back().back();
		app.tap("Task").tap("Add task").back().back().back();

		List<Long> times = new ArrayList<>();
		for (Sample sample : NotificationRegistry.pendingNotifications)
			if (sample.title.equals("Task 1"))
				times.add(sample.timestamp);
		assertEquals(times.toString(), 8, times.size());
		for (int i = 1; i < times.size(); i++)
			assertEquals(7 * 86_400_000L, times.get(i) - times.get(i - 1), 3_600_000L);
		assertTrue(times.get(7) < System.currentTimeMillis() + 50 * 86_400_000L);
	}

	@Test
	public void eachMinuteShowsWhatFallsDueInItAndDropsWhatIsPast() {
		long minute = NotificationService.currentMinuteMillis();
		NotificationRegistry.pendingNotifications.add(sample("past", minute - 60_000, 1));
		NotificationRegistry.pendingNotifications.add(sample("due", minute + 1_000, 2));
		NotificationRegistry.pendingNotifications.add(sample("later", minute + 120_000, 3));

		NotificationService.dispatchDueNotifications();

		assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
		assertEquals("due", Shadows.shadowOf(manager).getNotification(2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(1, NotificationRegistry.pendingNotifications.size());
		assertEquals("later", NotificationRegistry.pendingNotifications.get(0).title);
	}

	private static Sample sample(String title, long time, int serial) {
		Sample sample = new Sample();
		sample.title = title;
		sample.text = "binder1.gnbp";
		sample.timestamp = time;
		sample.count = serial;
		return sample;
	}
}
