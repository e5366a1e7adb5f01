/*
 * Builds a binder on disk in a temporary folder with one task project whose calendar field runs
 * from day to minute precision. It then checks the field's repeating occurrences, its text, its
 * saved settings and its range filter. Setup creates the entity and field in one processing pass
 * and the two records in another, both closed by finishProcessing on the same test page. The days
 * helper sets the recurrence and stores the start before listing occurrences, so each assertion
 * uses a fresh setting on the same task; the undated record is never given a value.
 */
package app.calendar.recurrence;

import static org.junit.Assert.assertEquals;

import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Identifier;
import app.editor.rules.Project;
import app.fields.Noun;
import app.format.FileStorage;
import app.layout.filter.Element;
import app.model.tree.ProjectModel;
import app.report.layout.TestPage;
import app.tree.ConfigNode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A date field of a record in a binder on disk: the days it repeats on and how it reads. */
public class CalendarRecurrenceFieldTest {
	/**
	 * The binder file is written here, and JUnit removes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TestPage page;
	private CalendarRecurrenceField due;
	private Element task, undated;
	private ProjectModel binder;
	private Project tasks;

	@Before
	public void openBinder() {
		page = TestPage.dated();
		binder = ProjectModel.createNew(new FileStorage(folder.getRoot().getPath()).openStore("tasks.gnbp"), "tasks.gnbp");
		binder.processDocument(page);
		tasks = binder.getRegistry().createEntity(new Identifier("tasks"), new Noun("task", "tâche", Noun.Gender.FEMININE));
		due = binder.getRegistry().getDateType().newCalendarField();
		// Stored values in these tests all use MINUTE, the finest precision allowed here.
		due.setMinimumPrecision(DateField2.DAY);
		due.setMaximumPrecision(DateField2.MINUTE);
		due.setOwner(tasks.asEntityType());
		binder.finishProcessing(page);
		task = binder.createElement(page, tasks.asEntityType());
		undated = binder.createElement(page, tasks.asEntityType());
		// The records are created after the field's pass has finished, and this second pass
		// commits them.
		binder.finishProcessing(page);
	}

	/**
	 * Sets the frequency, stores start at minute precision on the task, then formats each
	 * occurrence between from and to as yyyy-MM-dd HH:mm in the default time zone.
	 */
	private List<String> days(RepeatFrequency frequency, Date start, Date from, Date to) {
		due.setRecurrenceType(frequency);
		due.storeValue(page, task, new PrecisionDate(start, DateField2.MINUTE));
		List<String> days = new ArrayList<>();
		for (CalendarRecurrenceField.Occurrence o : due.occurrencesFor(page, task, from, to))
			days.add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.startTime)));
		return days;
	}

	/**
	 * The month is 1-based here and turned into GregorianCalendar's 0-based month; minutes are
	 * always 30, so at(2024, 2, 29, 9) is 29 February 2024 09:30 local time.
	 */
	private static Date at(int year, int month, int day, int hour) {
		return new GregorianCalendar(year, month - 1, day, hour, 30).getTime();
	}

	@Test
	public void occurrencesKeepTheDayThroughMonthEndsAndLeapYears() {
		// A monthly series from 31 January keeps the 31st where the month has one and otherwise
		// takes the month's last day: 29 February in the leap year 2024, 30 April.
		assertEquals("[2024-01-31 09:30, 2024-02-29 09:30, 2024-03-31 09:30, 2024-04-30 09:30, 2024-05-31 09:30]",
				days(RepeatFrequency.MONTHLY, at(2024, 1, 31, 9), at(2024, 1, 1, 0), at(2024, 6, 1, 0)).toString());
		// a 29 February falls on the 28th in common years and comes back in the next leap year
		assertEquals("[2025-02-28 09:30, 2026-02-28 09:30, 2027-02-28 09:30, 2028-02-29 09:30]",
				days(RepeatFrequency.BIRTHDAY, at(2024, 2, 29, 9), at(2025, 1, 1, 0), at(2029, 1, 1, 0)).toString());
		// Starting the window on 27 February 2026 drops the 2025 occurrence and keeps 28 February
		// 2026 onward.
		assertEquals("[2026-02-28 09:30, 2027-02-28 09:30, 2028-02-29 09:30]",
				days(RepeatFrequency.BIRTHDAY, at(2024, 2, 29, 9), at(2026, 2, 27, 0), at(2029, 1, 1, 0)).toString());
		// Weekly steps of seven days from Wednesday 31 January; only the ones inside 27 February
		// to 20 March are listed.
		assertEquals("[2024-02-28 09:30, 2024-03-06 09:30, 2024-03-13 09:30]",
				days(RepeatFrequency.WEEKLY, at(2024, 1, 31, 9), at(2024, 2, 27, 0), at(2024, 3, 20, 0)).toString());
		// Daily passes through the leap day: 28 and 29 February, then 1 March; 2 March 09:30 falls
		// after the window's end at 00:30.
		assertEquals("[2024-02-28 09:30, 2024-02-29 09:30, 2024-03-01 09:30]",
				days(RepeatFrequency.DAILY, at(2024, 1, 31, 9), at(2024, 2, 28, 0), at(2024, 3, 2, 0)).toString());
		// nothing repeats before the date itself, and a record without a date has no day
		assertEquals("[2024-03-13 09:30]", days(RepeatFrequency.WEEKLY, at(2024, 3, 13, 9), at(2024, 2, 27, 0), at(2024, 3, 20, 0)).toString());
		// With NONE the date itself is returned, even though it lies before the 2026 window.
		assertEquals("[2024-02-29 09:30]", days(RepeatFrequency.NONE, at(2024, 2, 29, 9), at(2026, 1, 1, 0), at(2027, 1, 1, 0)).toString());
		// The undated record yields an empty list; the cast reads occurrencesFor's result as a
		// List.
		assertEquals(0, ((List<?>) due.occurrencesFor(page, undated, at(2024, 1, 1, 0), at(2025, 1, 1, 0))).size());
	}

	@Test
	public void aRepeatingDateReadsWithoutWhatRepeats() {
		due.storeValue(page, task, new PrecisionDate(at(2024, 2, 29, 9), DateField2.MINUTE));
		due.setRecurrenceType(RepeatFrequency.NONE);
		// With NONE the full short date and time show; WEEKLY drops the year and leads with the
		// weekday.
		assertEquals("2/29/24, 9:30 AM", due.formatText(page, due.getValue2(page, task), false, false, false, null));
		due.setRecurrenceType(RepeatFrequency.WEEKLY);
		assertEquals("Thursday 2/29, 9:30 AM", due.formatText(page, due.getValue2(page, task), false, false, false, null));
		// The language is set on the page, so the same stored value formats in French without
		// being stored again: day before month and a 24-hour time.
		page.setLanguageCode("fr");
		assertEquals("Jeudi 29/02 09:30", due.formatText(page, due.getValue2(page, task), false, false, false, null));
		due.setRecurrenceType(RepeatFrequency.NONE);
		assertEquals("29/02/2024 09:30", due.formatText(page, due.getValue2(page, task), false, false, false, null));
	}

	@Test
	public void aDateFieldKeepsItsSettingsInTheBinderFile() throws Exception {
		// Both settings change before finishProcessing writes the file, so the copy opened as a
		// second binder holds them.
		due.setMaximumPrecision(DateField2.HOUR);
		due.setRecurrenceType(RepeatFrequency.WEEKLY);
		binder.finishProcessing(page);
		java.nio.file.Files.copy(new java.io.File(folder.getRoot(), "tasks.gnbp").toPath(), new java.io.File(folder.getRoot(), "again.gnbp").toPath());
		ProjectModel again = ProjectModel.createNew(new FileStorage(folder.getRoot().getPath()).openStore("again.gnbp"), "again.gnbp");
		again.processDocument(page);
		CalendarRecurrenceField read = null;
		// Takes the last CalendarRecurrenceField in any project; if none is found, read stays null
		// and the assertions below throw.
		for (Project project : again.getRegistry().getProjects())
			for (app.favorite.FormElement field : project.getAllFormElements())
				if (field instanceof CalendarRecurrenceField)
					read = (CalendarRecurrenceField) field;
		assertEquals(DateField2.HOUR, read.getMaximumPrecision());
		assertEquals(true, read.isWeekly());
	}

	/** Whether the task passes the field's range filter read with these settings. */
	private boolean inRange(ConfigNode settings) {
		// A new filter is built from the field on each call, so each ConfigNode is read into a
		// fresh rule.
		DateRangeRule range = (DateRangeRule) due.createFilter(tasks);
		range.readFrom(settings);
		return range.matches(page, task);
	}

	@Test
	public void aRangeEndingNowOrOnADayKeepsNothingLater() {
		// Twelve hours from now is later than an end set to now, so the filter rejects it.
		due.storeValue(page, task, new PrecisionDate(new Date(System.currentTimeMillis() + 12 * 3600 * 1000L), DateField2.MINUTE));
		ConfigNode now = new ConfigNode(null);
		now.setBoolean("endNow", true);
		assertEquals(false, inRange(now));
		// an end alone keeps its day and the days before it
		due.storeValue(page, task, new PrecisionDate(at(2024, 3, 6, 9), DateField2.MINUTE));
		ConfigNode end = new ConfigNode(null);
		end.setDate("end", at(2024, 3, 5, 9));
		// An end of 5 March rejects the 6 March date; an end equal to the stored date and time
		// keeps it.
		assertEquals(false, inRange(end));
		end.setDate("end", at(2024, 3, 6, 9));
		assertEquals(true, inRange(end));
	}
}
