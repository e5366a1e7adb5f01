/*
 * Sends a field's text, read through a view, to the context's sender. It is enabled only when a
 * sender exists, is connected and the text is non-empty.
 */
package app.form.action;

import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import app.core.Context2;

import app.ui.labels.SendLabel;

public class SendValueAction extends ChainStep {
	private final Element field;
	private final AbstractPrimitiveView formatter;

	public SendValueAction(Step parent, Element field, AbstractPrimitiveView formatter) {
		super(parent);
		this.field = field;
		this.formatter = formatter;
	}

	@Override
	protected void perform(Context2 ctx) {
		// The text is read again here, so the value sent is the one current when the action runs,
		// not when it was enabled.
		String text = readValue(ctx);
		ctx.getSender().send(text, null);
	}

	protected Element getField() {
		return field;
	}

	protected AbstractPrimitiveView getFormatter() {
		return formatter;
	}

	protected String readValue(Context2 ctx) {
		return getFormatter().getText(ctx, getField());
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// The null check comes first so `isConnected` is never called on a missing sender.
		if (ctx.getSender() == null) {
			return false;
		}
		if (!ctx.getSender().isConnected()) {
			return false;
		}
		// Every enabled check reads the field through the view again.
		return !StringUtils.isNullOrEmpty(readValue(ctx));
	}

	@Override
	protected IconCode computeState() {
		return Icon2.SEND;
	}

	@Override
	protected final Text computeCommand() {
		return SendLabel.INSTANCE;
	}
}
