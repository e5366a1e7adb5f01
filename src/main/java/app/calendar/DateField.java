/*
 * Lists the fields of a date that the calendar code reads and writes, each pairing a key
 * identifier with a text that renders the field's name for a language. getKey returns that
 * identifier, render forwards to the text, and fromUnit maps a DateField2 precision unit to the
 * field that holds it.
 */
package app.calendar;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.HoursLabel;
import app.ui.labels.Month;
import app.ui.labels.MillisecondsText;
import app.ui.labels.MinutesLabel;
import app.ui.labels.SecondsLabel;
import app.ui.labels.WeekLabel;
import app.ui.labels.YearText;

/**
 * <p>A field of a date, such as the year or the hour of the day.</p>
 *
 */

public enum DateField implements Coded, Text {
	
	YEAR(new Identifier("year"), YearText.instance),
	MONTH(new Identifier("month"), Month.instance),
	WEEK(new Identifier("week"), WeekLabel.instance),
	DAY_OF_YEAR(new Identifier("year_day"), Phrases.ofArticle(FieldDefinitions.day, FieldDefinitions.year).toText()),
	DAY_OF_MONTH(new Identifier("month_day"), Phrases.ofArticle(FieldDefinitions.day, FieldDefinitions.month).toText()),
	HOUR(new Identifier("hour"), HoursLabel.INSTANCE),
	AM_PM(new Identifier("am_pm"), new PlainText("AM/PM")),
	HOUR_OF_DAY(new Identifier("day_hour"), Phrases.ofArticle(FieldDefinitions.hour, FieldDefinitions.day).toText()),
	MINUTE(new Identifier("minute"), MinutesLabel.INSTANCE),
	SECOND(new Identifier("second"), SecondsLabel.INSTANCE),
	MILLISECOND(new Identifier("millisecond"), MillisecondsText.INSTANCE);
	
	private final Identifier label;
	private final Text delegate;
	
	DateField(Identifier label, Text delegate) {
		this.label = label;
		this.delegate = delegate;
	}
	
	/**
	 * Maps a precision unit to the field that stores it. DAY gives DAY_OF_MONTH rather than
	 * DAY_OF_YEAR, and HOUR gives HOUR_OF_DAY rather than HOUR, so WEEK, DAY_OF_YEAR, HOUR and
	 * AM_PM are never returned here.
	 */
	public static DateField fromUnit(DateField2 minimumPrecision) {
		switch (minimumPrecision) {
			case YEAR:
				return DateField.YEAR;
			case MONTH:
				return DateField.MONTH;
			case DAY:
				return DateField.DAY_OF_MONTH;
			case HOUR:
				return DateField.HOUR_OF_DAY;
			case MINUTE:
				return DateField.MINUTE;
			case SECOND:
				return DateField.SECOND;
			case MILLISECOND:
				return DateField.MILLISECOND;
		}
		// Reached for any DateField2 constant without a case above, so callers must handle a null
		// result.
		return null;
	}
	
	@Override
	public Identifier getKey() {
		return this.label;
	}
	
	@Override
	public String render(Language language) {
		return this.delegate.render(language);
	}
	
}
