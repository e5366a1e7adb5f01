/*
 * Writes the background settings into the "settings" preferences before launching, so that the
 * launch schedules one repeating alarm; the second test launches without them and expects no
 * alarm. The alarm's saved intent is then handed to AlarmReceiver by hand. The receiver's relaunch
 * intent goes back to the running activity through onNewIntent.
 */
package net.privoria.linoteforandroid.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;

/** The background synchronization's alarm: set at launch from the background settings, it resynchronizes. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	@Test
	public void theBackgroundSettingSetsAnAlarmThatResynchronizes() {
		// Both values are stored as strings, and commit writes them at once so the launch below
		// reads them; the delay of 15 is in minutes, checked below as 15 × 60,000 = 900,000 ms.
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("useBackgroundAction", "true").putString("backgroundDelay", "15").commit();
		Driver app = Driver.launch();
		List<ShadowAlarmManager.ScheduledAlarm> set = Shadows.shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(15 * 60_000L, set.get(0).getIntervalMs());
		Intent fired = Shadows.shadowOf(set.get(0).operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

		// onReceive is called directly with the alarm's own intent instead of waiting for the
		// alarm to fire.
		new AlarmReceiver().onReceive(context, fired);
		Intent relaunch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("resynchronize", relaunch.getAction());
		// no folder is linked: the resynchronization gives up waiting for one, and the app stays on its page
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(app.activity, relaunch);
		assertEquals("Binders", app.title());
		assertTrue(app.texts().toString(), app.shows("Add") && app.shows("Settings"));
	}

	@Test
	public void withoutTheBackgroundActionNoAlarmIsSet() {
		Driver.launch();
		// Robolectric gives each test fresh preferences, so the background action is off and the
		// launch schedules nothing.
		assertTrue(Shadows.shadowOf(alarms).getScheduledAlarms().isEmpty());
	}
}
