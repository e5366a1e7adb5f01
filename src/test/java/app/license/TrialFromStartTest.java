package app.license;

import java.nio.file.Path;
import java.util.List;

import host.Driver;
import host.PhoneClock;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.export.ExportMenuTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trial as an unlicensed user lives it: a binder opened on seven days (the phone's clock moving on a day between
 * its openings) turns read-only (AbstractExporter.computeLicenseStatus reaches ERROR on the seventh day of use); from
 * the eighth its PDF exports are marked for non-professional use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneClock.class)
public class TrialFromStartTest {

	/** Opens the binder from the binder list on each of the next days (it was used today), back to the list each time. */
	private static Driver openOnNextDays(Driver app, String binder, int days) {
		for (int day = 2; day <= days; day++) {
			PhoneClock.later(1);
			app.tap(binder).tap("CONFIRM");
			assertEquals(day + " " + app.texts(), day < 7, app.shows("Settings"));
			app.back();
		}
		return app.tap(binder).tap("CONFIRM");
	}

	@Test
	public void aBinderOpenedOnSevenDaysTurnsReadOnly() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Note").tap("Add note").fill("Alpha");
		openOnNextDays(app.back().back().back(), "Notes", 7).tap("Note");
		assertFalse(app.texts().toString(), app.shows("Add note"));
		app.tap("ALPHA");
		assertTrue(app.texts().toString(), app.shows("Title") && !app.shows("Delete") && !app.shows("Copy"));
	}

	@Test
	public void pastTheSeventhDayAPdfExportIsMarkedForNonProfessionalUse() throws Exception {
		new ExportMenuTest().forgetSharedRoots();
		Driver app = openOnNextDays(Driver.launch().tap("Add").tap("Tasks to do").tap("CONFIRM").back(), "Tasks to do", 8);
		List<android.widget.TextView> views = app.tap("Task").views();
		app.click(views.get(views.size() - 2), false).tap("Export").tap("PDF").tap("Application folder").tap("CONFIRM");
		List<Path> files = ExportMenuTest.written(".pdf");
		try (PDDocument document = PDDocument.load(files.get(0).toFile())) {
			String text = new PDFTextStripper().getText(document).replaceAll("\\s", "");
			assertTrue(text, text.contains("Binders|Nonprofessionaluse") && text.contains("Task10"));
		}
	}
}
