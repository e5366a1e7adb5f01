package app.editor.selection;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Records of a binder made from the "Tasks to do" example: their page, moving through a list, editing values. */
@RunWith(RobolectricTestRunner.class)
public class RecordPageTest {

	/** A search result opens on its record page, numbered in the results, with previous and next. */
	@Test
	public void aRecordPageMovesToTheNextAndPreviousResult() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Search").tap("Text");
		focusField(app.activity.getWindow().getDecorView());
		app.type("Task");
		app.tap("Task 2");
		assertTrue(app.texts().toString(), app.shows("Task 2") && app.shows("2 / 10"));
		// the page's previous and next icons stand just before its Copy action
		List<TextView> views = app.views();
		app.click(views.get(views.indexOf(app.find("Copy")) - 1), false);
		assertTrue(app.texts().toString(), app.shows("Task 3") && app.shows("3 / 10"));
		views = app.views();
		app.click(views.get(views.indexOf(app.find("Copy")) - 2), false);
		assertTrue(app.texts().toString(), app.shows("2 / 10"));
	}

	/** A task opened in its list takes a new name, a progress choice (a radio group) and a due date; the page redrawn shows them. */
	@Test
	public void aTaskTakesANewNameAndAChoice() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		// the rows show the due dates (tomorrow on): the second is Task 2's, which opens in place with its fields
		tapRow(app, "Tasks 10 tasks", 1);
		app.find("task 2").requestFocus();
		app.type("Task two");
		app.tap("Done");
		assertTrue(app.texts().toString(), app.shows("Task two") && ((RadioButton) app.find("Done")).isChecked()
				&& !((RadioButton) app.find("In progress")).isChecked());
		// the due date: its picker, set and confirmed
		// the list's column is named "Due date" too: the record's field is the last
		List<TextView> views = app.views();
		int due = views.size() - 1;
		while (!"Due date".contentEquals(views.get(due).getText()))
			due--;
		app.click(views.get(due + 1), false);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(2027, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(app.texts().toString(), app.shows("1/5/27"));
	}

	/** Taps the list's row number n (from 0) under its title. */
	static void tapRow(Driver app, String title, int n) {
		List<TextView> views = app.views();
		for (int i = views.indexOf(app.find(title)) + 1; i < views.size(); i++)
			if (views.get(i).isClickable() && n-- == 0) {
				app.click(views.get(i), false);
				return;
			}
		throw new AssertionError("no such row: " + app.texts());
	}

	/** Driver.tap does not focus an empty field under Robolectric: focus it as a tap on it does. */
	static boolean focusField(View v) {
		if (v instanceof EditText && v.isShown())
			return v.requestFocus();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (focusField(((ViewGroup) v).getChildAt(i)))
					return true;
		return false;
	}
}
