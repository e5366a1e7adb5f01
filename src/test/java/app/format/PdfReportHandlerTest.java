/*
 * Backs AppSettings with a map through a dynamic proxy, so a PdfReportHandler can restore from a
 * map and store its page setup into it. The tests check three things. The PDF media box follows
 * the paper size and orientation settings. A duplex changed to NONE is written back and restored.
 * The Word renderer writes the same page setup.
 */
package app.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.DocumentInfo;
import app.core.Language;
import app.layout.MemorySink;
import app.settings.AppSettings;
import app.settings.Setting;
import app.text.phrase.PlainText;
import document.print.page.Duplex;
import document.print.page.ReceiptRenderer;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;

public class PdfReportHandlerTest {

	/**
	 * Settings read from and written to a map.
	 */
	private static AppSettings settings(Map<String, String> values) {
		// Only restoreSetting and storeSetting act; any other method does nothing and returns
		// null.
		return (AppSettings) Proxy.newProxyInstance(AppSettings.class.getClassLoader(), new Class<?>[] {AppSettings.class},
			(proxy, method, args) -> {
				// Sets the Setting from the map under its key; a key not in the map gives null.
				if (method.getName().equals("restoreSetting")) {
					((Setting) args[0]).setValue(values.get(((Setting) args[0]).getKey()));
				} else if (method.getName().equals("storeSetting")) {
					values.put(((Setting) args[0]).getKey(), ((Setting) args[0]).getValue());
				}
				return null;
			});
	}

	/**
	 * A null paper or landscape stores null under its key, the same as an unset setting.
	 */
	private static PdfReportHandler handler(String paper, String landscape) {
		Map<String, String> values = new HashMap<>();
		values.put("reportPaperSize", paper);
		values.put("reportLandscape", landscape);
		PdfReportHandler handler = new PdfReportHandler();
		handler.restore(settings(values));
		return handler;
	}

	/**
	 * Writes a document holding only a title, enough for the sink to hold a first page.
	 */
	private static void write(ReceiptRenderer renderer) {
		renderer.writeHeader(new PlainText("contacts"));
		renderer.end();
		renderer.printHeaderBlock();
	}

	@Test
	public void pageSetupChoosesPaperAndOrientation() throws Exception {
		MemorySink a4 = new MemorySink();
		// With no paper or orientation set, the page is A4 portrait: 595 × 842 points.
		write(handler(null, null).createRenderer("fr", a4, Language.FR, null, new DocumentInfo(), false, false, null, null));
		MemorySink letter = new MemorySink();
		write(handler("LETTER", "true").createRenderer("fr", letter, Language.FR, null, new DocumentInfo(), false, false, null,
			null));
		// LETTER is 612 × 792 points; landscape swaps the sides, giving 792 wide and 612 high.
		try (PDDocument portrait = PDDocument.load(a4.bytes.toByteArray());
			PDDocument landscape = PDDocument.load(letter.bytes.toByteArray())) {
			PDRectangle box = portrait.getPage(0).getMediaBox();
			assertEquals(595, box.getWidth(), 0);
			assertEquals(842, box.getHeight(), 0);
			box = landscape.getPage(0).getMediaBox();
			assertEquals(792, box.getWidth(), 0);
			assertEquals(612, box.getHeight(), 0);
		}
	}

	@Test
	public void aDuplexSetBackToNoneStaysNoneOnRestore() {
		Map<String, String> values = new HashMap<>();
		// Only the duplex key is set; the restore must map "TWO_SIDED" to the enum value.
		values.put("reportPageType", "TWO_SIDED");
		PdfReportHandler handler = new PdfReportHandler();
		handler.restore(settings(values));
		assertEquals(Duplex.TWO_SIDED, handler.getActiveConfiguration().getDuplex());
		handler.getActiveConfiguration().setDuplex("NONE");
		// Any change saves the settings.
		handler.updateNote(settings(values), "notes", true);
		// A new handler restored from the same map shows that NONE was written, not left as
		// TWO_SIDED.
		PdfReportHandler again = new PdfReportHandler();
		again.restore(settings(values));
		assertEquals(Duplex.NONE, again.getActiveConfiguration().getDuplex());
	}

	@Test
	public void wordDocumentTakesThePageSetup() {
		MemorySink word = new MemorySink();
		write(handler("LETTER", "true").createWordRenderer("fr", word, Language.FR, null, new DocumentInfo(), false));
		String xml = new String(word.bytes.toByteArray(), StandardCharsets.UTF_8);
		// Word page sizes are in twentieths of a point: 792 × 20 = 15840 wide and 612 × 20 = 12240
		// high, marked landscape.
		assertTrue(xml.contains("<w:pgSz w:w=\"15840\" w:h=\"12240\" w:orient=\"landscape\"/>"));
		// The header was written as "contacts" and must appear with a capital first letter.
		assertTrue(xml.contains(">Contacts</w:t>"));
	}
}
