package app.editor.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A record's actions on a binder made from the "Tasks to do" example, each from its record page's menu. */
@RunWith(RobolectricTestRunner.class)
public class RecordActionsTest {

	/** Opens the task's page from a text search. */
	static Driver openTask(String name) {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Search").tap("Text");
		RecordPageTest.focusField(app.activity.getWindow().getDecorView());
		app.type("Task");
		return app.tap(name);
	}

	@Test
	public void aCopiedTaskIsAnEleventhTask() {
		Driver app = openTask("Task 2");
		app.tap("Copy");
		assertTrue(app.texts().toString(), app.shows("Copy 1 task"));
		app.tap("CONFIRM");
		while (!app.title().equals("Binder"))
			app.back();
		app.tap("Task");
		assertTrue(app.texts().toString(), app.shows("Tasks 11 tasks"));
	}

	/** Two copies (the page's "Number of copies") open a list of the new forms, and the task list has twelve. */
	@Test
	public void twoCopiesOfATaskAreListedAndAdded() {
		Driver app = openTask("Task 2");
		app.tap("Copy");
		for (TextView v : app.allViews())
			if (v instanceof EditText && v.getText().toString().equals("1"))
				v.requestFocus();
		app.type("2");
		assertTrue(app.texts().toString(), app.shows("Copy 2 tasks"));
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("2 new forms"));
		while (!app.title().equals("Binder"))
			app.back();
		app.tap("Task");
		assertTrue(app.texts().toString(), app.shows("Tasks 12 tasks"));
	}

	/** Deleted, the task leaves the list for the recycle bin; tapped there, it is restored. */
	@Test
	public void aDeletedTaskIsRestoredFromTheRecycleBin() {
		Driver app = openTask("Task 3");
		app.tap("Delete").tap("CONFIRM");
		// back from the search to the binder's page
		app.back();
		app.tap("Search").tap("Recycle bin");
		assertTrue(app.texts().toString(), RecordChangesKeptTest.rows(app, "Task 3"));
		app.tap("Task 3");
		assertTrue(app.texts().toString(), !RecordChangesKeptTest.rows(app, "Task 3"));
		app.tap("Task");
		assertTrue(app.texts().toString(), app.shows("Tasks 10 tasks"));
	}

	/**
	 * Archived (the switch on its Delete page, "Archive"), the task leaves the list and is
	 * listed under Search > Archives, also once the binder is opened again.
	 */
	@Test
	public void anArchivedTaskLeavesTheListAndIsKeptInTheArchives() {
		Driver app = openTask("Task 3");
		app.tap("Delete");
		for (TextView v : app.allViews())
			if (v instanceof CheckBox)
				app.click(v, false);
		assertTrue(app.texts().toString(), app.shows("Archive 1 task"));
		app.tap("CONFIRM");
		while (!app.shows("Add"))
			app.back();
		app.tap("Tasks to do").tap("CONFIRM").tap("Task");
		assertTrue(app.texts().toString(), app.shows("Tasks 9 tasks"));
		app.back();
		app.tap("Search").tap("Archives");
		assertTrue(app.texts().toString(), RecordChangesKeptTest.rows(app, "Task 3") && !RecordChangesKeptTest.rows(app, "Task 4"));
	}

	/** Compared with another task, each field shows both values. */
	@Test
	public void twoTasksAreComparedFieldByField() {
		Driver app = openTask("Task 2");
		RecordChangesKeptTest.recordMenu(app).tap("Compare");
		// under the page: its menu, the list's icon, then the other tasks by date: Task 1, Task 3 ...
		RecordPageTest.tapRow(app, "Delete", 3);
		assertTrue(app.texts().toString(), app.title().equals("Result") && app.shows("Task 2 | Task 3")
				&& app.shows("In progress | Done") && app.shows("High | Regular"));
	}

	/** The task's changes: its values as made, under the date they were written. */
	@Test
	public void aTasksChangesListItsValuesAsMade() {
		Driver app = openTask("Task 2");
		RecordChangesKeptTest.recordMenu(app).tap("Changes");
		assertTrue(app.texts().toString(), app.title().equals("Changes") && app.shows("Creation")
				&& app.shows("Task 2") && app.shows("In progress") && app.shows("High"));
	}

	/**
	 * Task 2 given Task 1's identification code (its Changes page): Search > Errors > menu > "Already used
	 * identification code" lists it; its button (the "1 found" line) > CONFIRM gives it a new code.
	 */
	@Test
	public void aTaskWithAnotherTasksCodeIsGivenANewOne() {
		Driver app = openTask("Task 2");
		RecordChangesKeptTest.recordMenu(app).tap("Changes").tap("CONFIRM");
		app.fields().get(app.fields().size() - 1).requestFocus();
		app.type("2");
		app.click(app.allViews().get(app.allViews().indexOf(app.find("CONFIRM")) + 3), false);
		duplicates(app);
		assertTrue(app.texts().toString(), RecordChangesKeptTest.rows(app, "Task 2") && app.shows("1 found"));
		app.tap("1 found").tap("CONFIRM");
		duplicates(app);
		assertTrue(app.texts().toString(), !RecordChangesKeptTest.rows(app, "Task 2"));
	}

	/** Back to the binder's page, then Search > Errors > the list's menu > Already used identification code. */
	private static void duplicates(Driver app) {
		while (!app.title().equals("Binder"))
			app.back();
		app.tap("Search").tap("Errors");
		List<TextView> views = app.allViews();
		app.click(views.get(views.indexOf(app.find("Filter")) + 1), false);
		app.tap("Already used identification code");
	}

	/** The name's own page (the link after its box) > a new name typed > Changes: that value's history alone, newest first. */
	@Test
	public void aValuesChangesListItsFormerValues() {
		Driver app = openTask("Task 2");
		List<TextView> views = app.allViews();
		app.click(views.get(views.indexOf(app.find("task 2")) + 1), false);
		app.fields().get(app.fields().size() - 1).requestFocus();
		app.type("Task two");
		app.tap("Changes");
		List<String> texts = app.texts();
		assertTrue(texts.toString(), app.title().equals("Changes") && texts.indexOf("Task two") >= 0
				&& texts.indexOf("Task two") < texts.indexOf("Task 2") && !app.shows("In progress"));
	}

	/**
	 * A fuel fill's values, each from its own page (the link after its box): Consumption's Copy puts it on the
	 * phone's clipboard and its Calculations shows the formula; Volume's Paste takes it, Erase empties it.
	 */
	@Test
	public void aValueIsCopiedPastedAndErasedFromItsOwnPage() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Fuel consumption").tap("CONFIRM").tap("Fuel fill");
		RecordPageTest.tapRow(app, "Fuel fills 6 fuel fills", 1);
		String consumption = box(app, "Consumption").getText().toString();
		valuePage(app, "Consumption").tap("Copy to clipboard");
		ClipboardManager clipboard = app.activity.getSystemService(ClipboardManager.class);
		// the value as shown, with its unit ("10.40 gal/100")
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(copied, copied.startsWith(consumption));
		app.tap("Calculations");
		assertTrue(app.texts().toString(), app.shows("Operations Volume ∕ Operations Mileage − Mileage"));
		app.back().back();
		valuePage(app, "Volume").tap("Paste from clipboard");
		assertEquals(consumption, box(app, "Volume").getText().toString());
		app.tap("Erase").tap("CONFIRM");
		assertEquals("", box(app, "Volume").getText().toString());
	}

	/**
	 * A shipper of the CRM example: First name's own page > Send hands the value to the phone's chooser, the empty
	 * Last name's offers no Send; with an e-mail (its Address part), the record's menu > Export > TXT offers that
	 * address and mails the record's text to it.
	 */
	@Test
	public void aValueIsSentAndARecordMailedToItsAddress() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Customer relations CRM").tap("CONFIRM").tap("Shipper").tap("Add shipper");
		box(app, "First name").requestFocus();
		app.type("Ada");
		valuePage(app, "First name").tap("Send");
		Intent chooser = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals("Ada", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		app.back();
		assertTrue(app.texts().toString(), !valuePage(app, "Last name").shows("Send"));
		app.back();
		// the Address part's label, then its entry
		List<TextView> address = app.views().stream().filter(v -> "Address".contentEquals(v.getText())).collect(java.util.stream.Collectors.toList());
		app.click(address.get(address.size() - 1), false);
		box(app, "Email").requestFocus();
		app.type("ada@example.org");
		app.back();
		RecordChangesKeptTest.recordMenu(app).tap("Export").tap("TXT").tap("Ada@example.org Email");
		Intent mail = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " mailto:ada@example.org", mail.getAction() + " " + mail.getData().getScheme() + ":" + mail.getData().getSchemeSpecificPart());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("first name: Ada last name:"));
	}

	/** The field's box on the record page: the one right after its label. */
	private static EditText box(Driver app, String label) {
		List<TextView> views = app.allViews();
		for (int i = 1; ; i++)
			if (views.get(i) instanceof EditText && label.contentEquals(views.get(i - 1).getText()))
				return (EditText) views.get(i);
	}

	/** The value's own page: the link right after its box. */
	private static Driver valuePage(Driver app, String label) {
		List<TextView> views = app.allViews();
		return app.click(views.get(views.indexOf(box(app, label)) + 1), false);
	}

	/** From the start: the project's list > the icon after "Add task" > Project > the icon after its last field > Validation. */
	static Driver validationPage() {
		return projectSettings().tap("Validation");
	}

	/** From the start: the project's list > the icon after "Add task" > Project > the icon after its last field. */
	static Driver projectSettings() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		List<TextView> views = app.views();
		app.click(views.get(views.indexOf(app.find("Add task")) + 1), false);
		app.tap("Project");
		views = app.views();
		return app.click(views.get(views.indexOf(app.find("Priority")) + 1), false);
	}

	/**
	 * The name ticked on the project's Erase page is a locked field: a locked task shows it read-only and offers
	 * no Erase; unlocked (Modify), its Erase clears the name alone.
	 */
	@Test
	public void aTasksLockedFieldsAreErasedOnceItIsUnlocked() {
		Driver app = projectSettings().tap("Erase");
		for (TextView v : app.views())
			if (v instanceof CheckBox && "Name".contentEquals(v.getText()))
				app.click(v, false);
		app.back().back().tap("Search").tap("Text");
		RecordPageTest.focusField(app.activity.getWindow().getDecorView());
		app.type("Task").tap("Task 2");
		RecordChangesKeptTest.recordMenu(app).tap("Locked");
		assertTrue(app.texts().toString(), !app.shows("Erase") && !app.shows("task 2") && app.shows("Modify"));
		app.tap("Modify").tap("Erase");
		assertTrue(app.texts().toString(), !app.shows("ask 2") && app.shows("In progress") && app.shows("High"));
	}

	/** Back to the tasks, Task 2's name emptied. */
	static void emptyTask2sName(Driver app) {
		while (!app.shows("Tasks 10 tasks"))
			app.back();
		RecordPageTest.tapRow(app, "Tasks 10 tasks", 1);
		app.find("task 2").requestFocus();
		app.type("");
	}

	/** The name made required (its box on the validation page): emptied, it shows "required"; Search > Errors lists the task. */
	@Test
	public void anEmptiedRequiredNameIsReportedAsAnError() {
		Driver app = validationPage();
		for (TextView v : app.views())
			if (v instanceof CheckBox && "Name".contentEquals(v.getText()))
				app.click(v, false);
		emptyTask2sName(app);
		assertTrue(app.texts().toString(), app.shows("required"));
		while (!app.shows("Search"))
			app.back();
		app.tap("Search").tap("Errors");
		assertTrue(app.texts().toString(), app.shows("In progress") && app.shows("High"));
	}

	/** A validation rule "if the name is empty then error" with its message: a task whose name is emptied shows it. */
	@Test
	public void aValidationRuleShowsItsMessage() {
		Driver app = validationPage();
		app.tap("Add");
		// the rule's condition: the entry just above "Message"
		List<TextView> views = app.views();
		app.click(views.get(views.indexOf(app.find("Message")) - 1), false);
		app.tap("Empty field");
		// the field: Name, in the list of fields under the condition
		TextView name = null;
		for (TextView v : app.views())
			if ("Name".contentEquals(v.getText()))
				name = v;
		app.click(name, false);
		app.back();
		RecordPageTest.focusField(app.activity.getWindow().getDecorView());
		app.type("A task needs a name");
		app.tap("Error");
		emptyTask2sName(app);
		assertTrue(app.texts().toString(), app.shows("A task needs a name"));
	}
}
