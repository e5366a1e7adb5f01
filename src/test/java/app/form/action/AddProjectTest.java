package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the home page: an empty binder, a project with a text, a number, a date, a check box and a selection field,
 * one record filled in on its page, listed, and found again with its values after the app is started again; then
 * the field tools of the project's page, one test each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddProjectTest {
	@Test
	public void addsAProjectWithFieldsOfEachMainKindAndARecordKeptAcrossARestart() {
		Driver d = emptyProject("Book");
		assertTrue(d.texts().toString(), d.shows("Use fields to fill and link forms"));
		addField(d, "Add Text", null, "Title");
		addField(d, "Add Number", null, "Pages");
		addField(d, "Add Date", null, "Published");
		addField(d, "Add Possibility", "Check box", "Read");
		addField(d, "Add Possibility", "Priority", "Rank");
		assertFalse(d.texts().toString(), d.shows("Add Masculine"));
		d.back().back();
		d.tap("Book");
		assertTrue(d.texts().toString(), d.shows("Books 0 Books"));
		d.tap("Add Book");
		assertTrue(d.texts().toString(), d.shows("Books 1 Book"));
		fieldAfter(d, "Name").type("Dune");
		fieldAfter(d, "Title").type("Frank Herbert");
		fieldAfter(d, "Pages").type("412");
		d.click(after(d, "Published", TextView.class), false).tap("Now").back();
		d.click(after(d, "Read", CheckBox.class), false);
		assertTrue(((CheckBox) after(d, "Read", CheckBox.class)).isChecked());
		d.click(after(d, "Rank", TextView.class), false).tap("High");
		assertEquals("High", after(d, "Rank", TextView.class).getText().toString());
		d.back();
		assertTrue(d.texts().toString(), d.shows("Dune"));
		d.back().back();
		d.activity.finish();

		Driver again = Driver.launch();
		again.tap("Binder").tap("CONFIRM").tap("Book").tap("Dune");
		assertEquals("Frank Herbert", after(again, "Title", EditText.class).getText().toString());
		assertEquals("412.00", after(again, "Pages", EditText.class).getText().toString());
		assertNotEquals("Published", after(again, "Published", TextView.class).getText().toString());
		assertTrue(((CheckBox) after(again, "Read", CheckBox.class)).isChecked());
		assertEquals("High", after(again, "Rank", TextView.class).getText().toString());
	}

	/** The project's page: its name typed over is the project's new name on the binder's page and its list. */
	@Test
	public void renamesAProject() {
		Driver d = newProject();
		fieldAfter(d, "Name singular").type("Novel");
		d.back().back();
		assertTrue(d.texts().toString(), d.shows("Novel") && !d.shows("Book"));
		d.tap("Novel");
		assertTrue(d.texts().toString(), d.shows("Novels 0 Novels"));
	}

	/** The list's menu (the icon after "Add task") > Project: the name typed there is kept when the binder is opened again. */
	@Test
	public void aProjectRenamedFromItsListMenuIsKeptWhenTheBinderIsOpenedAgain() {
		Driver d = Driver.launch().tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		d.click(after(d, "Add task", TextView.class), false).tap("Project");
		fieldAfter(d, "Name singular").type("chore");
		while (!d.texts().contains("Add"))
			d.back();
		d.tap("Tasks to do").tap("CONFIRM");
		assertTrue(d.texts().toString(), d.texts().contains("Chore") && !d.texts().contains("Task"));
	}

	/** A field's page (tapped in the project's field list): its name typed over is the field's new name. */
	@Test
	public void renamesAField() {
		Driver d = newProject();
		d.tap("Title");
		for (TextView box : d.allViews())
			if (box instanceof EditText && box.getText().toString().equals("Title"))
				box.requestFocus();
		d.type("Author").back();
		assertTrue(d.texts().toString(), d.shows("Author") && !d.shows("Title"));
	}

	/** A field's page > Copy > CONFIRM: the copy stands in the form and on records. */
	@Test
	public void copiesAField() {
		Driver d = newProject();
		d.tap("Title").tap("Copy").tap("CONFIRM").back();
		assertEquals(d.texts().toString(), 2, count(d, "Title"));
		d.back().back().tap("Book").tap("Add Book");
		assertEquals(d.texts().toString(), 2, count(d, "Title"));
	}

	/** A field's page > Convert > Number > CONFIRM: the field keeps its name and becomes a number field. */
	@Test
	public void convertsATextFieldToANumberField() {
		Driver d = newProject();
		d.tap("Title").tap("Convert").tap("Number").tap("CONFIRM");
		assertEquals("Number field", d.title());
		d.back().tap("Title");
		assertEquals("Number field", d.title());
	}

	/** A field's page > Delete: without records nothing is asked; the field leaves the form and the record page. */
	@Test
	public void deletesAField() {
		Driver d = newProject();
		d.tap("Title").tap("Delete");
		assertFalse(d.texts().toString(), d.shows("Title"));
		d.back().back().tap("Book").tap("Add Book");
		assertTrue(d.texts().toString(), d.shows("Name") && !d.shows("Title"));
	}

	/**
	 * Add > Link makes a project Author linked from Book; Add > Move from a link then moves Author's field (its only
	 * one, chosen by itself) into Book.
	 */
	@Test
	public void movesAFieldFromALinkedProject() {
		Driver d = newProject();
		openSettings(d);
		d.tap("Add").tap("Add Link");
		fieldAfter(d, "Name singular").type("Author");
		d.tap("CONFIRM");
		assertEquals(d.texts().toString(), 1, count(d, "Name"));
		openSettings(d);
		d.tap("Add").tap("Move Move from a link").tap("CONFIRM").back();
		assertEquals(d.texts().toString(), 2, count(d, "Name"));
	}

	/** The project's settings > Summary: a field ticked there shows its value in the record list's rows. */
	@Test
	public void aFieldTickedInTheSummaryShowsInTheListRows() {
		Driver d = newProject();
		openSettings(d);
		d.tap("Summary");
		for (TextView box : d.allViews())
			if (box instanceof CheckBox && (box.getText().toString().equals("Name") || box.getText().toString().equals("Title")))
				d.click(box, false);
		d.back().back().back().tap("Book").tap("Add Book");
		fieldAfter(d, "Name").type("Dune");
		fieldAfter(d, "Title").type("Frank Herbert");
		d.back();
		// the row's values apart, as their separator asks
		assertTrue(d.texts().toString(), d.texts().contains("Dune Frank Herbert"));
	}

	/**
	 * The record list's menu > Project > settings > Delete > CONFIRM: the binder has no project left (a project with
	 * fields and records; DeleteOperation confirms only then), nor after the app is started again.
	 */
	@Test
	public void deletesAProjectWithItsRecords() {
		Driver d = newProject();
		d.back().back().tap("Book").tap("Add Book");
		fieldAfter(d, "Name").type("Dune");
		d.back();
		d.click(after(d, "Add Book", TextView.class), false);
		d.tap("Project");
		openSettings(d);
		d.tap("Delete").tap("CONFIRM");
		assertTrue(d.texts().toString(), d.shows("0 forms"));
		d.back().back();
		d.activity.finish();

		Driver again = Driver.launch();
		again.tap("Binder").tap("CONFIRM");
		assertTrue(again.texts().toString(), !again.shows("Book"));
	}

	/**
	 * Two projects, a record in Book; Book's list menu > Project > settings > Convert > Novel > CONFIRM merges Book into
	 * Novel: their Name fields pair up, Book's record moves over and Book goes.
	 */
	@Test
	public void mergesAProjectIntoAnother() {
		Driver d = newProject();
		d.back().tap("Add");
		fieldAfter(d, "Name singular").type("Novel");
		d.tap("CONFIRM").back().back().tap("Book").tap("Add Book");
		fieldAfter(d, "Name").type("Dune");
		d.back().click(after(d, "Add Book", TextView.class), false);
		d.tap("Project");
		openSettings(d);
		d.tap("Convert").tap("Novel");
		assertTrue(d.texts().toString(), d.shows("Field Name"));
		d.tap("CONFIRM").tap("Novel");
		assertTrue(d.texts().toString(), d.shows("Novels 1 Novel") && d.shows("Dune") && !d.shows("Book"));
	}

	/** From the start: an empty binder with a project Book that has a text field Title; its page is shown. */
	private static Driver newProject() {
		Driver d = emptyProject("Book");
		addField(d, "Add Text", null, "Title");
		return d;
	}

	/** From the start: an empty binder (Add, CONFIRM) with a new project of that name (Settings, Add); its page is shown. */
	static Driver emptyProject(String name) {
		Driver d = Driver.launch();
		d.tap("Add").tap("CONFIRM").tap("Settings").tap("Add");
		fieldAfter(d, "Name singular").type(name);
		d.tap("CONFIRM");
		return d;
	}

	private static int count(Driver d, String text) {
		return (int) d.texts().stream().filter(text::equals).count();
	}

	/** The project page's "more" entry (just above the fields hint) > Add > kind (> preset), named, confirmed. */
	static void addField(Driver d, String kind, String preset, String name) {
		openSettings(d);
		d.tap("Add").tap(kind);
		if (preset != null)
			d.tap(preset);
		fieldAfter(d, "Name").type(name);
		d.tap("CONFIRM");
	}

	private static void openSettings(Driver d) {
		List<TextView> all = d.allViews();
		d.click(all.get(all.indexOf(d.find("Use fields to fill and link forms")) - 1), false);
	}

	/** The first view of the class shown after the label (the label's own value, for a field). */
	static TextView after(Driver d, String label, Class<? extends TextView> cls) {
		List<TextView> views = d.allViews();
		for (int i = views.indexOf(d.find(label)) + 1; ; i++)
			if (cls.isInstance(views.get(i)))
				return views.get(i);
	}

	static Driver fieldAfter(Driver d, String label) {
		after(d, label, EditText.class).requestFocus();
		return d;
	}
}
