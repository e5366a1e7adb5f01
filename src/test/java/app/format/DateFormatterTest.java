/*
 * Checks DateFormatter in three areas. It checks weekday names by index and dates by field in
 * English and French. It checks addToField steps that cross month ends, leap years and the year's
 * end. It checks an hour range across midnight.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.core.Language;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateFormatterTest {

	@Test
	public void weekdaysAndDatesInTheLocale() {
		DateFormatter formatter = new DateFormatter();
		// Index 0 is Monday and index 6 is Sunday, so the indices run from Monday.
		assertEquals("Monday", formatter.getIndexedFormat("en", 0).render(Language.EN));
		assertEquals("dimanche", formatter.getIndexedFormat("fr", 6).render(Language.FR));
		Calendar day = new GregorianCalendar(2026, Calendar.DECEMBER, 15, 14, 30);
		// At DAY precision English gives month/day/two-digit year. French at MINUTE gives day
		// first, a four-digit year and 24-hour time.
		assertEquals("12/15/26", formatter.format("en", DateField2.DAY, day.getTime(), false, false, null, null, null));
		assertEquals("15/12/2026 14:30", formatter.format("fr", DateField2.MINUTE, day.getTime(), false, false, null, null, null));
	}

	/** The steps the repeating dates take: a month or a year on from a month's end, a week, a day. */
	@Test
	public void stepsClampToTheMonthEndAndKnowLeapYears() {
		DateFormatter formatter = new DateFormatter();
		// January 31 plus one month clamps to the last day of February: the 29th in leap 2024, the
		// 28th in 2025.
		assertEquals(day(2024, Calendar.FEBRUARY, 29), step(formatter, day(2024, Calendar.JANUARY, 31), DateField.MONTH, 1));
		assertEquals(day(2025, Calendar.FEBRUARY, 28), step(formatter, day(2025, Calendar.JANUARY, 31), DateField.MONTH, 1));
		// February 29 plus one year has no 29th in 2025 and clamps to the 28th. Plus four years
		// lands on leap 2028 and keeps the 29th.
		assertEquals(day(2025, Calendar.FEBRUARY, 28), step(formatter, day(2024, Calendar.FEBRUARY, 29), DateField.YEAR, 1));
		assertEquals(day(2028, Calendar.FEBRUARY, 29), step(formatter, day(2024, Calendar.FEBRUARY, 29), DateField.YEAR, 4));
		// One week on from December 29 crosses into the next year: 29 + 7 − 31 = January 5.
		assertEquals(day(2027, Calendar.JANUARY, 5), step(formatter, day(2026, Calendar.DECEMBER, 29), DateField.WEEK, 1));
		assertEquals(day(2025, Calendar.MARCH, 1), step(formatter, day(2025, Calendar.FEBRUARY, 28), DateField.DAY_OF_MONTH, 1));
	}

	/** A range from late evening to the next early morning, in hours, is the hours between them. */
	@Test
	public void anHourRangeAcrossMidnightIsTheHoursBetween() {
		DateFormatter formatter = new DateFormatter();
		Date evening = new GregorianCalendar(2026, Calendar.DECEMBER, 15, 22, 0).getTime();
		Date morning = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 0, 0).getTime();
		// 22:00 to 00:00 the next day is 2 hours, not a negative span.
		assertEquals("2h", formatter.getRangeFormat("en", new NumberFormatter(), evening, morning, DateField2.HOUR, false).render(Language.EN));
	}

	private static Date day(int year, int month, int dayOfMonth) {
		// The time of day is fixed, so expected and stepped dates are equal only if addToField
		// keeps it.
		return new GregorianCalendar(year, month, dayOfMonth, 9, 0).getTime();
	}

	private static Date step(DateFormatter formatter, Date from, DateField field, int amount) {
		// addToField changes the Date it is given, so the copy leaves from untouched.
		Date date = new Date(from.getTime());
		formatter.addToField(date, field, amount);
		return date;
	}
}
