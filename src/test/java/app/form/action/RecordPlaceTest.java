package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import host.PhoneGeocoder;
import host.PhoneLocation;
import host.PhoneMap;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import net.privoria.forandroid.ActiveTasks;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A GPS position field on a record: "Calculate GPS position" turns the record's name (an address) into a place
 * through the phone's geocoder, and "Calculate address" writes the place's address back into the name; its Map
 * picks a place among the other records' markers (the phone's map, host/PhoneMap), and "Retrieve the current
 * location" takes the phone's fix (host/PhoneLocation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {PhoneGeocoder.class, PhoneLocation.class, PhoneMap.View.class, PhoneMap.Map.class, PhoneMap.Pin.class,
		PhoneMap.Camera.class, PhoneMap.Pins.class, PhoneMap.Initializer.class},
		instrumentedPackages = {"com.google.android.gms.maps", "com.google.android.gms.location"})
public class RecordPlaceTest {
	@Test
	public void anAddressBecomesAPlaceAndThePlaceAnAddress() {
		Address rivoli = new Address(Locale.US);
		rivoli.setAddressLine(0, "Rue de Rivoli, Paris");
		rivoli.setLatitude(48.8606);
		rivoli.setLongitude(2.3376);
		PhoneGeocoder.answer(Collections.singletonList(rivoli));
		Driver d = AddProjectTest.emptyProject("Shop");
		AddProjectTest.addField(d, "Add GPS position", null, "Place");
		d.back().back().tap("Shop").tap("Add Shop");
		AddProjectTest.fieldAfter(d, "Name").type("Louvre");
		d.click(AddProjectTest.after(d, "Place", TextView.class), false);
		d.tap("Calculate GPS position").tap("CONFIRM");
		assertEquals(48.8606, Double.parseDouble(AddProjectTest.after(d, "Latitude", EditText.class).getText().toString()), 1e-9);
		assertEquals(2.3376, Double.parseDouble(AddProjectTest.after(d, "Longitude", EditText.class).getText().toString()), 1e-9);
		d.tap("Calculate address");
		d.click(d.last("Name"), false); // the text fields offered to receive it: Name
		d.click(d.last("CONFIRM"), false);
		d.back();
		assertEquals("Rue de Rivoli, Paris", AddProjectTest.after(d, "Name", EditText.class).getText().toString());
		assertTrue(d.texts().toString(), d.shows("48.860600,2.337600"));
	}

	/** A second shop's Map shows the first one's marker; a tap there places the focus, confirmed into the field. */
	@Test
	public void aPlaceTappedOnTheMapIsStored() {
		Driver d = AddProjectTest.emptyProject("Shop");
		AddProjectTest.addField(d, "Add GPS position", null, "Place");
		d.back().back().tap("Shop").tap("Add Shop");
		AddProjectTest.fieldAfter(d, "Name").type("Louvre");
		pick(d, 48.8606, 2.3376);
		d.back().tap("Add Shop");
		AddProjectTest.fieldAfter(d, "Name").type("Eiffel");
		d.click(AddProjectTest.after(d, "Place", TextView.class), false).tap("Map");
		assertTrue(PhoneMap.describe(), PhoneMap.describe().contains("marker 1 \"Louvre\" \"Shop\" at 48.860600,2.337600"));
		pick(d, 48.8584, 2.2945);
		assertEquals("2.2945", AddProjectTest.after(d, "Longitude", EditText.class).getText().toString().replaceAll("0+$", ""));
		d.back();
		assertTrue(d.texts().toString(), d.shows("48.858400,2.294500"));
	}

	/** The record's Map (shown unless open already) tapped at the point, then Confirm. */
	private static void pick(Driver d, double latitude, double longitude) {
		if (!d.shows("Confirm"))
			d.click(AddProjectTest.after(d, "Place", TextView.class), false).tap("Map");
		PhoneMap.tap(latitude, longitude);
		d.tap("Confirm");
	}

	/** With no fix the app says so and the field stays empty; a fix the phone knows fills it. */
	@Test
	public void theCurrentLocationFillsTheField() throws InterruptedException {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
		Driver d = AddProjectTest.emptyProject("Shop");
		AddProjectTest.addField(d, "Add GPS position", null, "Place");
		d.back().back().tap("Shop").tap("Add Shop");
		d.click(AddProjectTest.after(d, "Place", TextView.class), false).tap("Retrieve the current location");
		assertTrue(d.texts().toString(), d.shows("the device failed to detect location"));
		assertEquals("", AddProjectTest.after(d, "Latitude", EditText.class).getText().toString());
		PhoneLocation.fix(48.8584, 2.2945);
		Thread.sleep(1100); // past the app's one-second reuse of its last answer (on the real clock it reads)
		d.tap("Retrieve the current location");
		for (int i = 0; i < 300 && !ActiveTasks.items.isEmpty(); i++)
			Thread.sleep(10); // the fix is stored on the app's task thread
		Driver.idle();
		assertEquals("48.858400", AddProjectTest.after(d, "Latitude", EditText.class).getText().toString());
		assertEquals("2.294500", AddProjectTest.after(d, "Longitude", EditText.class).getText().toString());
	}
}
