package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import host.PhoneGeocoder;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A GPS position field on a record: "Calculate GPS position" turns the record's name (an address) into a place
 * through the phone's geocoder, and "Calculate address" writes the place's address back into the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = PhoneGeocoder.class)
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
}
