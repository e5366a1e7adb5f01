/*
 * Runs on the UI thread to build and show a date picker dialog starting at the given year,
 * zero-based month and day, with optional bounds. The dark or light dialog subclass releases the
 * input's semaphore when it stops, and a DateSetListener writes the chosen day into the shared
 * date and holder.
 */
package net.privoria.forandroid;

import android.app.AlertDialog;
import android.app.DatePickerDialog;

import app.calendar.PrecisionDate;
import app.core.Holder;

import java.util.Date;

class DatePickerRunnable implements Runnable {
	
	DatePickerRunnable(AndroidDateTimeInput input, PrecisionDate date, Holder holder, int year, int month, int day, Date minimumDate, Date maximumDate) {
		this.input = input;
		this.date = date;
		this.holder = holder;
		this.year = year;
		this.month = month;
		this.day = day;
		this.minimumDate = minimumDate;
		this.maximumDate = maximumDate;
	}

	final AndroidDateTimeInput input;
	final PrecisionDate date;
	final Holder holder;
	final int year;
	final int month;
	final int day;
	final Date minimumDate;
	final Date maximumDate;

	@Override
	public void run() {

		DateSetListener callback = new DateSetListener(this);
		
		DatePickerDialog dialog;
		
		// Either branch yields a dialog that releases the semaphore in onStop, so a waiting caller
		// wakes whichever theme is used.
		if (this.input.terminal.isDarkTheme() == true) {
			dialog = new ReleasingDatePickerDialog(this, AndroidCompat.wrapContextForSamsung(this.input.getActivity()), AlertDialog.THEME_DEVICE_DEFAULT_DARK, callback, year, month, day);
		}
		else {
			dialog = new ReleasingSimpleDatePickerDialog(this, AndroidCompat.wrapContextForSamsung(this.input.getActivity()), callback, year, month, day);
		}

		if (this.minimumDate != null) {
			dialog.getDatePicker().setMinDate(minimumDate.getTime());
		}

		if (this.maximumDate != null) {
			dialog.getDatePicker().setMaxDate(maximumDate.getTime());
		}

		dialog.show();
		
	}
	
}
