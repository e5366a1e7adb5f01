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
		assertTrue(app.texts().toString(), app.shows("Fuel fills6 fuel fills"));
		// the fills are listed by date; the second one opens in place
		List<String> texts = app.texts();
		app.tap(texts.get(texts.indexOf("Fuel fills6 fuel fills") + 2));
		// the second by date either way: 10.1 l over 1102 - 1000 km, or 5.2 l over 1355 - 1305 km
		assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("1,102") && t.contains("9.90")
				|| t.contains("1,355") && t.contains("10.40")));
	}
}
