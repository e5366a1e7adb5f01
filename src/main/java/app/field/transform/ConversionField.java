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
import app.form.option.TextCase;
import h.b.d.selection.EnumSelector;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * Writes the resolved text in the chosen case (all upper, first letter upper ...) and records the
 * result.
 */
public class ConversionField
extends AbstractNode {

	private final TextHolder source = new TextHolder(getRange(), true);
	private final EnumSelector<TextCase> textCase =
			new EnumSelector<>(TextCase.class, new Identifier("text_case"), TextCase.ALL_UPPER);

	public ConversionField(PageContext context) {
		super(key, context);
	}

	@Override
	public boolean isValid() {
		if (!source.isComplete())
			return false;
		return textCase.getCurrentValue() != null;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(descriptor);
		source.emitTo(ctx, step, n + 1, scope, named);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext scope) {
		textCase.applyInput(ctx, step, FieldDefinitions.type, null);
		ctx.getLayout().endRow();
		source.pushNext(ctx, step, scope, this);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(descriptor);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		source.readFrom(reader.getChild("text"));
		textCase.loadFromStore(reader);
	}

	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
		source.writeTo(writer.addChild("text"), deep);
		textCase.saveToStore(writer);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		TextCase chosen = textCase.getCurrentValue();
		if (chosen == null)
			return;
		source.resetAndApply(ctx, scope);
		String text = chosen.applyTo(source.getText());
		if (text == null)
			return;
		tracked.recordString(text);
	}

	@Override
	public Text getOutputKey() {
		return descriptor;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	public static final Identifier key = new Identifier("case_conversion");
	public static final Text descriptor =
			new LocalizedText("case conversion", "conversion de casse");

}
