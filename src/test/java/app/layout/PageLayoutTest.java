/*
 * Renders contact rows through PageLayout into an in-memory PDF, then reads the text back with
 * PDFBox to check page flow, the footer with its page count, and how a trailing newline ends a
 * line. Each row follows one call order: writeColumnsLeft, then for each cell a border, its text
 * and feedPaper, then cutPaper to end the row. end and printHeaderBlock then finish the document
 * and close the sink.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.DocumentInfo;
import app.core.Language;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.text.phrase.PlainText;
import document.print.page.Duplex;
import document.print.page.PageSize;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class PageLayoutTest {

	/** An English page layout that writes its PDF to the sink. */
	public static PageLayout layout(PageSize size, boolean landscape, MemorySink sink) {
		// Shared with other tests: an English layout at scale 1 with no duplex, writing its PDF to
		// the given sink.
		return new PageLayout(size, landscape, 1f, Duplex.NONE, true, false, false, sink, Language.EN,
			null, new DocumentInfo(), true, true, null, null);
	}

	private static PDDocument table(PageSize size, boolean landscape, int rows) throws Exception {
		MemorySink sink = new MemorySink();
		PageLayout layout = layout(size, landscape, sink);
		// The barcode text becomes the footer line; when there are several pages, the page count
		// follows it.
		layout.printBarcode("Contacts | 15/12/2026");
		layout.writeHeader(new PlainText("contacts"));
		for (int i = 0; i < rows; i++) {
			// Opens a row of two columns; each cell then needs a border, its text and feedPaper,
			// and cutPaper closes the row.
			layout.writeColumnsLeft(0, 0);
			layout.addThinBorder(TextAlignment.LEFT);
			layout.writeText("Name " + i, HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
			layout.feedPaper();
			layout.addThinBorder(TextAlignment.RIGHT);
			layout.writeText("City " + i, HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.BOLD);
			layout.feedPaper();
			layout.cutPaper();
		}
		layout.end();
		layout.printHeaderBlock();
		// By this point end or printHeaderBlock has closed the sink, so the bytes hold the
		// complete PDF.
		assertTrue(sink.closed);
		return PDDocument.load(sink.bytes.toByteArray());
	}

	@Test
	public void rowsFlowOntoNumberedPages() throws Exception {
		try (PDDocument pdf = table(PageSize.A4, false, 80)) {
			// Eighty rows on A4 portrait need exactly two pages.
			assertEquals(2, pdf.getNumberOfPages());
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text.startsWith("Contacts\n"));
			assertTrue(text.contains("Name 0 City 0\n"));
			assertTrue(text.contains("Name 79 City 79\n"));
			// Row 9 comes before row 10, which shows that rows keep their write order rather than
			// sorting as text.
			assertTrue(text.indexOf("Name 9 ") < text.indexOf("Name 10 "));
			// On a document with several pages, the footer reads the barcode text followed by page
			// and total, 1 / 2 on the first page.
			assertTrue(text.contains("Contacts | 15/12/2026 1 / 2"));
			assertTrue(text.contains("2 / 2"));
		}
	}

	@Test
	public void aSinglePageHasNoPageCount() throws Exception {
		try (PDDocument pdf = table(PageSize.A4, false, 1)) {
			// With a single page, the footer holds only the barcode text, with no count.
			assertEquals("Contacts\nName 0 City 0\nContacts | 15/12/2026", new PDFTextStripper().getText(pdf).trim());
		}
	}

	@Test
	public void aTextEndingInANewLineEndsItsLine() throws Exception {
		MemorySink sink = new MemorySink();
		PageLayout layout = layout(PageSize.A4, false, sink);
		layout.writeColumnsLeft(0, 0);
		layout.addThinBorder(TextAlignment.LEFT);
		// The newline ends the line inside the cell, so the next text starts a new line in the
		// same cell instead of joining with a space.
		layout.writeText("Name 0\n", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
		layout.writeText("City 0", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
		layout.feedPaper();
		layout.cutPaper();
		layout.end();
		layout.printHeaderBlock();
		try (PDDocument pdf = PDDocument.load(sink.bytes.toByteArray())) {
			assertEquals("Name 0\nCity 0", new PDFTextStripper().getText(pdf).trim());
		}
	}
}
