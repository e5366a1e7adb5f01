package app.editor.selection;

import static org.junit.Assert.assertTrue;

import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links between records of a binder made from the "Inventory" example. */
@RunWith(RobolectricTestRunner.class)
public class RecordLinksTest {

	/** A stock entry's page lists the tool and the shelf it is linked to, each with Add, which lists tools to link. */
	@Test
	public void aRecordPageListsItsLinkedRecordsAndOffersOthers() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Stock");
		RecordPageTest.tapRow(app, "Stocks6 stocks", 0);
		assertTrue(app.texts().toString(), app.shows("Tool Drill 1") && app.shows("Top shelf 1"));
		app.tap("Add");
		assertTrue(app.texts().toString(), app.shows("ToolDrill") && app.shows("Add tool"));
	}

	/** A brand's Add lists the tools; the one tapped is linked, shown on the brand's page, and kept after a restart. */
	@Test
	public void aRecordLinkedFromItsPageIsKeptAfterARestart() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Account").tap("Legrand").tap("Add").tap("ToolSaw");
		assertTrue(app.texts().toString(), app.shows("Tool Saw 1"));
		app.back().back().back();
		app.activity.finish();

		Driver again = Driver.launch();
		again.tap("Inventory").tap("CONFIRM").tap("Account").tap("Legrand");
		assertTrue(again.texts().toString(), again.shows("Tool Saw 1"));
	}
}
