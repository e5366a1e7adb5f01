/*
 * Turns the text produced by a child text input into an encoded string, with the encoding picked
 * from EncodingMethod. emitCases offers the method selector and then pushes the text input.
 * applyCondition evaluates the text, passes it through the selected method and records the
 * outcome.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.field.TextHolder;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class EncodingFunction
extends AbstractNode {

	/**
	 * Child input that supplies the text to encode. It is stored under the "text" child.
	 */
	private final TextHolder encoder = new TextHolder(getRange(), true);
	/**
	 * Selected encoding. It is URL_PARAMETER until changed or loaded from storage.
	 */
	private final EnumSelector<EncodingMethod> encodingType =
			new EnumSelector<>(EncodingMethod.class, new Identifier("encoding_type"), EncodingMethod.URL_PARAMETER);

	public EncodingFunction(PageContext context) {
		super(encodingKey, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipUtf8Text;
	}

	@Override
	public boolean isValid() {
		if (!encoder.isComplete())
			return false;
		// Valid only when the text input is complete and an encoding is selected.
		return encodingType.getCurrentValue() != null;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(encodingLabel);
		// The label comes before the text input, which is emitted one index deeper.
		encoder.emitTo(ctx,  step, n + 1,  scope, named);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext scope) {
		encodingType.applyInput(ctx, step, FieldDefinitions.type, null);
		ctx.getLayout().endRow();
		encoder.pushNext(ctx, step, scope, this);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(encodingLabel);
	}

	@Override
	public void readFrom(ValueReader source) {
		super.readFrom(source);
		encoder.readFrom(source.getChild("text"));
		encodingType.loadFromStore(source);
	}

	@Override
	public void writeTo(ValueWriter writer,  boolean deep) {
		super.writeTo(writer, deep);
		encoder.writeTo(writer.addChild("text"), deep);
		encodingType.saveToStore(writer);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		if (ctx == null)
			return;
		EncodingMethod method = encodingType.getCurrentValue();
		// The method is checked before the text is evaluated, so no child evaluation happens when
		// none is selected.
		if (method == null)
			return;
		encoder.resetAndApply(ctx, scope);
		String text = encoder.getText();
		if (text == null)
			return;
		text = method.encode(ctx, text);
		// An encoder may return null, for example URL_PARAMETER when UTF-8 is reported
		// unsupported. In that case nothing is recorded.
		if (text == null)
			return;
		tracked.recordString(text);
	}

	@Override
	public Text getOutputKey() {
		return encodingLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// class data

	public static final Identifier encodingKey = new Identifier("encoding");
	public static final Text encodingLabel =
			new LocalizedText("encoding", "encodage");

}
