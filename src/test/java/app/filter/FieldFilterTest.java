package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.query.plan.ScenarioKind;
import app.sync.tasks.FirstSyncTask;
import app.text.phrase.LocalizedText;
import host.Driver;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A list's Filter page keeps the records whose number lies in a range, whose field is empty, whose date is in a span. */
@RunWith(RobolectricTestRunner.class)
public class FieldFilterTest {

	@Test
	public void anAreaRangeAndAnEmptyAreaKeepTheirCountries() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText())).tap("Country").tap("Filter");
		fill(d, "Minimum", "1000000");
		fill(d, "Maximum", "1300000");
		d.back();
		List<String> texts = d.texts();
		int list = texts.indexOf("Countries 249 countries");
		assertTrue(texts.toString(), texts.contains("9 found") && list > 0);
		assertEquals("[Angola, Bolivia, plurinational state of, Colombia, Egypt, Ethiopia, Mali, Mauritania, Peru, South africa, "
				+ "Add country]", texts.subList(list + 1, list + 11).toString());

		d = Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText())).tap("Country").tap("Filter");
		// The area's "Empty" (the name's and the code's text filters come first).
		List<View> shown = d.leaves();
		int area = shown.indexOf(d.find("Area Area"));
		d.click(shown.subList(area, shown.size()).stream().filter(v -> v instanceof TextView && "Empty".contentEquals(((TextView) v).getText())).findFirst().get(), false);
		assertTrue(d.texts().toString(), d.shows("20 found") && d.shows("Gibraltar") && !d.shows("France"));
	}

	@Test
	public void aWordInTheNameFilterKeepsTheCountriesNamedWithIt() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText())).tap("Country").tap("Filter");
		// The name's filter is the first text field; it matches anywhere in the name, ignoring case.
		d.leaves().stream().filter(v -> v instanceof EditText).findFirst().get().requestFocus();
		d.type("guinea");
		d.back();
		List<String> texts = d.texts();
		int list = texts.indexOf("Countries 249 countries");
		assertTrue(texts.toString(), texts.contains("4 found") && list > 0);
		assertEquals("[Equatorial guinea, Guinea, Guinea-bissau, Papua new guinea, Add country]", texts.subList(list + 1, list + 6).toString());
	}

	@Test
	public void aDueDateSpanKeepsTheTasksDueWithinIt() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.TASKS, new LocalizedText())).tap("Task").tap("Filter");
		// The ten tasks fall due 1 to 10 days from now; the span runs from the 2nd to the 4th day, the end included.
		pick(d, "Begin", 2);
		pick(d, "End", 4);
		assertTrue(d.texts().toString(), d.shows("3 found") && d.shows("Included"));
	}

	@Test
	public void anIncludedEndReadsAsTheDayPicked() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.TASKS, new LocalizedText())).tap("Task").tap("Filter");
		pick(d, "Begin", 2);
		pick(d, "End", 4);
		// the last task kept is the one due on the 4th day, the end picked
		List<String> texts = d.texts();
		String fourth = texts.get(texts.indexOf("Tasks 10 tasks") + 3);
		assertTrue(texts.toString(), d.shows("End " + fourth));
	}

	@Test
	public void aSavedFavoriteFilterGroupFiltersAndSortsTheList() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText())).tap("Settings");
		// The binder's settings list its projects by name (Continent, Country); a project's settings sit behind
		// the unlabelled entry above "Use fields to fill and link forms".
		d.click(d.last("Country"), false);
		List<View> shown = d.leaves();
		d.click(shown.get(shown.indexOf(d.find("Use fields to fill and link forms")) - 1), false);
		d.tap("Filtering").tap("Add");
		d.leaves().stream().filter(v -> v instanceof EditText).findFirst().get().requestFocus();
		d.type("Big");
		d.tap("Favorite");
		fill(d, "Minimum", "5000000");
		d.tap("Largest");
		d.back().back().back().back().tap("Country");
		assertTrue(d.texts().toString(), d.shows("Big") && d.shows("Afghanistan"));
		d.tap("Big");
		List<String> texts = d.texts();
		int list = texts.indexOf("Largest 249 countries");
		assertTrue(texts.toString(), texts.contains("7 found") && list > 0);
		assertEquals("[Russian federation, Antarctica, Canada, United states, China, Brazil, Australia, Add country]",
				texts.subList(list + 1, list + 9).toString());
	}

	/** Types into the number field just after the label. */
	private static void fill(Driver d, String label, String value) {
		List<View> shown = d.leaves();
		for (int i = 0; i < shown.size(); i++)
			if (shown.get(i) instanceof TextView && label.contentEquals(((TextView) shown.get(i)).getText())) {
				shown.get(i + 1).requestFocus();
				d.type(value);
				return;
			}
		throw new AssertionError(d.texts().toString());
	}

	/** Taps the date before the bound's label and picks the day so many days from today in the picker. */
	private static void pick(Driver d, String label, int days) {
		List<View> shown = d.leaves();
		for (int i = 1; i < shown.size(); i++)
			if (shown.get(i) instanceof TextView && ((TextView) shown.get(i)).getText().toString().startsWith(label)) {
				d.click(shown.get(i - 1), false);
				DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
				Calendar day = Calendar.getInstance();
				day.add(Calendar.DAY_OF_MONTH, days);
				picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
				picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				Driver.idle();
				return;
			}
		throw new AssertionError(d.texts().toString());
	}

}
