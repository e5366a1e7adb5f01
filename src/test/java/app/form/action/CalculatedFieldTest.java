package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the start: calculated fields made on a field's page (Calculation) show the values worked out from what a record holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalculatedFieldTest {
	@Test
	public void aConsumptionFieldFollowsTheLitersAndDistanceTypedOnARecord() {
		Driver d = AddProjectTest.emptyProject("Trip");
		AddProjectTest.addField(d, "Add Number", null, "Distance");
		AddProjectTest.addField(d, "Add Number", null, "Liters");
		AddProjectTest.addField(d, "Add Number", null, "Consumption");
		// Consumption = Liters ∕ Distance × 100
		d.tap("Consumption").tap("Calculation").tap("Operations");
		d.tap("Add").tap("Field from the current form").tap("Liters").back();
		d.tap("Add").tap("Division ∕").tap("Field from the current form").tap("Distance").back();
		d.tap("Add").tap("Multiplication ×").tap("Constant value");
		AddProjectTest.fieldAfter(d, "Constant value").type("100").back();
		assertEquals("Calculation Sum Liters ∕ Sum Distance × 100", d.find("Calculation Sum").getText().toString());
		// "Entered else calculated" by default (an edit box on records); No entry shows the value only
		d.click(AddProjectTest.after(d, "Stored if", CheckBox.class), false);
		d.back().back().back().tap("Trip").tap("Add Trip");
		AddProjectTest.fieldAfter(d, "Distance").type("250");
		AddProjectTest.fieldAfter(d, "Liters").type("15");
		assertEquals("6.00", consumption(d));
		AddProjectTest.fieldAfter(d, "Distance").type("300");
		assertEquals("5.00", consumption(d));
		// divided by a field left empty: no value, the field is not shown
		AddProjectTest.fieldAfter(d, "Distance").type("");
		assertFalse(d.texts().toString(), d.shows("Consumption"));
	}

	@Test
	public void aDayDifferenceCountsTheNightsBetweenTheDatesPicked() {
		Driver d = AddProjectTest.emptyProject("Stay");
		AddProjectTest.addField(d, "Add Date", "Day", "Arrival");
		AddProjectTest.addField(d, "Add Date", "Day", "Departure");
		AddProjectTest.addField(d, "Add Number", null, "Nights");
		d.tap("Nights").tap("Calculation").tap("Day between dates");
		d.click(entryAfter(d, "First condition"), false);
		d.tap("Field from the current form").tap("Departure").back();
		d.click(entryAfter(d, "Second condition"), false);
		d.tap("Field from the current form").tap("Arrival").back();
		d.back().back().back().tap("Stay").tap("Add Stay");
		pick(d, "Arrival", 2026, 6, 28);
		pick(d, "Departure", 2026, 7, 4);
		assertEquals("7.00", AddProjectTest.after(d, "Nights", EditText.class).getText().toString());
	}

	/** The user picks the day in the date field's picker and confirms it. */
	/** The condition's entry: the first clickable view after its label (a "Required" note may come between). */
	private static TextView entryAfter(Driver d, String label) {
		java.util.List<TextView> views = d.allViews();
		for (int i = views.indexOf(d.find(label)) + 1; ; i++)
			if (views.get(i).isClickable())
				return views.get(i);
	}

	private static void pick(Driver d, String field, int year, int month, int day) {
		d.click(AddProjectTest.after(d, field, TextView.class), false);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Driver.idle();
	}

	private static String consumption(Driver d) {
		return AddProjectTest.after(d, "Consumption", TextView.class).getText().toString();
	}
}
