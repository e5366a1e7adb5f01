/*
 * Runs on the UI thread to build and show a time picker starting at the given hour and minute in
 * 12 or 24 hour mode. The dark theme setting picks between the themed and default dialog
 * subclasses, and both release the input's semaphore on stop. A TimeSetListener writes the choice
 * back into the shared date and holder.
 */
package net.privoria.forandroid;

import android.app.AlertDialog;
import android.app.TimePickerDialog;

import app.calendar.PrecisionDate;
import app.core.Holder;

class TimePickerRunnable implements Runnable {
	
	TimePickerRunnable(AndroidDateTimeInput input, PrecisionDate date, Holder holder, int hour, int minute, boolean is24HourView) {
		this.input = input;
		this.date = date;
		this.holder = holder;
		this.hour = hour;
		this.minute = minute;
		this.is24Hour = is24HourView;
	}

	final AndroidDateTimeInput input;
	final PrecisionDate date;
	final Holder holder;
	final int hour;
	final int minute;
	final boolean is24Hour;
	
	@Override
	public void run() {

		TimePickerDialog timePickerDialog;
		
		TimeSetListener timeCallback = new TimeSetListener(this);
		
		if (this.input.terminal.isDarkTheme() == true) {
			timePickerDialog = new ReleasingTimePickerDialog(this, AndroidCompat.wrapContextForSamsung(this.input.getActivity()), AlertDialog.THEME_DEVICE_DEFAULT_DARK, timeCallback, this.hour, this.minute, this.is24Hour);
		}
		else {
			timePickerDialog = new ReleasingSimpleTimePickerDialog(this, AndroidCompat.wrapContextForSamsung(this.input.getActivity()), timeCallback, this.hour, this.minute, this.is24Hour);
		}
		
		timePickerDialog.show();

	}
	
}
