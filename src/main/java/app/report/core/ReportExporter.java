package app.report.core;

import app.barcode.BarcodeCodec;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.core.Feature;
import app.core.DocumentInfo;
import app.core.Language;
import app.format.PdfReportHandler;
import app.settings.AppSettings;
import document.print.page.ReceiptRenderer;
import h.b.d.io.ByteSink;
import h.b.d.io.FileFormat;
import ui.layout.step.Step;

/**
 * Makes the renderers reports draw into, and keeps the named page setups they are printed with.
 */
public interface ReportExporter {

	/**
	 * A renderer for a full report; markupMode prints on a receipt printer's paper instead of the
	 * page size, hideCounts leaves the page numbers out, background is drawn under every page and
	 * headerText over it. Null when there is no sink.
	 */
	ReceiptRenderer createRenderer(String localeCode, ByteSink sink, Language language, BarcodeCodec images,
		DocumentInfo info, boolean markupMode, boolean hideCounts, PixelGrid background, String headerText);

	/**
	 * A renderer for a plain document, without notes, duplex margins or background.
	 */
	ReceiptRenderer createWriter(String localeCode, ByteSink sink, Language language, BarcodeCodec images,
		DocumentInfo info, boolean hideCounts);

	/**
	 * A renderer writing a Word (WordprocessingML) document on the active page setup.
	 */
	ReceiptRenderer createWordRenderer(String localeCode, ByteSink sink, Language language, BarcodeCodec images,
		DocumentInfo info, boolean hideCounts);

	void updateNote(AppSettings settings, String note, boolean include);

	boolean containsNote(String note);

	Iterable<String> getConfigurationNames();

	String getActiveConfigurationName();

	void addConfigurationChoices(Context2 context, Step parent, boolean collapsed);

	void addOptions(Context2 context, Step parent, boolean receipt, FileFormat format);

	String getHint();

	/**
	 * The context's report exporter; when none is registered, one reading the stored page setup is
	 * made and registered.
	 */
	static ReportExporter of(Context2 context) {
		for (Feature feature : context.getFeatures(Feature.FeatureType.PDF)) {
			if (feature instanceof ReportExporter) {
				return (ReportExporter) feature;
			}
		}
		PdfReportHandler handler = new PdfReportHandler();
		handler.restore(context.getSettings());
		context.addFeature(handler);
		return handler;
	}
}
