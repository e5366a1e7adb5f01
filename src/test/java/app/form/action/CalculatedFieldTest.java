package app.form.action;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the start: a number field calculated from two others (field's page > Calculation) follows their values on a record. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalculatedFieldTest {
	@Test
	public void aConsumptionFieldFollowsTheLitersAndDistanceTypedOnARecord() {
		Driver d = Driver.launch();
		d.tap("Add").tap("CONFIRM").tap("Settings").tap("Add");
		AddProjectTest.fieldAfter(d, "Name singular").type("Trip");
		d.tap("CONFIRM");
		AddProjectTest.addField(d, "AddNumber", null, "Distance");
		AddProjectTest.addField(d, "AddNumber", null, "Liters");
		AddProjectTest.addField(d, "AddNumber", null, "Consumption");
		// Consumption = Liters ∕ Distance × 100
		d.tap("Consumption").tap("Calculation").tap("Operations +-×⁄Sum");
		d.tap("Add").tap("Field from the current form").tap("Liters").back();
		d.tap("Add").tap("Division∕").tap("Field from the current form").tap("Distance").back();
		d.tap("Add").tap("Multiplication×").tap("Constant value");
		AddProjectTest.fieldAfter(d, "Constant value").type("100").back();
		assertEquals("CalculationSumLiters∕SumDistance×100", d.find("Calculation").getText().toString());
		d.back().back().back().tap("Trip").tap("Add Trip");
		AddProjectTest.fieldAfter(d, "Distance").type("250");
		AddProjectTest.fieldAfter(d, "Liters").type("15");
		assertEquals("6", consumption(d));
		AddProjectTest.fieldAfter(d, "Distance").type("300");
		assertEquals("5", consumption(d));
		// divided by a field left empty: no value
		AddProjectTest.fieldAfter(d, "Distance").type("");
		assertEquals("", consumption(d));
	}

	private static String consumption(Driver d) {
		return AddProjectTest.after(d, "Consumption", EditText.class).getText().toString();
	}
}
