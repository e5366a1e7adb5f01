/*
 * Cuts a part out of a text between an optional begin position and an optional end position, both
 * supplied by DoubleNode children that are evaluated at run time. The three child nodes share one
 * pattern: emitCases builds their editors, createContext attaches them to the plan tree, and
 * readFrom and writeTo store each under its own child key. applyCondition evaluates them in the
 * order text, begin, end. When begin or end is left empty, the cut runs from the start of the text
 * or to its end.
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
import app.calc.number.DoubleNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * The Class SubstringSource.
 */
public class SubstringSource extends AbstractNode {

	/** The Constant key. */
	public static Identifier key = new Identifier("part");

	/** The Constant outputType. */
	public static Text outputType = Phrases.combinedSwap(FieldDefinitions.text, FieldDefinitions.part).build();

	/** The text source. */
	private final TextHolder textSource = new TextHolder(getRange(), true);

	/** The begin index. */
	private final DoubleNode beginSource = new DoubleNode(getRange(), false);

	/** The end index. */
	private final DoubleNode endSource = new DoubleNode(getRange(), false);

	/**
	 * Instantiates a new substring source.
	 *
	 * @param context
	 *            the context
	 */
	public SubstringSource(PageContext context) {
		super(key, context);
	}

	/** {@inheritDoc} */
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipTextPart;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		return textSource.isComplete() && beginSource.isComplete() && endSource.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	public void emitChildren(Context2 ctx, QueryStep path, int sourceIndex, EvalContext scope, boolean forUi) {
		ctx.getEditor().addText(outputType);
		textSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
		// Begin and end appear in the summary only when they hold something, and each is preceded
		// by its label.
		if (!beginSource.isEmpty()) {
			ctx.getEditor().addLabel(FieldDefinitions.begin);
			beginSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
		}
		if (!endSource.isEmpty()) {
			ctx.getEditor().addLabel(FieldDefinitions.end);
			endSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void emitCases(Context2 ctx, Step source, EvalContext scope) {
		// Main
		textSource.addValue(ctx, source, scope, FieldDefinitions.text);

		// Range
		beginSource.addValue(ctx, source, scope, FieldDefinitions.begin);
		endSource.addValue(ctx, source, scope, FieldDefinitions.end);

	}

	/** {@inheritDoc} */
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		PlanNode root = new PlanNode(outputType);
		textSource.attach(ctx, root, scope);
		beginSource.attach(ctx, root, scope);
		endSource.attach(ctx, root, scope);
		return root;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("boxing")
	@Override
	protected final void addDescriptors(MenuNode menu) {
		menu.addLabelled(HelpTips.tipFirstCharacter);
	}

	/** {@inheritDoc} */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		textSource.readFrom(reader.getChild("text"));
		beginSource.readFrom(reader.getChild("begin"));
		endSource.readFrom(reader.getChild("end"));
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
		textSource.writeTo(writer.addChild("text"), deep);
		beginSource.writeTo(writer.addChild("begin"), deep);
		endSource.writeTo(writer.addChild("end"), deep);
	}

	/** {@inheritDoc} */
	@Override
	public void applyCondition(Context2 context, ScopeFrame parent, TrackedStep memory) {
		// Get source
		textSource.resetAndApply(context, parent);
		String text = textSource.getText();
		// A null text stops evaluation before the bounds are evaluated.
		if (text == null)
			return;

		// Get boundaries
		beginSource.resetAndApply(context, parent);
		// A null from fetchValue means that bound is absent, which selects the branches below.
		Double begin = beginSource.fetchValue();
		// Each child is reset and evaluated right before its value is read.
		endSource.resetAndApply(context, parent);
		Double end = endSource.fetchValue();

		// No start
		if (begin == null) {
			// With no begin, the cut starts at 0, and with neither bound the text is kept whole.
			// When both bounds are set, begin 4 with end 2 yields nothing and equal bounds give an
			// empty string. Empty or null results are never recorded.
			if (end != null) {
				// Validate end
				int cleanEnd = Math.min(Math.max(0, end.intValue()), text.length());
				// Positions are truncated by intValue and clamped to 0..length, so for "hello" an
				// end of 3.7 gives "hel" and an end of 99 gives the whole text.
				text = text.substring(0, cleanEnd);
			}
		} else {
			// Validate start
			int cleanStart = Math.min(Math.max(0, begin.intValue()), text.length());

			// No end
			if (end == null) {
				// A begin of 2 on "hello" gives "llo", while a begin of 9 is clamped to 5 and
				// gives an empty string, which is not recorded.
				text = text.substring(cleanStart);
			} else {
				// Validate end
				int cleanEnd = Math.min(Math.max(0, end.intValue()), text.length());

				// Validate range
				if (cleanStart > cleanEnd)
					text = null;
				else
					text = text.substring(cleanStart, cleanEnd);
			}
		}

		// Emit
		if (!StringUtils.isNullOrEmpty(text))
			memory.recordString(text);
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
