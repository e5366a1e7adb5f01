package app.format;

import static org.junit.Assert.assertEquals;

import app.calendar.DateField2;
import app.core.Language;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateFormatterTest {

	@Test
	public void weekdaysAndDatesInTheLocale() {
		DateFormatter formatter = new DateFormatter();
		assertEquals("Monday", formatter.getIndexedFormat("en", 0).render(Language.EN));
		assertEquals("dimanche", formatter.getIndexedFormat("fr", 6).render(Language.FR));
		Calendar day = new GregorianCalendar(2026, Calendar.DECEMBER, 15, 14, 30);
		assertEquals("12/15/26", formatter.format("en", DateField2.DAY, day.getTime(), false, false, null, null, null));
		assertEquals("15/12/2026 14:30", formatter.format("fr", DateField2.MINUTE, day.getTime(), false, false, null, null, null));
	}
}
