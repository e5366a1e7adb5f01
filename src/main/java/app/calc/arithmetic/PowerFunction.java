/*
 * Raises a base argument to an exponent argument with Math.pow and records the result. The node is
 * valid only when both arguments are complete. In the header they are drawn as base ^ exponent,
 * and in the editor as two labelled inputs. Both persist as the "base" and "exponent" children.
 */
package app.calc.arithmetic;

import app.filter.core.AbstractNode;
import app.core.Context2;
import app.calc.number.DoubleNode;
import app.filter.core.EvalContext;
import app.text.phrase.HelpTips;
import app.core.Identifier;
import app.filter.core.LiteralPattern;
import app.text.phrase.LocalizedText;
import app.ui.menu.MenuNode;
import app.favorite.PageContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.filter.core.TrackedStep;
import app.tree.ValueReader;
import app.tree.ValueWriter;

public class PowerFunction extends AbstractNode {

	public static Identifier name = new Identifier("pow");

	public static Text description = new LocalizedText("power", "puissance");

	public static LocalizedText baseDescription = new LocalizedText("base", "base");

	public static LocalizedText exponentDescription = new LocalizedText("exponent", "exposant");

	private final DoubleNode baseArgument = new DoubleNode(getRange(), true);

	private final DoubleNode exponentArgument = new DoubleNode(getRange(), true);

	public PowerFunction(PageContext owner) {
		super(name, owner);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipPower;
	}

	@Override
	public boolean isValid() {
		return baseArgument.isComplete() && exponentArgument.isComplete();
	}

	@Override
	protected final void addDescriptors(MenuNode node) {

	}

	/**
	 * Fixes the exponent by making a literal pattern that holds the given value the exponent
	 * argument's next step. For example, setExponent(2) makes the node square its base.
	 */
	public void setExponent(double exponent) {
		LiteralPattern<Double> pattern = new LiteralPattern<Double>(getContext());
		pattern.setValue(exponent);
		this.exponentArgument.setNext(pattern);
	}

	@Override
	public void emitChildren(Context2 context, QueryStep parent, int index, EvalContext iterationContext, boolean hidden) {
		// Both arguments are emitted with the same child index, index + 1, with the caret label
		// between them.
		this.baseArgument.emitTo(context, parent, index + 1, iterationContext, hidden);
		context.getBuilder().addPlainLabelNull("^");
		this.exponentArgument.emitTo(context, parent, index + 1, iterationContext, hidden);
	}

	@Override
	protected void emitCases(Context2 context, Step progress, EvalContext iterationContext) {
		this.baseArgument.addValue(context, progress, iterationContext, baseDescription);
		this.exponentArgument.addValue(context, progress, iterationContext, exponentDescription);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext iterationContext) {
		PlanNode node = new PlanNode(description);
		this.baseArgument.attach(context, node, iterationContext);
		this.exponentArgument.attach(context, node, iterationContext);
		return node;
	}

	@Override
	public void readFrom(ValueReader config) {
		super.readFrom(config);
		this.baseArgument.readFrom(config.getChild("base"));
		this.exponentArgument.readFrom(config.getChild("exponent"));
	}

	@Override
	public void writeTo(ValueWriter config, boolean hidden) {
		super.writeTo(config, hidden);
		// These child names must match the ones readFrom looks up, or a stored argument is lost on
		// reload.
		this.baseArgument.writeTo(config.addChild("base"), hidden);
		this.exponentArgument.writeTo(config.addChild("exponent"), hidden);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		// The base is evaluated first. When it is missing, the exponent is never evaluated and
		// nothing is recorded.
		this.baseArgument.resetAndApply(context, scope);
		Double base = this.baseArgument.fetchValue();
		if (base == null) {
			// short circuit
			return;
		}
		this.exponentArgument.resetAndApply(context, scope);
		Double exponent = this.exponentArgument.fetchValue();
		if (exponent == null) {
			// short circuit
			return;
		}
		// Math.pow can still give NaN or infinity, and these are recorded as they are. A base of
		// -8 with exponent 0.5 gives NaN, and a base of 0 with exponent -1 gives infinity.
		tracker.recordDouble(context, Math.pow(base.doubleValue(), exponent.doubleValue()));
	}

	@Override
	public Text getOutputKey() {
		return description;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
