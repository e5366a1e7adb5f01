/*
 * Writes the picked hour and minute into the runnable's date and zeroes seconds and milliseconds,
 * so picking 14:30 over a value of 09:15:42.500 gives 14:30:00.000, then stores the date in the
 * holder.
 */
package net.privoria.forandroid;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.calendar.DateField;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	TimeSetListener(TimePickerRunnable runnable) {
		this.runnable = runnable;
	}

	final TimePickerRunnable runnable;

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		runnable.input.setField(runnable.date, DateField.HOUR_OF_DAY, hourOfDay);
		runnable.input.setField(runnable.date, DateField.MINUTE, minute);
		runnable.input.setField(runnable.date, DateField.SECOND, 0);
		runnable.input.setField(runnable.date, DateField.MILLISECOND, 0);
		runnable.holder.setValue(runnable.date);
	}

}
