/*
 * Launches the app through the driver and takes the screen's date formatter as an
 * AndroidDateTimeInput. It then drives a date pick and a time pick against one holder that is
 * backed by a one-element array. Each pick shows a dialog; the test sets a value on it, presses
 * the positive button and idles the main looper. The last assertion expects both choices in one
 * stored date.
 */
package net.privoria.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Holder;
import host.Driver;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The date and time pickers, asked for by a step the engine runs on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class AndroidDateTimeInputTest {

	@Test
	public void pickersAskedOnTheUiThreadShowAndStoreTheChoice() {
		Driver app = Driver.launch();
		AndroidDateTimeInput input = (AndroidDateTimeInput) ((BaseActivity) app.activity).getTerminal().getDateFormatter();
		// Starts at 15 December 2026, 09:30, at minute precision. GregorianCalendar counts months
		// from 0, so 11 is December. The array lets the anonymous holder write to a local.
		final PrecisionDate[] stored = { new PrecisionDate(new GregorianCalendar(2026, 11, 15, 9, 30).getTime(), DateField2.MINUTE) };
		Holder<PrecisionDate> holder = new Holder<PrecisionDate>() {
			public PrecisionDate getValue() { return stored[0]; }
			public void setValue(PrecisionDate value) { stored[0] = value; }
		};

		input.pickDate(holder, DateField2.DAY, null, null);
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(day.isShowing());
		// The dialog opens on the stored day, 15.
		assertEquals(15, day.getDatePicker().getDayOfMonth());
		// Month 11 is again December, so the pick is 24 December.
		day.updateDate(2026, 11, 24);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted to the main looper before the time picker is asked for.
		ShadowLooper.idleMainLooper();

		input.pickTime("en", holder, DateField2.MINUTE);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(time.isShowing());
		time.updateTime(18, 45);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The day comes from the first dialog and the hour and minute from the second. A time pick
		// that dropped the date fails here.
		assertEquals("2026-12-24 18:45", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(stored[0]));
	}
}
