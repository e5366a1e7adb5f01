package app.form.action;

import static app.form.action.AddProjectTest.after;
import static app.form.action.AddProjectTest.fieldAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import host.Driver;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A link field leaves the records titled as they were: a project's rows read its records' names after a link to a
 * new project is added and after records are linked; the examples' rows read their records, a link that titles
 * them or is listed reading the records it links; a row opens from each of its lines, and a field is added beside a link.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkFieldRowsTest {

	@Test
	public void rowsKeepTheirTitlesOnceALinkIsAddedAndUsed() {
		Driver d = AddProjectTest.emptyProject("Part").back().back().tap("Part");
		for (String name : new String[] { "Bolt", "Hinge" }) {
			d.tap("Add Part");
			fieldAfter(d, "Name").type(name);
			d.back();
		}
		// the list's menu > Project > Add > Link: a project Order linked from Part
		d.click(after(d, "Add Part", TextView.class), false).tap("Project");
		List<TextView> all = d.allViews();
		d.click(all.get(all.indexOf(d.find("Use fields to fill and link forms")) - 1), false).tap("Add").tap("Add Link");
		all = d.allViews();
		all.get(all.indexOf(d.last("Name singular")) + 1).requestFocus();
		d.type("Order").tap("CONFIRM").back();
		assertEquals(Arrays.asList("Bolt", "Hinge"), rows(d, "Parts 2 Parts", 2));
		d.back().tap("Order").tap("Add Order");
		fieldAfter(d, "Name").type("Order 17");
		d.click(after(d, "Parts", TextView.class), false).tap("Bolt").back();
		assertEquals(Arrays.asList("Order 17"), rows(d, "Orders 1 Order", 1));
		d.back().tap("Part");
		assertEquals(Arrays.asList("Bolt", "Hinge"), rows(d, "Parts 2 Parts", 2));
		// the record page's link section
		d.tap("Bolt");
		assertTrue(d.texts().toString(), d.texts().get(d.texts().lastIndexOf("Order") + 1).equals("Order 17"));
	}

	/**
	 * Examples: Bank accounts' operations are titled by their object (a link), Inventory's stock rows read their
	 * listed links (tool and shelf), Shop's products their name after their picture, School's competency evaluations
	 * their course evaluation (the link the seeder puts before the acquisition and its score), not the score.
	 */
	@Test
	public void exampleRowsReadTheRecordsTheirLinksHoldAndTheFieldAfterAPicture() {
		Driver d = Driver.launch().tap("Add").tap("Bank accounts").tap("CONFIRM").tap("Operation");
		assertEquals("General", rows(d, "Operations 10 operations", 1).get(0));
		d = Driver.launch().tap("Add").tap("Inventory").tap("CONFIRM").tap("Stock");
		assertEquals(Arrays.asList("Tool Drill Top shelf"), rows(d, "Stocks 6 stocks", 1));
		// a picture first: the name after it titles the products
		d = Driver.launch().tap("Add").tap("Shop").tap("CONFIRM").tap("Product");
		assertEquals(Arrays.asList("Big object $19.00\n30"), rows(d, "Products 2 products", 1));
		d = Driver.launch().tap("Add").tap("School").tap("CONFIRM").tap("Competency evaluation");
		assertEquals(Arrays.asList("Mr DOE"), rows(d, "Competency evaluations 5 competency evaluations", 1));
	}

	/**
	 * A field the seeder makes after a link of its project stays below it: Shop's invoice lines read their product,
	 * not their unit price, and Shop and factory's monthly sales their product, not their month.
	 */
	@Test
	public void fieldsMadeAfterALinkLeaveItTitlingTheRows() {
		Driver d = Driver.launch().tap("Add").tap("Shop").tap("CONFIRM").tap("Invoice line");
		assertEquals(Arrays.asList("1 Small object $9.00 25 $9.00"), rows(d, "Invoice lines 10 invoice lines", 1));
		d = Driver.launch().tap("Add").tap("Shop and factory").tap("CONFIRM").tap("Monthly sale");
		assertTrue(d.texts().toString(), rows(d, "Monthly sales 2 monthly sales", 1).get(0).startsWith("Small object $9.00"));
	}

	/** A row's lines are one entry: a Shop shipper's row reads its title, city and street, and opens from the street. */
	@Test
	public void aRowOpensItsRecordFromEachOfItsLines() {
		Driver d = Driver.launch().tap("Add").tap("Shop").tap("CONFIRM").tap("Shipper");
		assertEquals("Mr DOE\nPolk City 08901\n101 Sample Street", rows(d, "Shippers 5 shippers", 1).get(0));
		d.tap("101 Sample Street");
		assertTrue(d.texts().toString(), d.shows("Last name"));
	}

	/** A field is added beside a link named after the project it leads to (the name check reads the link's name). */
	@Test
	public void aFieldIsAddedBesideALinkNamedAfterItsProject() {
		Driver d = AddProjectTest.emptyProject("Part");
		AddProjectTest.addField(d, "Add Link", null, "Order");
		AddProjectTest.addField(d, "Add Text", null, "Code");
		List<String> texts = d.texts();
		assertEquals(Arrays.asList("Name", "Code", "Order"), texts.subList(texts.indexOf("Name"), texts.indexOf("Name") + 3));
	}

	/** The n texts after a list's title: its first rows. */
	private static List<String> rows(Driver d, String title, int n) {
		List<String> texts = d.texts();
		int at = texts.lastIndexOf(title);
		assertTrue(texts.toString(), at >= 0);
		return texts.subList(at + 1, at + 1 + n);
	}
}
