package app.sort;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import app.query.plan.ScenarioKind;
import app.sync.tasks.FirstSyncTask;
import app.text.phrase.LocalizedText;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world atlas's sort orders list the countries by area, largest or smallest first. */
@RunWith(RobolectricTestRunner.class)
public class SortOrderTest {

	@Test
	public void theAtlasSortOrdersListTheCountriesByArea() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText())).tap("Country");
		sortBy(d, "Largest");
		assertEquals("[Russian federation, Antarctica, Canada]", firstRows(d, "Largest").toString());
		sortBy(d, "Smallest");
		// Countries with no area (Gibraltar, Holy see) come last.
		assertEquals("[Monaco, Tokelau, Cocos (keeling) islands]", firstRows(d, "Smallest").toString());
	}

	@Test
	public void theCountryNamesSortInReverseOnceTheProjectOrderSaysSo() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText())).tap("Settings");
		// The binder's settings list its projects by name (Continent, Country); a project's settings sit behind
		// the unlabelled entry above "Use fields to fill and link forms".
		List<String> texts = d.texts();
		assertEquals("[Continent, Country]", texts.subList(texts.indexOf("2 projects") + 1, texts.indexOf("2 projects") + 3).toString());
		d.click(d.last("Country"), false);
		List<android.view.View> shown = d.leaves();
		d.click(shown.get(shown.indexOf(d.find("Use fields to fill and link forms")) - 1), false);
		// The first column's orders show: a text offers four (normal, reverse, numerical, numerical reverse).
		d.tap("Sort order");
		assertEquals(true, d.shows("Numerical reverse"));
		d.tap("Reverse").back().back().back().tap("Country");
		assertEquals("[Zimbabwe, Zambia, Yemen]", firstRows(d, "Countries").toString());
	}

	/** The list's toolbar icon (after "Add country") > Sort order > the order's switch. */
	private static void sortBy(Driver d, String order) {
		List<TextView> views = d.views();
		for (int i = 0; i < views.size(); i++)
			if ("Add country".contentEquals(views.get(i).getText())) {
				d.click(views.get(i + 1), false);
				break;
			}
		d.tap("Sort order").tap(order);
	}

	/** The first three rows under the list's caption (the order's name, the count, the page). */
	private static List<String> firstRows(Driver d, String caption) {
		List<String> texts = d.texts();
		for (int i = 0; i < texts.size(); i++)
			if (texts.get(i).startsWith(caption + " 249"))
				return texts.subList(i + 1, i + 4);
		throw new AssertionError(texts.toString());
	}
}
