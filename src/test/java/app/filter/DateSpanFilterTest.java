/*
 * Opens a binder stored in a temporary folder and defines a "tasks" project whose start field is a
 * calendar field precise from day to minute. It creates one task and checks on which chosen days a
 * DateSpanFilter on that project keeps it. keeps() builds a new filter on each call, so every
 * check sees the start value stored last.
 */
package app.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Identifier;
import app.editor.rules.Project;
import app.fields.Noun;
import app.format.FileStorage;
import app.layout.filter.Element;
import app.model.tree.ProjectModel;
import app.report.layout.TestPage;
import java.util.GregorianCalendar;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A list's period filter keeps the records of a binder on disk whose start date falls in the chosen date. */
public class DateSpanFilterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TestPage page;
	private Project tasks;
	private CalendarRecurrenceField start;
	private Element task;

	@Before
	public void openBinder() {
		page = TestPage.dated();
		// The binder file lives in JUnit's temporary folder, which is deleted after each test.
		ProjectModel binder = ProjectModel.createNew(new FileStorage(folder.getRoot().getPath()).openStore("tasks.gnbp"), "tasks.gnbp");
		binder.processDocument(page);
		tasks = binder.getRegistry().createEntity(new Identifier("tasks"), new Noun("task", "tâche", Noun.Gender.FEMININE));
		start = binder.getRegistry().getDateType().newCalendarField();
		// Allowing precisions from day to minute lets the same field hold both the 9:30 value and
		// the later day-only value.
		start.setMinimumPrecision(DateField2.DAY);
		start.setMaximumPrecision(DateField2.MINUTE);
		start.setOwner(tasks.asEntityType());
		tasks.setStartField(start);
		binder.finishProcessing(page);
		task = binder.createElement(page, tasks.asEntityType());
		binder.finishProcessing(page);
	}

	private boolean keeps(PrecisionDate chosen) {
		DateSpanFilter filter = new DateSpanFilter(tasks);
		filter.setRange(chosen);
		return filter.matches(page, task);
	}

	@Test
	public void aChosenDayKeepsARecordLaterThatDayOnly() {
		// GregorianCalendar months count from zero, so (2024, 1, 29) is 29 February 2024 and
		// (2024, 2, 1) is 1 March, the next day in that leap year.
		start.storeValue(page, task, new PrecisionDate(new GregorianCalendar(2024, 1, 29, 9, 30).getTime(), DateField2.MINUTE));
		assertTrue(keeps(new PrecisionDate(new GregorianCalendar(2024, 1, 29).getTime(), DateField2.DAY)));
		// A start at 9:30 on 29 February is not kept when 1 March is chosen.
		assertFalse(keeps(new PrecisionDate(new GregorianCalendar(2024, 2, 1).getTime(), DateField2.DAY)));
		// a day-long record of the next day is not in the chosen day
		start.storeValue(page, task, new PrecisionDate(new GregorianCalendar(2024, 2, 1).getTime(), DateField2.DAY));
		assertFalse(keeps(new PrecisionDate(new GregorianCalendar(2024, 1, 29).getTime(), DateField2.DAY)));
		assertTrue(keeps(new PrecisionDate(new GregorianCalendar(2024, 2, 1).getTime(), DateField2.DAY)));
	}
}
