package app.editor.selection;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bulk editor (SelectionTool, ItemEdit): the task list's menu > Modify, on a binder made from "Tasks to do". */
@RunWith(RobolectricTestRunner.class)
public class BulkEditTest {

	/** Tasks 1 and 2 selected (of ten): a priority set on both, then their names erased; the others keep theirs. */
	@Test
	public void twoSelectedTasksTakeAPriorityAndLoseTheirNames() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		List<TextView> views = app.views();
		app.click(views.get(views.indexOf(app.find("Add task")) + 1), false);
		app.tap("Modify").tap("10 forms");
		int n = 0;
		for (TextView v : app.allViews())
			if (v instanceof CheckBox && n++ >= 2)
				app.click(v, false);
		app.back();
		app.tap("Priority").tap("Minor");
		assertTrue(app.texts().toString(), app.shows("Modify 2 forms"));
		app.tap("CONFIRM");
		app.tap("Name").tap("Erase").tap("CONFIRM");
		app.back();
		RecordPageTest.tapRow(app, "Tasks 10 tasks", 2);
		assertTrue(app.texts().toString(), !((RadioButton) app.find("Minor")).isChecked() && app.shows("task 3"));
		RecordPageTest.tapRow(app, "Tasks 10 tasks", 1);
		assertTrue(app.texts().toString(), ((RadioButton) app.find("Minor")).isChecked() && !app.shows("task 2"));
	}

	/** Locked in bulk (Modify > Lock > CONFIRM), the tasks are listed as locked and a value set in bulk reaches none of them. */
	@Test
	public void lockedTasksTakeNoValueInBulk() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		List<TextView> views = app.views();
		app.click(views.get(views.indexOf(app.find("Add task")) + 1), false);
		app.tap("Modify").tap("Lock").tap("CONFIRM");
		app.tap("Priority").tap("Minor");
		assertTrue(app.texts().toString(), !app.shows("Modify"));
		while (!app.title().equals("Binder"))
			app.back();
		app.tap("Search").tap("Locked");
		assertTrue(app.texts().toString(), app.texts().stream().filter(t -> t.endsWith("\nCritical")).count() == 2);
	}
}
