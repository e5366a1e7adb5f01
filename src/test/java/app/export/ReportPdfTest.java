package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Driver;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import android.content.Intent;
import android.widget.TextView;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Reports printed to PDF from the screens of a binder made from the "Tasks to do" example, read back as text. */
@RunWith(RobolectricTestRunner.class)
public class ReportPdfTest {

	@Before
	public void forgetSharedRoots() throws ReflectiveOperationException {
		new ExportMenuTest().forgetSharedRoots();
	}

	/** The text of the only PDF the app wrote, line by line as on the page. */
	static String pdfText() throws IOException {
		List<Path> files = ExportMenuTest.written(".pdf");
		assertTrue(files.toString(), files.size() == 1);
		try (PDDocument document = PDDocument.load(files.get(0).toFile())) {
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setSortByPosition(true);
			return stripper.getText(document);
		}
	}

	/** Taps the view just after the one showing text (an icon without a label). */
	static Driver tapAfter(Driver d, String text) {
		return tapAfter(d, text, null);
	}

	/** Taps the first view after the one showing anchor that reads text (any view when text is null). */
	static Driver tapAfter(Driver d, String anchor, String text) {
		List<TextView> views = d.views();
		for (int i = 0; i < views.size(); i++)
			if (anchor.contentEquals(views.get(i).getText()))
				for (int j = i + 1; j < views.size(); j++)
					if (text == null || text.contentEquals(views.get(j).getText()))
						return d.click(views.get(j), false);
		throw new AssertionError(anchor + " then " + text + " not shown: " + d.texts());
	}

	static Driver tasks() {
		return Driver.launch().tap("Add").tap("Tasks to do").tap("CONFIRM");
	}

	@Test
	public void theTaskListPrintsAsATableOfItsRecords() throws IOException {
		Driver d = tapAfter(tasks().tap("Task"), "Add task").tap("Export").tap("PDF");
		d.tap("Application folder").tap("CONFIRM");
		String text = pdfText();
		assertTrue(text, text.contains("Due date Name Progress Priority"));
		assertTrue(text, text.contains("12/") && text.contains(" Task 3 Done Regular"));
		assertTrue(text, text.contains(" Task 10 To do Minor"));
	}

	@Test
	public void aChosenTaskPrintsAsItsCardAndReexportWalksTheOthers() throws IOException {
		// The list's first row opens in place; its entry named after the record type ("Task") is the record's menu.
		Driver d = tapAfter(tapAfter(tasks().tap("Task"), "Tasks 10 tasks"), "Tasks 10 tasks", "Task").tap("Export").tap("PDF");
		d.tap("Application folder").tap("CONFIRM");
		String text = pdfText();
		assertTrue(text, text.startsWith("Task 1\n") && text.contains("Due date Name\n"));
		assertTrue(text, text.contains(" Task 1\nProgress Priority\nTo do Critical"));
		// Re-export prints each record of the list in the format chosen last, one confirmation each.
		tapAfter(d, "Add task").tap("Export").tap("Reexport forms").tap("CONFIRM");
		assertTrue(d.texts().toString(), d.shows("Task 2.pdf"));
	}

	@Test
	public void theGridLayoutPrintsALabelSheetThreeLabelsARow() throws IOException {
		Driver d = tapAfter(tasks().tap("Task"), "Add task").tap("Export").tap("PDF").tap("Settings").tap("Grid");
		d.back().tap("Application folder").tap("CONFIRM");
		String text = pdfText();
		// Dates follow today: the first three labels share the first row.
		assertTrue(text, text.matches("(?s).*Due date \\S+ Name Task 1 Due date \\S+ Name Task 2 Due date \\S+ Name Task 3\n"
				+ "Progress To do Priority Critical Progress In progress Priority High Progress Done Priority Regular\n.*"));
	}

	@Test
	public void theCalendarMonthPrintsEachTaskOnItsDueDayOnly() throws IOException {
		// The calendar screen's header menu is the icon after "Next month".
		Driver d = tapAfter(tasks().tap("Search").tap("Date"), "Next month").tap("Export").tap("PDF");
		d.tap("Application folder").tap("CONFIRM");
		String text = pdfText();
		assertTrue(text, text.startsWith("Tasks to do ") && text.contains("Sunday Monday Tuesday Wednesday Thursday Friday Saturday\n"));
		// A due date lasts its day: it was also printed in the days before and after it.
		for (int i = 1; i <= 10; i++)
			assertEquals(text, 1, text.split("name Task " + i + "\\b", -1).length - 1);
	}

	@Test
	public void theStatisticsOfTheTasksByPriorityPrintAsBars() throws IOException {
		Driver d = tapAfter(tasks().tap("Task"), "Add task").tap("Statistics");
		// The blank button before CONFIRM adds a second series; the chart's menu is the icon after its last cell.
		List<TextView> views = d.views();
		d.click(views.get(views.indexOf(d.find("CONFIRM")) - 1), false).tap("Priority").tap("CONFIRM");
		tapAfter(d, "Minor\n2").tap("Export").tap("PDF").tap("Application folder").tap("CONFIRM");
		String text = pdfText();
		assertTrue(text, text.startsWith("Statistic\nNumber of forms\nTask\nCritical\n2\nHigh\n2\nRegular\n2\nLow\n2\nMinor\n2\n"));
	}

	/** The list's Export > TXT hands the tasks' text, one paragraph a task, to the phone's chooser. */
	@Test
	public void theTaskListSharesAsPlainTextOneParagraphATask() {
		Driver d = tapAfter(tasks().tap("Task"), "Add task").tap("Export").tap("TXT");
		Intent chooser = Shadows.shadowOf(d.activity).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.matches("(?s)due date: \\S+ name: Task 1 progress: to do priority: critical\n\n.*"
				+ "name: Task 10 progress: to do priority: minor\n"));
	}

	@Test
	public void theTaskListWritesAsAWordDocument() throws IOException {
		Driver d = tapAfter(tasks().tap("Task"), "Add task").tap("Export").tap("DOC");
		// The page offers folders (its default, a share folder, made the folder list show) like PDF's.
		d.tap("Application folder").tap("CONFIRM");
		List<Path> files = ExportMenuTest.written(".doc");
		assertEquals(1, files.size());
		String text = new String(java.nio.file.Files.readAllBytes(files.get(0)), "UTF-8");
		assertTrue(text, text.contains("Task 1<") && text.contains("Task 10<"));
	}
}
