/*
 * Draws a barcode for an entity. The entity's data source supplies both the barcode format and the
 * text. The context's barcode service builds the barcode, and its grid is drawn together with its
 * message. The action is enabled only when a barcode service exists, reports itself available, and
 * the text is non-empty.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.barcode.BarcodeFormat;
import app.barcode.LogoSource;
import document.print.page.PageScale;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.BarcodeLabels;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Renders record barcode and presents as image.
 */
public class PrintBarcodeAction extends WrappedStep {
	private final Element entity;
	
	
	public PrintBarcodeAction(final Step parent, final Element entity) {
		super(parent);
		this.entity = entity;
	}
	
	@Override
	protected void renderBody(Context2 ctx) {
		final Project dataSource = AbstractItemNode.dataSourceOf(getEntity());
		final BarcodeFormat format = dataSource.createBarcodeFormat();
		// The text is formatted again here; the same call in isEnabled decides whether the action
		// is offered at all.
		final LogoSource logoSource = ctx.getBarcodes().createBarcode(format, getBarcodeText(ctx));
		// The source holds the barcode's grid, drawn at full scale, or the message of why it could
		// not be made.
		ctx.getSteps().drawScaled(logoSource.getGrid(), PageScale.FULL);
		ctx.getSteps().addError(logoSource.getSource());
	}
	
	/**
	 * Formatting is delegated to the data source, so every render and every isEnabled call formats
	 * the text anew.
	 */
	protected String getBarcodeText(final Context2 ctx) {
		final Project dataSource = AbstractItemNode.dataSourceOf(getEntity());
		return dataSource.formatBarcodeText(ctx, getEntity());
	}
	
	protected Element getEntity() {
		return entity;
	}
	
	@Override
	public boolean isEnabled(final Context2 ctx) {
		if (ctx.getBarcodes() == null)
			return false;
		if (!ctx.getBarcodes().isAvailable())
			return false;
		if (StringUtils.isNullOrEmpty(getBarcodeText(ctx)))
			return false;
		return true;
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.BARCODE;
	}
	
	@Override
	protected Text computeCommand() {
		return BarcodeLabels.INSTANCE;
	}
	
}
