/*
 * Computes the percentage change from a first number to a second one as (to - from) / from * 100.
 * Two operand nodes, labelled from and to, are handled in the same order everywhere: printed,
 * listed as editable values, attached to the plan node, and saved and restored under the child
 * keys "from" and "to". The formula counts as valid only when both operands are complete.
 * Evaluation records nothing when either value is missing or when the starting value is zero.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import ui.layout.step.Step;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.favorite.PageContext;
import app.calc.number.DoubleNode;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;

// returns the difference between two numbers as a percentage (30, 40 returns 33.3%)
public class DifferenceFormula extends AbstractNode {

	public static final Text label = new LocalizedText("difference", "différence");
	public static final Identifier key = new Identifier("difference");
	/**
	 * Base of the comparison and also the divisor, so a zero here stops evaluation.
	 */
	private final DoubleNode fromOperand;
	private final DoubleNode toOperand;

	public DifferenceFormula(PageContext context) {
		super(key, context);
		this.fromOperand = new DoubleNode(getRange(), true);
		this.toOperand = new DoubleNode(getRange(), true);
	}

	@Override
	protected final Text getHeaderKey() {
		return HelpTips.tipPercentBetween;
	}

	@Override
	public boolean isValid() {
		return this.fromOperand.isComplete() && this.toOperand.isComplete();
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		ctx.getOutput().addContent(label);
		this.fromOperand.emitTo(ctx, step, depth + 1, context, rightSide);
		this.toOperand.emitTo(ctx, step, depth + 1, context, rightSide);
	}
	
	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		this.fromOperand.addValue(ctx, step, context, Labels.FROM);
		this.toOperand.addValue(ctx, step, context, Labels.TO);
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		PlanNode node = new PlanNode(label);
		this.fromOperand.attach(ctx, node, context);
		this.toOperand.attach(ctx, node, context);
		return node;
	}
	
	@Override
	public void readFrom(ValueReader reader) {
		// Base state is read first, then each operand from its own child; these keys must match
		// those used in writeTo or the operands are not restored.
		super.readFrom(reader);
		this.fromOperand.readFrom(reader.getChild("from"));
		this.toOperand.readFrom(reader.getChild("to"));
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean concise) {
		super.writeTo(writer, concise);
		this.fromOperand.writeTo(writer.addChild("from"), concise);
		this.toOperand.writeTo(writer.addChild("to"), concise);	
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		this.fromOperand.resetAndApply(ctx, scope);
		Double a = this.fromOperand.fetchValue();
		if (a == null) {
			return;
		}
		// Guards the division below, where a zero base would give an infinite or NaN result; the
		// second operand is not even evaluated in that case.
		if (a == 0.0) {
			return;
		}
		this.toOperand.resetAndApply(ctx, scope);
		Double b = this.toOperand.fetchValue();
		if (b == null) {
			return;
		}
		// Example: from 50 to 40 gives (40 - 50) / 50 * 100 = -20, so a decrease comes out
		// negative.
		double result = (b - a) / a * 100;
		step.recordDouble(ctx, result);
	}
	
	@Override
	public Text getOutputKey() {
		return label;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
	
}
