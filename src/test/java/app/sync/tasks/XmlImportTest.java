package app.sync.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.export.ExportMenuTest;
import host.Driver;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class XmlImportTest {

	/** Home > more > Import > XML, answering the file chooser with the file. */
	private static Driver importXml(File xml) {
		Driver d = Driver.launch();
		d.click(d.views().get(4), false); // the more icon
		d.tap("Import").tap("XML");
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(xml)));
		return d;
	}

	/**
	 * The XML export of the task sample is refused (its root carries the export date); the same file without it
	 * comes in as a new binder with the ten tasks.
	 */
	@Test
	public void anExportedFileIsRefusedAndTheSameDataWithoutItsExportDateComesIn() throws Exception {
		ExportMenuTest.exportMenu().tap("XML").tap("CONFIRM");
		Path exported = ExportMenuTest.written(".xml").stream().filter(p -> p.toString().contains("cache")).findFirst().get();

		Driver d = importXml(exported.toFile());
		assertTrue(d.texts().toString(), d.shows("The exported data is forbidden in order to protect the binder"));
		assertFalse(d.find("CONFIRM").isClickable()); // the refused file's confirm is greyed: it does nothing

		File plain = new File(exported.getParent().toFile(), "plain.xml");
		Files.write(plain.toPath(), new String(Files.readAllBytes(exported), "UTF-8").replaceFirst(" exportDate=\"[^\"]*\"", "").getBytes("UTF-8"));
		d = importXml(plain);
		d.tap("CONFIRM").tap("CONFIRM"); // the import, then the new binder's password page
		d.tap("Task");
		assertTrue(d.texts().toString(), d.shows("Tasks 10 tasks"));
		// a column of whole numbers (identificationCode, 2 to 11) shows no decimals
		assertTrue(d.texts().toString(), d.texts().contains("11"));
	}

	/** An empty element is a property with no value: the record shows no text for it. */
	@Test
	public void anEmptyElementComesInAsAnEmptyValue() throws Exception {
		File xml = File.createTempFile("notes", ".xml");
		Files.write(xml.toPath(), "<notes><note><title>Ada</title><remark/></note><note><title>Alan</title><remark>tall</remark></note></notes>".getBytes("UTF-8"));
		Driver d = importXml(xml);
		d.tap("CONFIRM").tap("CONFIRM"); // the import, then the new binder's password page
		d.tap("Note").tap("Ada");
		// the reader's placeholder for a text still to come is not taken as the value
		assertFalse(d.texts().toString(), d.shows("valuable"));
	}

	/** A shelf holding a book and a tool comes in linked to each of them, each by the field of its own kind. */
	@Test
	public void anElementWithTwoKindsOfChildrenIsLinkedToEach() throws Exception {
		File xml = Files.createTempFile("shelves", ".xml").toFile();
		xml.deleteOnExit();
		Files.write(xml.toPath(), "<shelves><shelf name=\"Top\"><book title=\"Dune\"/><tool label=\"Drill\"/></shelf></shelves>".getBytes("UTF-8"));
		Driver d = importXml(xml);
		d.tap("CONFIRM").tap("CONFIRM"); // the import, then the new binder's password page
		d.tap("Shelf").tap("Top");
		assertTrue(d.texts().toString(), d.shows("Dune") && d.shows("Drill"));
	}
}
