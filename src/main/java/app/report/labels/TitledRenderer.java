/*
 * Writes a fixed title as the header, then delegates the body to the subclass's renderContent. The
 * same title also supplies the formatted title in the context language, and the export label
 * serves as the command.
 */
package app.report.labels;

import app.core.Context2;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import ui.layout.step.Step;
import document.print.page.ReceiptRenderer;
import app.text.phrase.Text;
import app.ui.labels.ExportLabel;

/**
 * Base {@link BaseCalendarView} with a fixed title, written as header
 * before the content produced by
 * {@link #renderContent(Context2, ReceiptRenderer)}.
 */
public abstract class TitledRenderer extends BaseCalendarView {
	private final Text title;

	public TitledRenderer(Step layoutStep,
						  Storage fontResource, FileFormat imageFormat, Text title) {
		super(layoutStep, fontResource, imageFormat);
		this.title = title;
	}

	@Override
	protected String formatTitle(Context2 context) {
		return getTitle().render(context.getLanguage());
	}

	@Override
	protected void drawContent(Context2 context, ReceiptRenderer out) {
		// The header is always written before renderContent, so subclasses start below it.
		out.writeHeader(getTitle());
		renderContent(context, out);
	}

	@Override
	protected Text getTitle() {
		return this.title;
	}

	@Override
	protected Text computeCommand() {
		return ExportLabel.instance;
	}

	protected abstract void renderContent(Context2 context, ReceiptRenderer printer);

}
