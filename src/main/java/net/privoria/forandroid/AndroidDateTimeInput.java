/*
 * Shows Android date and time picker dialogs and builds default formats from device settings when
 * the locale is the default. pickDate and pickTime derive the picker's start fields from the held
 * value and post a picker runnable to the UI thread, whose listener writes the choice back into
 * the holder. A background caller blocks on a semaphore that each picker dialog releases in
 * onStop. A UI-thread caller returns at once, and a wrapping holder redraws the screen once the
 * value is stored.
 */
package net.privoria.forandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Holder;
import app.format.DateFormatter;
import app.text2.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Semaphore;

/**
 * Date and time input that shows Android picker dialogs on the UI thread and blocks a calling
 * thread other than the UI thread until the dialog stops.
 */
public class AndroidDateTimeInput extends DateFormatter {

	public AndroidDateTimeInput(DisplayScreen terminal) {
		super();
		this.terminal = terminal;
		// Starts with no permits and is fair, so acquire blocks until a dialog's onStop releases
		// one.
		this.dialogSemaphore = new Semaphore(0, true);
	}

	final DisplayScreen terminal;

	// Released when a picker dialog stops, so the calling thread waits for the user
	final Semaphore dialogSemaphore;

	@Override
	public void pickTime(String localeTag, Holder<PrecisionDate> holder,
			DateField2 precision) {
		
		PrecisionDate date = holder.getValue();

		if (date == null) {
			date = new PrecisionDate(getNow(), precision);
		}
		else {
			date = date.copy();
			date.setPrecision(precision);
		}

		int hour = fieldValue(date, DateField.HOUR_OF_DAY);
		int minute = fieldValue(date, DateField.MINUTE);
		
		// The result is discarded; this call comes before isHour24() is read, and that value
		// decides the picker's 24 hour mode.
		this.getCachedFormat(localeTag, precision, true, null, null);
		boolean hour24Format = this.isHour24();

		if (isUiThread()) {
			this.getActivity().runOnUiThread(new TimePickerRunnable(this, date, redrawing(holder), hour, minute, hour24Format));
			return;
		}
		// Clears permits left by earlier dialogs, including UI-thread ones whose onStop also
		// releases, so acquire waits for this dialog.
		this.dialogSemaphore.drainPermits();
		this.getActivity().runOnUiThread(new TimePickerRunnable(this, date, holder, hour, minute, hour24Format));
		
		try {
			this.dialogSemaphore.acquire();
		} catch (InterruptedException exception) {
		}

	}
	
	/**
	 * The engine runs its steps on the UI thread: there the dialog shows inline and waiting for it
	 * would stall the thread that stops it, so the call returns at once and the page is drawn again
	 * once the dialog stores its value.
	 */
	private static boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Wraps the holder so that storing a value also calls refreshScreen, since a UI-thread caller
	 * has already returned and cannot redraw itself.
	 */
	private Holder<PrecisionDate> redrawing(final Holder<PrecisionDate> holder) {
		return new Holder<PrecisionDate>() {
			@Override
			public PrecisionDate getValue() {
				return holder.getValue();
			}

			@Override
			public void setValue(PrecisionDate value) {
				holder.setValue(value);
				terminal.refreshScreen();
			}
		};
	}

	protected Activity getActivity() {
		return this.terminal.getActivity();
	}

	@Override
	public boolean isDateOnly() {
		return true;
	}

	@Override
	public boolean supportsTimeZone() {
		return true;
	}
	
	protected boolean isDefaultLocale(Locale locale) {
		if (locale.equals(Locale.getDefault())) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	protected DateFormat createDefaultDateFormat(int dateStyle, Locale locale) {

		// The Android date format is used only if the system DATE_FORMAT setting is non-empty;
		// otherwise, and for other locales, the parent's style-based format is used.
		if (this.isDefaultLocale(locale) == true) {
			String dateFormat = Settings.System.getString(this.getActivity().getContentResolver(), Settings.System.DATE_FORMAT);
			if (StringUtils.isNullOrEmpty(dateFormat) == false) {
				return android.text.format.DateFormat.getDateFormat(this.getActivity());
			}
		}
		
		return super.createDefaultDateFormat(dateStyle, locale);
		
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected DateFormat createDefaultDateTimeFormat(int dateStyle, int timeStyle, Locale locale) {

		// Joins the device date and time patterns with a space, e.g. "dd/MM/yyyy" and "HH:mm" give
		// "dd/MM/yyyy HH:mm"; the style arguments are unused here.
		if (this.isDefaultLocale(locale) == true) {
			SimpleDateFormat dateFormat = (SimpleDateFormat)android.text.format.DateFormat.getDateFormat(this.getActivity());
			SimpleDateFormat timeFormat = (SimpleDateFormat)android.text.format.DateFormat.getTimeFormat(this.getActivity());
			return new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern());
		}

		return super.createDefaultDateTimeFormat(dateStyle, timeStyle, locale);
		
	}

	@Override
	protected DateFormat createDefaultTimeFormat(int timeStyle, Locale locale) {

		if (this.isDefaultLocale(locale) == true) {
			return android.text.format.DateFormat.getTimeFormat(this.getActivity());
		}

		return super.createDefaultTimeFormat(timeStyle, locale);
		
	}
	
	/**
	 * An empty holder starts the picker at today with the time cleared to midnight and DAY
	 * precision; otherwise the held date is wrapped at the requested precision.
	 */
	@Override
	public void pickDate(Holder<PrecisionDate> holder,
			DateField2 precision, Date minimumDate, Date maximumDate) {

		Date date = holder.getValue();

		PrecisionDate pDate;
		if (date == null) {
			pDate = new PrecisionDate(getNow(), DateField2.DAY);
			this.setField(pDate, DateField.HOUR_OF_DAY, 0);
			this.setField(pDate, DateField.MINUTE, 0);
			this.setField(pDate, DateField.SECOND, 0);
			this.setField(pDate, DateField.MILLISECOND, 0);
		}
		else {
			pDate = new PrecisionDate(date, precision);
		}

		int year = this.fieldValue(pDate, DateField.YEAR);
		// The MONTH field here counts from 1 while the Android picker counts from 0, so March is 3
		// here and 2 for the picker; DateSetListener adds the 1 back.
		int month = this.fieldValue(pDate, DateField.MONTH) - 1;
		int day = this.fieldValue(pDate, DateField.DAY_OF_MONTH);

		if (isUiThread()) {
			this.getActivity().runOnUiThread(new DatePickerRunnable(this, pDate, redrawing(holder), year, month, day, minimumDate, maximumDate));
			return;
		}
		this.dialogSemaphore.drainPermits();
		this.getActivity().runOnUiThread(new DatePickerRunnable(this, pDate, holder, year, month, day, minimumDate, maximumDate));
		
		try {
			this.dialogSemaphore.acquire();
		} catch (InterruptedException exception) {
		}

	}

}
