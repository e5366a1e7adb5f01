package app.demo.seed;

import static org.junit.Assert.assertTrue;

import app.sync.tasks.SetupAction;
import host.Driver;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fuel example made on the setup page: a fuel fill opened in its list shows the calculated consumption per
 * 100 km since the fill before it, and its price per liter.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelExampleTest {

	@Test
	public void aFuelFillShowsItsConsumptionSinceThePreviousFill() {
		Driver app = Driver.open(new SetupAction(null, Collections.emptyList()));
		app.tap("Fuel consumption");
		app.tap("CONFIRM");
		app.tap("Fuel fill");
		assertTrue(app.texts().toString(), app.shows("Fuel fills 6 fuel fills"));
		// the fills are listed by date; the second one opens in place
		List<String> texts = app.texts();
		app.tap(texts.get(texts.indexOf("Fuel fills 6 fuel fills") + 2));
		// whichever fill the row holds (the list's order follows the seeded dates): its liters over the km since the
		// fill before it, e.g. 10.1 l over 1102 - 1000 km
		String[][] fills = {{"1000", "10.00"}, {"1102", "9.90"}, {"1202", "10.20"}, {"1305", "4.95"}, {"1355", "10.40"}, {"1408", "19.62"}};
		List<String> shown = app.texts();
		String km = shown.get(shown.indexOf("Mileage") + 1), consumption = shown.get(shown.indexOf("Consumption") + 1);
		assertTrue(shown.toString(), java.util.Arrays.stream(fills).anyMatch(f -> f[0].equals(km)
				&& Math.abs(Double.parseDouble(f[1]) - Double.parseDouble(consumption)) < 0.005));
	}

	/** The price per liter is a currency field: its precision is the currency's (cents), not none. */
	@Test
	public void aPricePerLiterKeepsTheCurrencysDecimals() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Fuel consumption").tap("CONFIRM");
		app.tap("Settings").tap("Field type").tap("7 numbers").tap("Price");
		assertTrue(app.texts().toString(), app.shows("Format 2 decimals") && app.shows("$/l"));
	}
}
