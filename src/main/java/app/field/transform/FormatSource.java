/*
 * Turns a piece of text into a case-adjusted copy: the text comes from a TextHolder, and the
 * chosen TextCase is applied to it when the node is evaluated. emitCases builds the editor,
 * emitChildren builds the summary and createContext builds the plan tree, and all three delegate
 * the text part to textSource. The node's state is the text holder and the case selector, which
 * writeTo saves and readFrom restores.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import h.b.d.selection.EnumSelector;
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
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.FormatLabel;
import ui.layout.step.Step;

/**
 * The Class FormatSource.
 */
public class FormatSource extends AbstractNode {

	/** The Constant key. */
	public static Identifier key = new Identifier("format");

	/** The Constant outputType. */
	public static Text outputType = FormatLabel.INSTANCE;

	/** The text source. */
	private final TextHolder textSource = new TextHolder(getRange(), true);

	/** The option. */
	private final EnumSelector<TextCase> caseOption = new EnumSelector<>(TextCase.class, new Identifier("format"),
		TextCase.FIRST_UPPER);

	/**
	 * Instantiates a new formatted source.
	 *
	 * @param context
	 *            the context
	 */
	public FormatSource(PageContext context) {
		super(key, context);
		// NONE is disabled so the selector offers only real transforms, while the default stays
		// FIRST_UPPER.
		caseOption.disableValue(TextCase.NONE);
	}

	/** {@inheritDoc} */
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipFormattedText;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		return textSource.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	public void emitChildren(Context2 ctx, QueryStep path, int sourceIndex, EvalContext scope, boolean forUi) {
		ctx.getEditor().addText(outputType);
		textSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
		// The summary reads as the label, then the text, then the chosen case, in that order.
		ctx.getEditor().addText(caseOption.getCurrentValue());
	}

	/** {@inheritDoc} */
	@Override
	protected void emitCases(Context2 ctx, Step source, EvalContext scope) {
		// Display options
		textSource.addValue(ctx, source, scope, FieldDefinitions.text);
		caseOption.readInput(ctx, source, null);
	}

	/** {@inheritDoc} */
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		PlanNode root = new PlanNode(outputType);
		textSource.attach(ctx, root, scope);
		return root;
	}

	/** {@inheritDoc} */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		textSource.readFrom(reader.getChild("text"));
		// The text lives under a "text" child, but the case option is stored directly on this
		// node's reader and writer, so readFrom and writeTo must keep the same layout.
		caseOption.loadFromStore(reader);
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
		textSource.writeTo(writer.addChild("text"), deep);
		caseOption.saveToStore(writer);
	}

	/** {@inheritDoc} */
	@Override
	public void applyCondition(Context2 context, ScopeFrame parent, TrackedStep memory) {
		// Get source
		textSource.resetAndApply(context, parent);
		String text = textSource.getText();
		// Only null stops evaluation here, so an empty string still passes through applyTo and is
		// recorded.
		if (text == null)
			return;
		// Apply case
		String formatted = caseOption.getCurrentValue().applyTo(text);
		memory.recordString(formatted);
	}

	@Override
	public Text getOutputKey() {
		return outputType;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
