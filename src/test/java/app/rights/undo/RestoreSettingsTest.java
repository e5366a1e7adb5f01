package app.rights.undo;

import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleted settings come back through the binder Settings page's menu (UndoRightsAction, "Restore"). */
@RunWith(RobolectricTestRunner.class)
public class RestoreSettingsTest {

	/**
	 * Priority deleted from the "Tasks to do" project: the Settings page then ends with its menu icon, whose Restore
	 * lists the field; restored, the tasks show their priority again once the binder is opened again.
	 */
	@Test
	public void aDeletedFieldIsRestoredFromTheSettingsMenu() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Settings").click(app.last("Task"), false);
		app.tap("Priority").tap("Delete").tap("CONFIRM").back();
		List<TextView> views = app.allViews();
		app.click(views.get(views.size() - 2), false);
		app.tap("Restore");
		assertTrue(app.texts().toString(), app.shows("Priority"));
		app.tap("Priority");
		assertTrue(app.texts().toString(), !app.shows("Priority"));
		while (!app.title().equals("Binders") || !app.shows("Add"))
			app.back();
		app.tap("Tasks to do").tap("CONFIRM").tap("Task");
		app.click(app.allViews().get(app.allViews().indexOf(app.find("Tasks 10 tasks")) + 1), false);
		assertTrue(app.texts().toString(), ((RadioButton) app.find("Critical")).isChecked());
	}
}
