package app.chart;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.query.plan.ScenarioKind;
import app.sync.tasks.FirstSyncTask;
import app.text.phrase.LocalizedText;
import host.Driver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics of the atlas's country areas: the list's footer and the chart of areas by bucket; the binder's own Statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void theStatisticsChosenForTheAreaShowUnderTheCountryList() {
		Driver d = atlas().tap("Settings");
		// The binder's settings list its projects by name (Continent, Country); a project's settings sit behind
		// the unlabelled entry above "Use fields to fill and link forms".
		d.click(d.last("Country"), false);
		List<View> shown = d.leaves();
		d.click(shown.get(shown.indexOf(d.find("Use fields to fill and link forms")) - 1), false);
		d.tap("Statistics");
		// Each field's name heads its statistics (text after a closed entry is drawn in a row of its own).
		String page = d.texts().toString();
		assertTrue(page, page.contains("Area, Total, Minimum") && page.contains("Margin of error 90%, Population, Total, Minimum"));
		// Each statistic is offered for the area, then for the population: the first of each name is the area's.
		for (String statistic : new String[] { "Total", "Minimum", "Average", "Maximum", "Number of values", "Deviation" })
			d.tap(statistic);
		d.back().back().back().tap("Country");
		String texts = d.texts().toString();
		// 229 of the 249 countries have an area; the deviation is the sample's.
		assertTrue(texts, texts.contains("Total Area, 147,226,163, Minimum Area, 2, Average Area, 642,909.0, "
				+ "Maximum Area, 17,098,242, Number of values Area, 229, Deviation Area, 1,994,761.5"));
	}

	@Test
	public void theChartOfTheAreaGroupsTheCountriesByArea() {
		Driver d = atlas().tap("Country");
		List<TextView> views = d.views();
		for (int i = 0; i < views.size(); i++)
			if ("Add country".contentEquals(views.get(i).getText())) {
				d.click(views.get(i + 1), false);
				break;
			}
		d.tap("Statistics");
		// The page picks the first series (the variety); the button before CONFIRM adds a second one.
		List<View> shown = d.leaves();
		d.click(shown.get(shown.indexOf(d.find("CONFIRM")) - 1), false);
		d.tap("Area").tap("CONFIRM");
		// Each bucket of 2,000,000 km² that holds countries: its count and their average population (Antarctica has none).
		String texts = d.texts().toString().replaceAll("\\s*\n\\s*", " / ").replace('\u00a0', ' ');
		assertTrue(texts, texts.contains("Country / variety / area, Number of forms, Average population, Country, "
				+ "0 km² / 215 / 16,460,858.2, 2,000,000 km² / 7 / 200,055,115.4, 6,000,000 km² / 1 / 22,015,576.0, "
				+ "8,000,000 km² / 4 / 474,276,090.2, 14,000,000 km² / 1, 16,000,000 km² / 1 / 138,082,178.0"));
	}

	@Test
	public void theBindersStatisticsOfferItsOwnProjectsNotTheAccountsUsers() {
		// Books: the first of its own projects with records (Author) is picked, and its count is the binder's author.
		Driver d = Driver.launch().tap("Add").tap("Books").tap("CONFIRM").menu().tap("Statistics");
		assertTrue(d.texts().toString(), d.shows("Author / variety") && !d.shows("User"));
		d.tap("CONFIRM");
		assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("Number of forms", "Author\n1")));
		// A binder whose one project has no records has none to offer (the account's User has one).
		d = Driver.launch().tap("Add").tap("CONFIRM").tap("Settings").tap("Add");
		d.fields().get(2).requestFocus();
		d.type("Car").tap("CONFIRM").back().back().menu().tap("Statistics");
		assertTrue(d.texts().toString(), d.shows("0 available projects") && !d.shows("User"));
	}

	@Test
	public void aChartWithAVarietySeriesIsListedAgainOnceTheBinderIsReopened() {
		// Books: the chart of its authors by variety, the binder closed and opened again (its file read back).
		Driver d = Driver.launch().tap("Add").tap("Books").tap("CONFIRM").menu().tap("Statistics").tap("CONFIRM");
		while (!d.shows("Add"))
			d.back();
		d.tap("Books").tap("CONFIRM").menu().tap("Statistics");
		assertTrue(d.texts().toString(), d.shows("Author / variety") && d.shows("Add") && !d.shows("CONFIRM"));
		d.tap("Author / variety");
		assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("Number of forms", "Author\n1")));
	}

	private static Driver atlas() {
		return Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText()));
	}
}
