/*
 * Builds a project "Trip" whose number field Double is Liters × 2, set to be calculated only on
 * demand, and stores one trip of 10 liters (calculated) and one of 20 liters (not calculated). It
 * then changes the constant to 3 and runs the list's bulk Modify with Calculate. The test passes
 * only if the stored 20.00 is replaced by 10 × 3 = 30.00.
 */
package app.form.action;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A field "calculated on demand" keeps its value until recalculated: after its formula changes, the list's bulk editor recalculates every trip. */
@RunWith(RobolectricTestRunner.class)
public class RecalculationTest {

	@Test
	public void aFormulaChangedIsAppliedToEveryTripByTheBulkCalculate() {
		Driver d = AddProjectTest.emptyProject("Trip");
		AddProjectTest.addField(d, "Add Number", null, "Liters");
		AddProjectTest.addField(d, "Add Number", null, "Double");
		d.tap("Double").tap("Calculation").tap("Operations");
		d.tap("Add").tap("Field from the current form").tap("Liters").back();
		d.tap("Add").tap("Multiplication ×").tap("Constant value");
		AddProjectTest.fieldAfter(d, "Constant value").type("2").back();
		// With this choice Double is not computed as Liters is typed; its value changes only when
		// Calculate is tapped.
		d.tap("Entered else calculated").tap("Calculated on demand Recalculation button");
		d.back().back().back().tap("Trip").tap("Add Trip");
		AddProjectTest.fieldAfter(d, "Liters").type("10");
		// 10 liters × 2 gives the 20.00 read back below.
		d.tap("Calculate");
		assertEquals("20.00", double_(d));
		d.back().tap("Add Trip");
		// This trip gets no Calculate, so its Double is not set at this point.
		AddProjectTest.fieldAfter(d, "Liters").type("20");
		// Double = Liters × 3
		d.back().tap("Settings").click(d.last("Trip"), false).tap("Double").tap("Calculation Sum Liters × 2").tap("2");
		AddProjectTest.fieldAfter(d, "Constant value").type("3").back();
		d.back().back().back().tap("Trip");
		List<TextView> views = d.views();
		// The view listed right after "Add Trip" opens the menu that offers Modify for the whole
		// list.
		d.click(views.get(views.indexOf(d.find("Add Trip")) + 1), false);
		d.tap("Modify").tap("Double").tap("Calculate");
		// Confirming applies the Calculate to every trip, not only to the one opened.
		d.tap("CONFIRM").back();
		views = d.allViews();
		// The view right after the "Trips 2 Trips" heading opens a trip from the list.
		d.click(views.get(views.indexOf(d.find("Trips 2 Trips")) + 1), false);
		// The first trip's 10 liters recalculated with the new constant give 10 × 3 = 30.00.
		assertEquals(d.texts().toString(), "30.00", double_(d));
	}

	/**
	 * The Double field's EditText, read as text, so the check covers its two-decimal display.
	 */
	private static String double_(Driver d) {
		return AddProjectTest.after(d, "Double", EditText.class).getText().toString();
	}
}
