package app.editor.selection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Record changes on a binder made from the "Tasks to do" example are kept in its file: a deleted task, a favourite
 * (not one unmarked again) and a locked one are there again once the binder is closed and opened again (its
 * definition read back: the due dates keep their day precision).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordChangesKeptTest {

	@Test
	public void deletedFavouriteAndLockedTasksAreKeptWhenTheBinderIsOpenedAgain() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Search").tap("Text");
		RecordPageTest.focusField(app.activity.getWindow().getDecorView());
		app.type("Task");
		app.tap("Task 3").tap("Delete").tap("CONFIRM");
		app.tap("Task 4");
		recordMenu(app).tap("Favorite");
		app.back();
		// Task 6 marked, then unmarked: the menu holds one Favorite entry, marking or unmarking
		app.tap("Task 6");
		recordMenu(app).tap("Favorite");
		assertTrue(app.texts().toString(), recordMenu(app).texts().stream().filter("Favorite"::equals).count() == 1);
		app.tap("Favorite");
		app.back();
		app.tap("Task 5");
		recordMenu(app).tap("Locked");
		// a locked record can be modified (unlocked) but no longer deleted
		assertTrue(app.texts().toString(), app.shows("Modify") && !app.shows("Delete"));
		while (!app.shows("Add"))
			app.back();

		app.tap("Tasks to do").tap("CONFIRM");
		assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("Task 4")) && !app.shows("Task 6"));
		app.tap("Task");
		assertTrue(app.texts().toString(), app.shows("Tasks 9 tasks"));
		assertFalse(app.texts().toString(), app.shows(" AM") || app.shows(" PM"));
		app.tap("Search").tap("Locked");
		assertTrue(app.texts().toString(), rows(app, "Task 5") && !rows(app, "Task 4"));
		app.back();
		app.tap("Search").tap("Recycle bin");
		assertTrue(app.texts().toString(), rows(app, "Task 3") && !rows(app, "Task 5"));
	}

	/** A list row, below the binder's page (whose favourite reads the same): the task's due date, its name, its next lines. */
	static boolean rows(Driver app, String name) {
		List<String> texts = app.texts();
		return texts.subList(texts.indexOf("Binder") + 1, texts.size()).stream().anyMatch(t -> t.matches("\\d+/\\d+/\\d+ " + name + "(\n.*)*"));
	}

	/** The record page's menu: the icon after its Copy (and Erase, Delete) actions. */
	static Driver recordMenu(Driver app) {
		List<TextView> views = app.views();
		for (int i = views.indexOf(app.find("Copy")) + 1; i < views.size(); i++)
			if (views.get(i).isClickable() && !"Delete".contentEquals(views.get(i).getText()) && !"Erase".contentEquals(views.get(i).getText()))
				return app.click(views.get(i), false);
		throw new AssertionError("no record menu: " + app.texts());
	}
}
