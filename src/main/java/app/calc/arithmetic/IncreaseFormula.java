/*
 * Raises a value by a percentage, computing value * (1 + percentage / 100). A value operand and a
 * percentage operand are kept in that order for printing as "value + percentage %", for the
 * editable value list, for the "+%" plan node, and for saving and restoring under the keys "value"
 * and "percentage". Validity needs both operands complete. During evaluation the value is read
 * first; without it nothing is recorded, while a missing percentage records the value unchanged.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import ui.layout.step.Step;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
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

// returns an amount incremented by a given percentage ( e.g : 3 + 30% = 3.9)
public class IncreaseFormula extends AbstractNode {

	public static final Text label = new LocalizedText("increase", "augmentation");
	public static final Identifier key = new Identifier("increase");
	private final DoubleNode valueOperand;
	private final DoubleNode percentageOperand;

	public IncreaseFormula(PageContext context) {
		super(key, context);
		this.valueOperand = new DoubleNode(getRange(), true);		
		this.percentageOperand = new DoubleNode(getRange(), true);	
	}

	@Override
	protected final Text getHeaderKey() {
		return HelpTips.tipPlusPercent;
	}

	@Override
	public boolean isValid() {
		return this.valueOperand.isComplete() && this.percentageOperand.isComplete();
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		this.valueOperand.emitTo(ctx, step, depth + 1, context, rightSide);
		ctx.getOutput().addContent(new PlainText("+"));
		this.percentageOperand.emitTo(ctx, step, depth + 1, context, rightSide);
		ctx.getOutput().addContent(new PlainText("%"));
	}
	
	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		this.valueOperand.addValue(ctx, step, context, FieldDefinitions.value);
		this.percentageOperand.addValue(ctx, step, context, FieldDefinitions.percentage);
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		PlanNode node = new PlanNode(new PlainText("+%"));
		this.valueOperand.attach(ctx, node, context);
		this.percentageOperand.attach(ctx, node, context);
		return node;
	}
	
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// Child keys must match those written in writeTo, or the operand is not restored after
		// loading.
		this.valueOperand.readFrom(reader.getChild("value"));
		this.percentageOperand.readFrom(reader.getChild("percentage"));
	}

	
	@Override
	public void writeTo(ValueWriter writer, boolean concise) {
		super.writeTo(writer, concise);
		this.valueOperand.writeTo(writer.addChild("value"), concise);
		this.percentageOperand.writeTo(writer.addChild("percentage"), concise);	
	}
	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		this.valueOperand.resetAndApply(ctx, scope);
		Double value = this.valueOperand.fetchValue();
		if (value == null) {
			return;
		}
		// The percentage is evaluated only after a value exists, so an empty value skips it
		// entirely.
		this.percentageOperand.resetAndApply(ctx, scope);
		Double percentage = this.percentageOperand.fetchValue();
		// A missing percentage is treated as no increase, so the value itself is recorded rather
		// than nothing.
		if (percentage == null) {
			step.recordDouble(ctx, value);
			return;
		}
		// Example: 3 with 30 gives 3 * (1 + 0.3) = 3.9, and 200 with -25 gives 200 * 0.75 = 150,
		// so a negative percentage decreases the value.
		double result = value * (1 + percentage * 0.01);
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
