package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import app.sync.tasks.SetupAction;
import host.Driver;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start: a formula reads a hidden field (FormElement.filterHidden is the field's primitive view, hidden or
 * not). The Shop example's invoices take the delivery charge and the tax rate from the shop's hidden fields; a
 * formula of one's own still computes once the field it reads is hidden (No entry and no formula).
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenFieldFormulaTest {
	@Test
	public void formulasReadHiddenFields() {
		Driver d = Driver.open(new SetupAction(null, Collections.emptyList()));
		d.tap("Shop").tap("CONFIRM");
		List<String> texts = d.texts();
		d.click(d.views().get(texts.indexOf("Product") - 1), false).click(d.last("Shop"), false);
		// delivery charge, subtotal and tax; the total adds them
		assertTrue(d.texts().toString(), d.shows("11/10/26 $5.00 $240.00 $48.00 Ordered Yes") && d.shows("$288.00"));
		d.tap("Add").tap("New");
		assertEquals("5.00", AddProjectTest.after(d, "Delivery charge", EditText.class).getText().toString());
		assertEquals("1.00", AddProjectTest.after(d, "Tax amount", EditText.class).getText().toString());
		assertEquals("6.00", AddProjectTest.after(d, "Total", TextView.class).getText().toString());

		d = AddProjectTest.emptyProject("Trip");
		AddProjectTest.addField(d, "Add Number", null, "Distance");
		AddProjectTest.addField(d, "Add Number", null, "Double");
		d.tap("Double").tap("Calculation").tap("Field from the current form").tap("Distance");
		d.tap("Entered else calculated").tap("Calculated on demand Recalculation button");
		d.back().back().back().tap("Trip").tap("Add Trip");
		AddProjectTest.fieldAfter(d, "Distance").type("250");
		// Distance hidden: No entry, no formula
		d.back().tap("Settings").click(d.last("Trip"), false).tap("Distance").tap("Calculation");
		d.click(AddProjectTest.after(d, "Absolute value", CheckBox.class), false);
		d.back().back().back().tap("Trip").click(d.last("Trip"), false).tap("Calculate");
		assertFalse(d.texts().toString(), d.shows("Distance"));
		assertEquals("250.00", AddProjectTest.after(d, "Double", TextView.class).getText().toString());
	}
}
