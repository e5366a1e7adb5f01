/*
 * Builds small PDFs directly with PdfDocument2 and checks both the raw bytes and what PDFBox reads
 * back: the cross-reference offsets, a single page tree counting both pages, Identity-H fonts that
 * keep non-ASCII text, and a link rectangle placed under centred text. In twoPages a line is
 * drawn, initialize is called, and a second line is drawn, and the read-back shows each line on
 * its own page.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.DocumentInfo;
import app.report.layout.Color2;
import app.report.layout.FontVariant;
import app.report.layout.TextAlignment;

import java.io.DataOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class PdfDocument2Test {

	private static byte[] twoPages() throws Exception {
		// 595 by 842 points is A4 portrait.
		PdfDocument2 pdf = new PdfDocument2(595, 842, null, new DocumentInfo(), true, true, null, null);
		pdf.drawTextLine(40, 800, 12, "Zoë Dupont, 42 rue Haute", Color2.BLACK, FontVariant.NORMAL);
		pdf.initialize();
		pdf.drawTextLine(40, 800, 12, "Second page", Color2.BLACK, FontVariant.BOLD);
		MemorySink sink = new MemorySink();
		DataOutputStream out = new DataOutputStream(sink.bytes);
		// ISO-8859-1 maps each char to one byte, so the text written through the writer and the
		// binary written through out share the stream byte for byte.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.ISO_8859_1));
		pdf.writeTo(writer, out);
		// Closing the writer flushes its buffered text into the sink before the bytes are taken.
		writer.close();
		return sink.bytes.toByteArray();
	}

	@Test
	public void crossReferenceTablePointsAtEveryObject() throws Exception {
		byte[] pdf = twoPages();
		String text = new String(pdf, StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("%PDF-1."));
		// The file must end with the xref offset and then %%EOF, each followed by one newline.
		Matcher start = Pattern.compile("startxref\n(\\d+)\n%%EOF\n$").matcher(text);
		assertTrue(start.find());
		int xref = Integer.parseInt(start.group(1));
		// The offset must land exactly on the xref keyword. Because the file was decoded as
		// ISO-8859-1, a character index equals a byte offset.
		assertTrue(text.startsWith("xref\n0 ", xref));
		// In-use entries are ten-digit offsets with generation 00000, and entry k must point at "k
		// 0 obj". Entry 0, the free head, has generation 65535 and does not match the pattern, so
		// counting starts at object 1.
		Matcher entry = Pattern.compile("(\\d{10}) 00000 n \n").matcher(text.substring(xref));
		int number = 0;
		while (entry.find()) {
			number++;
			assertTrue("object " + number, text.startsWith(number + " 0 obj", Integer.parseInt(entry.group(1))));
		}
		Matcher size = Pattern.compile("/Size (\\d+)").matcher(text);
		assertTrue(size.find());
		// /Size counts entry 0 as well, so it is one more than the objects found; with 9 objects
		// it must be 10.
		assertEquals(number + 1, Integer.parseInt(size.group(1)));
	}

	@Test
	public void pagesAndFontsReadBack() throws Exception {
		byte[] pdf = twoPages();
		String text = new String(pdf, StandardCharsets.ISO_8859_1);
		// The page tree is written again for each page; its entries are replaced, not repeated.
		assertEquals(1, text.split("/Type /Pages").length - 1);
		assertTrue(text.contains("/Count 2"));
		// Identity-H writes two-byte glyph ids, which lets the ë in the first line survive the
		// read-back.
		assertTrue(text.contains("/Encoding /Identity-H"));
		try (PDDocument document = PDDocument.load(pdf)) {
			assertEquals(2, document.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(1);
			stripper.setEndPage(1);
			assertEquals("Zoë Dupont, 42 rue Haute", stripper.getText(document).trim());
			stripper.setStartPage(2);
			stripper.setEndPage(2);
			assertEquals("Second page", stripper.getText(document).trim());
		}
	}

	@Test
	public void theLinkOfACenteredTextCoversTheText() throws Exception {
		PdfDocument2 pdf = new PdfDocument2(595, 842, null, new DocumentInfo(), true, true, null, null);
		// The text is centred in a box 300 wide that starts at x 40, so the returned width fixes
		// the link's left edge: a width of 100 gives 40 + (300 - 100) / 2 = 140.
		int width = pdf.drawAlignedText(40, 800, 12, "Home page", Color2.BLACK, null, null, FontVariant.NORMAL,
			"https://example.org", 300, TextAlignment.CENTER);
		MemorySink sink = new MemorySink();
		DataOutputStream out = new DataOutputStream(sink.bytes);
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.ISO_8859_1));
		pdf.writeTo(writer, out);
		writer.close();
		try (PDDocument document = PDDocument.load(sink.bytes.toByteArray())) {
			PDRectangle rect = document.getPage(0).getAnnotations().get(0).getRectangle();
			assertEquals(40 + (300 - width) / 2, (int) rect.getLowerLeftX());
		}
	}
}
