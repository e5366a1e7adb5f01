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
		RecordPageTest.tapRow(app, "Stocks 6 stocks", 0);
		assertTrue(app.texts().toString(), app.last("Tool Drill 1") != null && app.last("1 Top shelf 1") != null);
		// a link never named is called after the project it leads to: plural where it holds several (a stock holds one tool)
		List<TextView> views = app.views();
		assertTrue(app.texts().toString(), "Tool".contentEquals(views.get(views.indexOf(app.last("Tool Drill 1")) - 1).getText()));
		app.tap("Add");
		assertTrue(app.texts().toString(), app.shows("Tool Drill") && app.shows("Add tool"));
	}

	/**
	 * A brand's Add lists the tools; the one tapped is linked and the chooser left for the brand's page (a brand holds
	 * several tools), which shows it; kept after a restart.
	 */
	@Test
	public void aRecordLinkedFromItsPageIsKeptAfterARestart() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Account").tap("Legrand").tap("Add").tap("Tool Saw");
		assertTrue(app.texts().toString(), app.last("Tool Saw 1") != null && !app.shows("Add tool") && !"Add".equals(app.title()));
		List<TextView> views = app.views();
		assertTrue(app.texts().toString(), "Tools".contentEquals(views.get(views.indexOf(app.last("Tool Saw 1")) - 1).getText()));
		app.back().back().back();
		app.activity.finish();

		Driver again = Driver.launch();
		again.tap("Inventory").tap("CONFIRM").tap("Account").tap("Legrand");
		assertTrue(again.texts().toString(), again.last("Tool Saw 1") != null);
	}

	/** A brand's chooser browses the tools by the brands holding them: a tool of Facom's is linked to Legrand. */
	@Test
	public void aRecordChosenByBrowsingIsLinked() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Account").tap("Legrand").tap("Add").tap("Browse");
		assertTrue(app.texts().toString(), app.shows("Makita") && !app.shows("0 account"));
		// the browser's entry (the brands' list beside it shows Facom too)
		app.click(app.last("Facom"), false).click(app.last("Tool Hammer"), false);
		assertTrue(app.texts().toString(), app.last("Tool Hammer 1") != null && app.last("Tool Clamp") != null);
	}

	/**
	 * A linked record opens from the record page, reached through the link: the stock's tool shows its own fields
	 * and, on the way back, the stock entry that links to it, which opens the stock again.
	 */
	@Test
	public void aLinkedRecordOpensFromTheRecordPageAndShowsTheRecordsLinkingToIt() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Stock");
		RecordPageTest.tapRow(app, "Stocks 6 stocks", 0);
		app.click(app.last("Tool Drill 1"), false);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), "Tool".equals(app.title()) && texts.contains("Description") && texts.contains("To order"));
		// the tool's link to its stock entries (plural: it holds several), labelled, then the entry (its quantity and shelf)
		assertTrue(texts.toString(), texts.get(texts.lastIndexOf("Stocks") + 1).equals("1 Top shelf"));
		app.click(app.last("1 Top shelf"), false);
		assertTrue(app.texts().toString(), "Stock".equals(app.title()) && app.shows("To fix"));
	}

	/**
	 * A link is edited from the end it was not made from (the stock's tool; the tool made the link): the saw is
	 * chosen on the stock, the drill removed through its page reached from the stock; both ends keep it after a restart.
	 */
	@Test
	public void aLinkEditedFromItsOtherEndIsKeptOnBothEndsAfterARestart() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Stock");
		RecordPageTest.tapRow(app, "Stocks 6 stocks", 0);
		List<TextView> views = app.views();
		for (int i = views.indexOf(app.find("Currency")); ; i++)
			if ("Add".contentEquals(views.get(i).getText())) {
				app.click(views.get(i), false).tap("Tool Saw");
				break;
			}
		app.click(app.last("Tool Drill 1"), false).tap("Delete").tap("Remove").tap("CONFIRM");
		app.back().back();
		app.activity.finish();

		Driver again = Driver.launch();
		again.tap("Inventory").tap("CONFIRM").tap("Stock");
		RecordPageTest.tapRow(again, "Stocks 6 stocks", 0);
		assertTrue(again.texts().toString(), again.last("Tool Saw 2") != null && !again.shows("Tool Drill"));
		again.back().tap("Tool").tap("ToolDrill");
		assertTrue(again.texts().toString(), !again.texts().contains("1"));
	}

	/** A tool's form part (type, name, reference and brand) is one row of its values, which opens them. */
	@Test
	public void aToolsPartRowOpensItsFields() {
		Driver app = Driver.launch();
		app.tap("Add").tap("Inventory").tap("CONFIRM").tap("Tool").tap("Tool Drill");
		assertTrue(app.texts().toString(), app.shows("Description") && app.shows("To order"));
		app.click(app.last("Tool Drill"), false);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), "Part".equals(app.title()) && texts.contains("drill") && texts.contains("Makita"));
	}
}
