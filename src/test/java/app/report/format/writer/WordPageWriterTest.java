/*
 * Writes rows through WordPageWriter into memory and parses the output as namespace-aware XML. It
 * then checks the table cells, the bold run, the header paragraph, the landscape page size, the
 * footer, and a page number placed after an entry's text. The calls follow the same order as the
 * PDF layout: columns, then border, text and feedPaper for each cell, cutPaper for each row, and
 * printHeaderBlock last.
 */
package app.report.format.writer;

import static org.junit.Assert.assertEquals;

import app.core.Language;
import app.layout.MemorySink;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.text.phrase.PlainText;
import document.print.page.PageSize;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WordPageWriterTest {

	/**
	 * The namespace of every element and attribute looked up below; in a namespace-aware parse, a
	 * plain tag name would not find them.
	 */
	private static final String W = "http://schemas.microsoft.com/office/word/2003/wordml";

	@Test
	public void rowsBecomeTablesOfTheTypedValues() throws Exception {
		MemorySink sink = new MemorySink();
		// The true argument gives landscape, as the orient check below confirms.
		WordPageWriter writer = new WordPageWriter(PageSize.A4, true, Language.EN, sink, false);
		writer.printBarcode("Contacts");
		writer.writeHeader(new PlainText("contacts"));
		writer.writeColumnsLeft(0, 0);
		writer.addThinBorder(TextAlignment.LEFT);
		// The ampersand must be escaped in the XML and come back as a plain & from getTextContent.
		writer.writeText("Zoë & Co", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.BOLD);
		writer.feedPaper();
		writer.addThinBorder(TextAlignment.LEFT);
		writer.writeText("Paris", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
		writer.feedPaper();
		writer.cutPaper();
		writer.printHeaderBlock();

		Document xml = parse(sink);
		NodeList cells = xml.getElementsByTagNameNS(W, "tc");
		assertEquals(2, cells.getLength());
		assertEquals("Zoë & Co", cells.item(0).getTextContent());
		assertEquals("Paris", cells.item(1).getTextContent());
		// FontVariant.BOLD must show up as exactly one b element inside the first cell.
		assertEquals(1, ((Element) cells.item(0)).getElementsByTagNameNS(W, "b").getLength());
		// The header stands before the table as a paragraph of its own.
		assertEquals("Contacts", xml.getElementsByTagNameNS(W, "body").item(0).getFirstChild().getTextContent());
		Element size = (Element) xml.getElementsByTagNameNS(W, "pgSz").item(0);
		// The width is in twentieths of a point: landscape puts A4's 842-point side across the
		// page, and 842 × 20 = 16840.
		assertEquals("16840", size.getAttributeNS(W, "w"));
		assertEquals("landscape", size.getAttributeNS(W, "orient"));
		// The footer's text content joins the barcode text and the page count with no separator
		// between them, here page 1 of 1.
		assertEquals("Contacts1 / 1", xml.getElementsByTagNameNS(W, "ftr").item(0).getTextContent());
	}

	@Test
	public void aListingEntryShowsItsTextBeforeItsPageNumber() throws Exception {
		MemorySink sink = new MemorySink();
		WordPageWriter writer = new WordPageWriter(PageSize.A4, true, Language.EN, sink, false);
		writer.writeColumnsLeft(0);
		writer.addThinBorder(TextAlignment.LEFT);
		writer.writeText("Contacts", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
		// Called after the text and before feedPaper, so the page number lands in the same cell,
		// after the text.
		writer.printTimestamp(0);
		writer.feedPaper();
		writer.cutPaper();
		writer.printHeaderBlock();

		Document xml = parse(sink);
		// The page number follows the entry's text in its cell.
		assertEquals("Contacts1", xml.getElementsByTagNameNS(W, "tc").item(0).getTextContent());
	}

	/** The document the writer wrote into sink, read with its namespaces. */
	private static Document parse(MemorySink sink) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// Parses the sink's whole byte array, so it must only be called once printHeaderBlock has
		// written the document.
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(sink.bytes.toByteArray()));
	}
}
