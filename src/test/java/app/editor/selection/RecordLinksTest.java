package app.editor.selection;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import host.Driver;
import java.util.List;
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

	/**
	 * A tool (a project with a form part) shows the part as one row of its values; the row opens the
	 * part's fields, the brand and the stock entry linked to the tool (its summary: quantity 1).
	 */
	@Test
	public void aToolsPartRowOpensItsFieldsAndItsStock() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Tool").tap("ToolDrill");
		List<TextView> views = app.views();
		app.click(views.get(views.indexOf(app.find("Variety")) + 1), false);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains("drill") && texts.contains("To order") && texts.contains("Makita")
				&& texts.subList(texts.indexOf("Makita"), texts.size()).contains("1"));
	}
}
