/*
 * A wrapped step shown with a font icon and a format command. Its body is the subclass's
 * renderContent, followed in some cases by a width line taken from the complement source view.
 * renderBody is final, so every subclass gets that trailing line.
 */
package app.grid.cell;

import app.fields.FieldDefinitions;
import app.core.Context2;
import app.ui.labels.FormatLabel;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.favorite.ValueDisplayMode;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public abstract class AbstractValueComplement extends WrappedStep {
	private final AbstractPrimitiveView complementSource;
	
	protected AbstractValueComplement(Step parent, AbstractPrimitiveView complementSource) {
		super(parent);
		this.complementSource = complementSource;
	}
	
	@Override
	protected final void renderBody(Context2 ctx) {
		renderContent(ctx);
		//show the complement count when it equals the summary count
		int count = getComplementSource().getWidthOf(ctx, ValueDisplayMode.ValueComplement);
		// A zero complement width adds nothing. For example, widths of 3 and 3 add the
		// calculated-width label and "3", while 3 and 5 add nothing.
		if (count == 0) return;
		if (getComplementSource().getWidthOf(ctx, ValueDisplayMode.Summary) != count) return;
		ctx.getDocument().startBlock().addIfNotNull(Phrases.calculated(FieldDefinitions.width).getForms()).addPlainLabelNull(String.valueOf(count));
	}
	
	protected AbstractPrimitiveView getComplementSource() {
		return complementSource;
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.FONT;
	}
	
	@Override
	public Text computeCommand() {
		return FormatLabel.INSTANCE;
	}
	
	protected abstract void renderContent(Context2 ctx);
}
