/*
 * Turns the binder's collected date alerts into an iCalendar file: a VCALENDAR wrapper with one
 * VEVENT per alert. One DateAlertCollector is built per exporter. The settings step offers it
 * through initSettings, isEnabled consults it, and it is read again when the file is written.
 * Static helpers write each event: they choose a plain date or a UTC time from each date's
 * precision, map the alert period to an RRULE frequency, escape text and fold long lines.
 */
package app.export;

import app.backup.transfer.AbstractExporter;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.DateAlertCollector;
import app.commands.Action;
import app.core.Context2;
import app.history.Entry;
import h.b.d.io.Storage;
import h.b.d.io.FileFormat;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import ui.layout.step.Step;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes the binder's date alerts (the fields chosen in the settings) as iCalendar events.
 */
public class IcsExport extends BaseExporter {

	private final AbstractExporter binder;
	private final DateAlertCollector alerts;

	public IcsExport(Step parent, Storage target, AbstractExporter binder) {
		super(parent, target, FileFormat.ICS);
		this.binder = binder;
		this.alerts = new DateAlertCollector(binder);
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return super.isEnabled(context) && alerts.hasAlerts(context);
	}

	@Override
	protected boolean loadSettings(Context2 context) {
		// Reports success without loading anything, because the alert choices live in the
		// collector.
		return true;
	}

	@Override
	protected void initSettings(Context2 context, Step parent) {
		alerts.attachAlerts(context, parent);
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected String buildFileName(Context2 context) {
		return binder.getName().render(context.getLanguage());
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		LineWriter out = openWriter(getCurrentFolder().openFile(getFileName()));
		if (!out.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}
		// The call comes before getAlerts is read, and the flag it returns is not used.
		alerts.hasChanges(context);
		out.writeLine("BEGIN:VCALENDAR");
		out.writeLine("VERSION:2.0");
		out.writeLine("PRODID:-//" + getMetadata().getCreator() + "//EN");
		for (Entry alert : alerts.getAlerts()) {
			writeEvent(out, alert);
		}
		out.writeLine("END:VCALENDAR");
		out.close();
		return createStep();
	}

	static void writeEvent(LineWriter out, Entry alert) {
		out.writeLine("BEGIN:VEVENT");
		// UID falls back to the entry's key when it has no note.
		writeProperty(out, "UID", alert.getNote() != null ? alert.getNote() : alert.getKey());
		// DTSTAMP uses the entry's date, or the time of writing when it has none.
		writeProperty(out, "DTSTAMP", formatTime(alert.getDate() != null ? alert.getDate() : new Date()));
		out.writeLine(dateProperty("DTSTART", alert.getOrigin()));
		if (alert.getEndTime() != null) {
			out.writeLine(dateProperty("DTEND", alert.getEndTime()));
		}
		if (alert.getPeriod() != null) {
			String frequency;
			// Any period other than year, month or week becomes DAILY.
			switch (alert.getPeriod()) {
			case YEAR:
				frequency = "YEARLY";
				break;
			case MONTH:
				frequency = "MONTHLY";
				break;
			case WEEK:
				frequency = "WEEKLY";
				break;
			default:
				frequency = "DAILY";
			}
			// The collector keeps the end of the repetition as the entry's start time.
			String until = alert.getStartTime() == null ? "" : ";UNTIL=" + formatValue(alert.getStartTime());
			out.writeLine("RRULE:FREQ=" + frequency + until);
		}
		writeProperty(out, "SUMMARY", escape(alert.getName()));
		// DESCRIPTION is left out for a null or empty label.
		if (alert.getLabel() != null && !alert.getLabel().isEmpty()) {
			writeProperty(out, "DESCRIPTION", escape(alert.getLabel()));
		}
		out.writeLine("END:VEVENT");
	}

	/**
	 * A date finer than a day is written as a UTC time, any other as a plain date.
	 */
	private static String dateProperty(String name, PrecisionDate date) {
		if (date.getPrecisionOrDefault().isFinerThan(DateField2.DAY)) {
			return name + ":" + formatTime(date);
		}
		// VALUE=DATE marks the eight-digit yyyyMMdd form used for day precision or coarser.
		return name + ";VALUE=DATE:" + formatValue(date);
	}

	private static String formatValue(PrecisionDate date) {
		// A coarse date is formatted in the default time zone, while a finer date goes through
		// formatTime in UTC.
		return date.getPrecisionOrDefault().isFinerThan(DateField2.DAY) ? formatTime(date)
				: new SimpleDateFormat("yyyyMMdd").format(date);
	}

	private static String formatTime(Date date) {
		// A new formatter is made on each call and set to UTC, so the trailing Z is correct.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/**
	 * Lines longer than 75 characters are folded: the rest goes on lines starting with a space.
	 */
	static void writeProperty(LineWriter out, String name, String value) {
		String line = name + ":" + (value == null ? "" : value);
		// Each continuation stays within 75 characters including its leading space, so a
		// 160-character line becomes lines of 75, 75 and 12 characters.
		while (line.length() > 75) {
			out.writeLine(line.substring(0, 75));
			line = " " + line.substring(75);
		}
		out.writeLine(line);
	}

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		// The backslash is doubled first, so the backslashes added for semicolons, commas and
		// newlines are not doubled again. CRLF is replaced before a bare LF, so it becomes one \n
		// with no stray CR.
		return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n");
	}

	/**
	 * Calendar and contact files get CRLF lines without a byte order mark.
	 */
	static LineWriter openWriter(h.b.d.io.ByteSink sink) {
		// writeHeader is overridden to do nothing, so no header comes before BEGIN:VCALENDAR.
		return new TextWriter(sink, false) {
			@Override
			public void writeHeader() {
			}
		};
	}
}
