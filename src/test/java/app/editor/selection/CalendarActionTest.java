package app.editor.selection;

import static org.junit.Assert.assertTrue;

import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calendar screen of a binder made from the "Tasks to do" example: its dated tasks, nearest day first. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActionTest {

	@Test
	public void theCalendarScreenListsTheDatedTasksAroundTheSelectedDay() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Search").tap("Date");
		String texts = app.texts().toString();
		assertTrue(texts, app.shows("Previous month") && app.shows("Next month"));
		int first = texts.indexOf("Task 1"), last = texts.indexOf("Task 10");
		assertTrue(texts, first > 0 && last > first);
	}
}
