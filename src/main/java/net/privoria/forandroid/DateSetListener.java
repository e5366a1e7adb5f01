/*
 * Copies the day picked in the dialog into the runnable's date, adding 1 to the picker's
 * zero-based month, clears seconds and milliseconds, and stores the date in the holder, whose
 * wrapper may redraw the screen.
 */
package net.privoria.forandroid;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.calendar.DateField;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	DateSetListener(DatePickerRunnable runnable) {
		this.runnable = runnable;
	}

	final DatePickerRunnable runnable;

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		runnable.input.trySetDate(runnable.date, year, month + 1, day);
		runnable.input.setField(runnable.date, DateField.SECOND, 0);
		runnable.input.setField(runnable.date, DateField.MILLISECOND, 0);
		runnable.holder.setValue(runnable.date);
	}

}
