package app.maps;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A list's Map (MapEntitiesAction) opens the place dialog; without Play services the map says so, and Close leaves the
 * list as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecordsMapTest {
	@Test
	public void theCountriesMapOpensAndClosesWithoutPlayServices() {
		Driver d = Driver.launch().tap("Add").tap("World atlas").tap("CONFIRM").tap("Country");
		List<TextView> views = d.allViews();
		d.click(views.get(views.indexOf(d.find("Add country")) + 1), false).tap("Map");
		assertTrue(d.texts().toString(), d.shows("Close") && d.texts().toString().contains("Google Play services"));
		d.tap("Close");
		assertTrue(d.texts().toString(), !d.shows("Close") && d.shows("Add country"));
	}
}
