package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.editor.selection.FilterableListAction;
import app.sync.tasks.SetupAction;
import host.Driver;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text search on a binder made from the world atlas lists the records holding the word and no others. */
@RunWith(RobolectricTestRunner.class)
public class TextSearchTest {

	@Test
	public void aTextSearchListsOnlyTheMatchingRecords() {
		Driver app = search("Paris");
		assertTrue(app.texts().toString(), app.shows("1 found") && app.shows("France"));
		assertFalse(app.texts().toString(), app.shows("Afghanistan"));

		focusField(app.activity.getWindow().getDecorView());
		app.type("Guinea");
		assertTrue(app.texts().toString(), app.shows("4 found") && app.shows("Guinea-bissau") && app.shows("Conakry"));
		assertFalse(app.texts().toString(), app.shows("France"));

		focusField(app.activity.getWindow().getDecorView());
		app.type("Qwzxv");
		assertTrue(app.texts().toString(), app.shows("0 found") && !app.shows("Guinea"));
	}

	/** A word most records hold fills every row the list has room for. */
	@Test
	public void aWordFoundInMoreRecordsThanTheListHoldsFillsEveryRow() {
		Driver app = search("a");
		int rows = 0;
		for (String text : app.texts())
			if (text.contains("\n"))
				rows++;
		assertEquals(app.texts().toString(), FilterableListAction.maxItems, rows);
	}

	/** A country found by its capital shows where the capital lies. */
	@Test
	public void aCountryFoundByItsCapitalShowsTheCapitalsCoordinates() {
		Driver app = search("Vientiane");
		assertTrue(app.texts().toString(), app.shows("1 found") && app.shows("Vientiane 17.966667,102.600000"));
	}

	/** Binder from the world atlas > Search > Text, with the word typed into the query. */
	private static Driver search(String word) {
		Driver app = Driver.open(new SetupAction(null, Collections.emptyList()));
		app.tap("World atlas");
		app.tap("CONFIRM");
		app.tap("Search");
		app.tap("Text");
		focusField(app.activity.getWindow().getDecorView());
		app.type(word);
		return app;
	}

	/** Tapping "Text" shows the query field without focusing it under Robolectric: focus it as a tap on it does. */
	private static boolean focusField(View v) {
		if (v instanceof EditText && v.isShown())
			return v.requestFocus();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (focusField(((ViewGroup) v).getChildAt(i)))
					return true;
		return false;
	}
}
