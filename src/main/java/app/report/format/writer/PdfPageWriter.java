/*
 * Sets up PageLayout for one-sided output: the single constructor passes on size, orientation,
 * scale, notes and count flags, sink, language, codec and info, and fixes Duplex.NONE, two true
 * flags and null for the last two arguments.
 */
package app.report.format.writer;

import app.barcode.BarcodeCodec;
import app.core.DocumentInfo;
import app.core.Language;
import app.format.WritableSink;
import app.layout.PageLayout;
import document.print.page.Duplex;
import document.print.page.PageDimensions;

/**
 * A PDF of plain pages: one-sided, no line numbers, background or header text.
 */
public class PdfPageWriter extends PageLayout {

	public PdfPageWriter(PageDimensions size, boolean landscape, float scale, boolean showNotes, boolean hideCounts,
		WritableSink output, Language language, BarcodeCodec images, DocumentInfo info) {
		super(size, landscape, scale, Duplex.NONE, showNotes, false, hideCounts, output, language, images, info, true,
			true, null, null);
	}
}
