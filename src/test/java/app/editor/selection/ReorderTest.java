package app.editor.selection;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks put in the user's order (OrderableScreen), once the project sorts by "User order" first. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

	/** Settings > Task (the project) > its settings > Sort order: User order moved up to the top; list menu > Reorder > Task 3 > Move up. */
	@Test
	public void aTaskMovedUpTakesThePlaceOfTheOneBefore() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Settings").click(app.last("Task"), false);
		List<TextView> views = app.allViews();
		app.click(views.get(views.indexOf(app.find("Use fields to fill and link forms")) - 1), false);
		app.tap("Sort order").tap("7 User order");
		for (int i = 0; i < 6; i++)
			app.tap("Move up");
		assertTrue(app.texts().toString(), app.shows("1 User order"));
		while (!app.title().equals("Binder"))
			app.back();
		app.tap("Task");
		// rows: the user order, then the due date
		String second = row(app, "2"), third = row(app, "3");
		views = app.views();
		app.click(views.get(views.indexOf(app.find("Add task")) + 1), false);
		app.tap("Reorder");
		app.click(app.last("3 " + third), false).tap("Move up").back();
		assertTrue(app.texts().toString(), app.shows("2 " + third) && app.shows("3 " + second));
	}

	/** The due date of the list's row that begins with the order number. */
	private static String row(Driver app, String number) {
		for (String t : app.texts())
			if (t.matches(number + " \\d+/\\d+/\\d+"))
				return t.substring(number.length() + 1);
		throw new AssertionError("no row " + number + ": " + app.texts());
	}
}
