/*
 * Drives the app's Export menu under Robolectric on binders built from sample scenarios, then
 * reads back what the export wrote under the app's data folder. The checks use standard readers:
 * CSV lines, zip entries, DOM for XML, GPX and XMI, org.json, iCalendar and vCard text, PDFBox and
 * SQLite. Three helpers are also used by other test classes. written() finds output files by
 * suffix, exportMenu() opens a sample and reaches Export through the icon after Settings, and
 * fill() types into the n-th visible text field. Most tests expect exactly one file of their
 * format, so they rely on a data folder holding only their own run's output.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.query.plan.ScenarioKind;
import app.sync.tasks.FirstSyncTask;
import app.text.phrase.LocalizedText;
import host.Driver;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import androidx.core.content.FileProvider;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExportMenuTest {

	/**
	 * FileProvider keeps the roots it read for an authority in a static map; under Robolectric the app's folders
	 * change with each test, so the map is emptied first (a phone's folders never move).
	 */
	@Before
	public void forgetSharedRoots() throws ReflectiveOperationException {
		// Reading this private static field by reflection depends on FileProvider's field being
		// named "sCache"; if it is not found, getDeclaredField throws NoSuchFieldException and the
		// @Before fails every test here.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** The files the app wrote under its data folder whose name ends so. */
	public static List<Path> written(String suffix) throws IOException {
		// Files.walk holds directory handles open, so the stream is closed by try-with-resources;
		// the paths are collected into a list before the block ends and closes it.
		try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getDataDir().toPath())) {
			// The suffix is tested against the whole path string, so "Task.csv" matches any file
			// name ending in it; the list keeps the walk's order.
			return files.filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
		}
	}

	/** A new binder from the task sample (ten tasks), opened on its export menu. */
	public static Driver exportMenu() {
		return exportMenu(Driver.open(new FirstSyncTask(null, ScenarioKind.TASKS, new LocalizedText())));
	}

	/** The binder page's export menu: the binder menu is the toolbar's icon after Settings. */
	public static Driver exportMenu(Driver d) {
		List<TextView> views = d.views();
		// Scans the views in the driver's order for the first one reading "Settings" and clicks
		// the view right after it; when none reads "Settings", nothing is clicked before tapping
		// "Export".
		for (int i = 0; i < views.size(); i++) {
			if ("Settings".contentEquals(views.get(i).getText())) {
				d.click(views.get(i + 1), false);
				break;
			}
		}
		return d.tap("Export");
	}

	/** Types into the n-th text field shown (the first is 0). */
	static void fill(Driver d, int n, String text) {
		// Fields are collected depth-first over every window root in the order roots() gives them,
		// so n counts visible fields across all windows; an n past the last field throws
		// IndexOutOfBoundsException.
		List<EditText> fields = new ArrayList<>();
		for (View root : d.roots())
			fields(root, fields);
		fields.get(n).requestFocus();
		d.type(text);
	}

	private static void fields(View v, List<EditText> found) {
		// isShown() is false when the view or any ancestor is not visible, so hidden fields don't
		// take an index.
		if (v instanceof EditText && v.isShown())
			found.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				fields(((ViewGroup) v).getChildAt(i), found);
	}

	@Test
	public void theTasksOfANewBinderExportAsCsvRows() throws IOException {
		exportMenu().tap("CSV").tap("10 tasks").tap("CONFIRM");
		List<Path> files = written("Task.csv");
		assertEquals(1, files.size());
		// English takes the ANSI (Windows-1252) default: no byte order mark.
		List<String> lines = Files.readAllLines(files.get(0), Charset.forName("windows-1252"));
		assertEquals("Due date,Name,Progress,Priority", lines.get(0));
		// One header line plus ten task rows makes 11 lines.
		assertEquals(11, lines.size());
		// The pattern accepts a one- or two-digit month and day and a two-digit year, so the check
		// does not depend on today's date; the line itself is the failure message.
		assertTrue(lines.get(1), lines.get(1).matches("\\d\\d?/\\d\\d?/\\d\\d,Task 1,to do,critical"));
	}

	@Test
	public void theZipHoldsOneCsvPerProject() throws Exception {
		exportMenu().tap("ZIP").tap("CONFIRM");
		List<Path> files = written(".zip");
		assertEquals(1, files.size());
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(files.get(0)))) {
			ZipEntry entry = zip.getNextEntry();
			assertTrue(entry.getName(), entry.getName().endsWith(".csv"));
			// Inside the archive the table is UTF-8 (with its byte order mark).
			String text = new String(zip.readAllBytes(), "UTF-8").replace("\uFEFF", "");
			assertTrue(text, text.startsWith("Due date,Name,Progress,Priority\r\n"));
			// Header plus ten rows splits into 11 parts; String.split drops trailing empty
			// strings, so a final CRLF adds no part.
			assertEquals(11, text.split("\r\n").length);
		}
	}

	@Test
	public void theXmlParsesWithOneElementPerTask() throws Exception {
		exportMenu().tap("XML").tap("CONFIRM");
		// Only the .xml path containing "cache" is read; if none matches, findFirst().get() throws
		// NoSuchElementException.
		byte[] bytes = Files.readAllBytes(written(".xml").stream().filter(p -> p.toString().contains("cache")).findFirst().get());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
		assertEquals(10, doc.getElementsByTagName("task").getLength());
		assertEquals("Task 1", doc.getElementsByTagName("name").item(0).getTextContent());
	}

	@Test
	public void theJsonParsesWithOneObjectPerTask() throws Exception {
		exportMenu().tap("JSON").tap("CONFIRM");
		String text = new String(Files.readAllBytes(written(".json").get(0)), "UTF-8").replace("\uFEFF", "");
		// The root object holds "tasks_to_do", whose "tasks" array wraps each record in its own
		// "task" object.
		JSONArray tasks = new JSONObject(text).getJSONObject("tasks_to_do").getJSONArray("tasks");
		assertEquals(10, tasks.length());
		assertEquals("critical", tasks.getJSONObject(0).getJSONObject("task").getString("priority"));
	}

	@Test
	public void theCalendarHoldsAnEventPerDueDate() throws Exception {
		exportMenu().tap("ICS").tap("CONFIRM");
		String text = new String(Files.readAllBytes(written(".ics").get(0)), "UTF-8");
		assertTrue(text, text.startsWith("BEGIN:VCALENDAR"));
		// Splitting on the marker gives one more part than there are markers, hence the minus one:
		// 11 parts mean 10 events.
		assertEquals(10, text.split("BEGIN:VEVENT").length - 1);
		assertTrue(text, text.contains("SUMMARY:Task 1\r\n"));
		// The event's description holds the record's other values.
		assertTrue(text, text.contains("DESCRIPTION:name: Task 1 progress: to do priority: critical"));
	}

	@Test
	public void thePdfOfTheBinderListsEveryTask() throws IOException {
		exportMenu().tap("PDF").tap("CONFIRM");
		List<Path> files = written(".pdf");
		assertEquals(1, files.size());
		try (PDDocument document = PDDocument.load(files.get(0).toFile())) {
			String text = new PDFTextStripper().getText(document);
			// Each task's card is titled with its name.
			List<String> lines = java.util.Arrays.asList(text.split("\\R"));
			for (int i = 1; i <= 10; i++) {
				assertTrue(text, lines.contains("Task " + i));
			}
		}
	}

	@Test
	public void aContactTypedInTheCrmSampleExportsAsAVcard() throws IOException {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.CUSTOMER_MANAGEMENT, new LocalizedText()));
		d.tap("Shipper").tap("Add shipper");
		// first name, last name, position, comment, then the address part's: street, zip code, phone, other phone, e-mail
		fill(d, 0, "Ada");
		fill(d, 1, "Lovelace");
		// the address group's label, then its entry
		List<TextView> address = d.views().stream().filter(v -> "Address".contentEquals(v.getText())).collect(java.util.stream.Collectors.toList());
		// Several views read "Address"; clicking the last match opens the entry rather than the
		// label.
		d.click(address.get(address.size() - 1), false);
		// After the address part opens, the fields count from 0 as listed above: street 4, zip
		// code 5, phone 6, other phone 7, e-mail 8.
		fill(d, 6, "555-0100");
		fill(d, 8, "ada@example.org");
		d.back().back();
		exportMenu(d).tap("VCF").tap("CONFIRM");
		String text = new String(Files.readAllBytes(written(".vcf").get(0)), "UTF-8");
		// The comparison is exact: the last name is expected in capitals in FN and N, and the text
		// ends at END:VCARD with no line break after it.
		assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ada LOVELACE\r\nN:Ada LOVELACE;;;;\r\nTEL:555-0100\r\n"
				+ "EMAIL;TYPE=INTERNET:ada@example.org\r\nNOTE:shipper\r\nEND:VCARD", text);
	}

	@Test
	public void theAtlasCapitalsExportAsGpxWaypoints() throws Exception {
		exportMenu(Driver.open(new FirstSyncTask(null, ScenarioKind.ATLAS, new LocalizedText()))).tap("GPX").tap("CONFIRM");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(written(".gpx").get(0).toFile());
		org.w3c.dom.NodeList points = doc.getElementsByTagName("wpt");
		// The count itself is the failure message; more than 200 waypoints are expected.
		assertTrue(String.valueOf(points.getLength()), points.getLength() > 200);
		// The third waypoint (index 2) is expected to be Albania, so this also checks that the
		// export keeps the sample's record order.
		org.w3c.dom.Element albania = (org.w3c.dom.Element) points.item(2);
		assertEquals("Albania AL", albania.getElementsByTagName("name").item(0).getTextContent());
		// Latitude and longitude are compared as attribute strings, so the digits written matter,
		// not only the numeric value.
		assertEquals("41.31666667", albania.getAttribute("lat"));
		assertEquals("19.816667", albania.getAttribute("lon"));
	}

	@Test
	public void theSchemaDeclaresATypeWithTheTaskFields() throws Exception {
		exportMenu().tap("XMI").tap("CONFIRM");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(written(".xmi").get(0).toFile());
		org.w3c.dom.Element type = (org.w3c.dom.Element) doc.getElementsByTagName("xsd:complexType").item(0);
		assertEquals("task", type.getAttribute("name"));
		org.w3c.dom.NodeList fields = type.getElementsByTagName("xsd:element");
		// Fields are read in declaration order: index 0 is due_date with the xsd:date type and
		// index 3 is priority, the same order as the CSV header.
		assertEquals("due_date", ((org.w3c.dom.Element) fields.item(0)).getAttribute("name"));
		assertEquals("xsd:date", ((org.w3c.dom.Element) fields.item(0)).getAttribute("type"));
		assertEquals("priority", ((org.w3c.dom.Element) fields.item(3)).getAttribute("name"));
	}

	@Test
	public void theSqliteFileHoldsATableOfTasks() throws IOException {
		exportMenu().tap("SQLITE").tap("CONFIRM");
		try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				written(".sqlite").get(0).toString(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
				android.database.Cursor rows = db.rawQuery("SELECT \"due date\", name, priority FROM task ORDER BY id", null)) {
			assertEquals(10, rows.getCount());
			rows.moveToFirst();
			// Unlike the CSV's short date, the date column here is expected as yyyy-mm-dd text.
			assertTrue(rows.getString(0), rows.getString(0).matches("\\d{4}-\\d\\d-\\d\\d"));
			assertEquals("task 1", rows.getString(1));
			assertEquals("critical", rows.getString(2));
		}
	}

	@Test
	public void theShopZipHoldsTheLinkTablesAndEachProductPictureUnderTheNameItsRowGives() throws Exception {
		exportMenu(Driver.open(new FirstSyncTask(null, ScenarioKind.SMALL_SHOP, new LocalizedText()))).tap("ZIP").tap("CONFIRM");
		Map<String, byte[]> entries = new java.util.HashMap<>();
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(written(".zip").get(0)))) {
			// Each entry is read to its end with readAllBytes before the next getNextEntry, and
			// stored by name.
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
				entries.put(entry.getName(), zip.readAllBytes());
		}
		String[] products = new String(entries.get("product.csv"), "UTF-8").split("\r\n");
		// This table's header is compared with its byte order mark still at the start.
		assertEquals("\uFEFFPicture,Name,Price,Sold quantity,Invoice lines", products[0]);
		// the picture column names the file saved next to the table (the record's first line)
		assertTrue(products[1], products[1].startsWith("Big object 19.00 30.jpg,Big object,19.00,30,"));
		byte[] jpeg = entries.get("Big object 19.00 30.jpg");
		// Bytes are signed in Java, so & 0xFF turns -1 into 255 before comparing; the first two
		// bytes must be 0xFF then 0xD8, the JPEG start marker.
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(0xD8, jpeg[1] & 0xFF);
		// a link table, named after the two projects its link joins: one row per product and invoice line linked
		String[] pairs = new String(entries.get("product invoice line.csv"), "UTF-8").split("\r\n");
		assertTrue(pairs[0], pairs[0].startsWith("\uFEFFPicture,Name,Price,Sold quantity,Invoices,Unit price,Quantity,Total"));
		// One header line plus ten product–invoice line pairs makes 11 lines.
		assertEquals(11, pairs.length);
		// The row starts with the product's columns and ends with the invoice line's unit price,
		// quantity and total: 19.00 × 2 = 38.00.
		assertTrue(pairs[1], pairs[1].startsWith("Big object 19.00 30.jpg,Big object,19.00,30,") && pairs[1].endsWith(",19.00,2,38.00"));
	}
}
