/*
 * Wraps a single numeric operand and records the magnitude of its value. The operand node is built
 * over getRange() in the constructor, and that same object is handed out as the sort term, printed
 * by emitChildren, and attached under a "| |" plan node. applyCondition resets and applies the
 * operand in the given scope before reading it, and records nothing when no value results.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.favorite.PageContext;
import app.calc.number.DoubleNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;

// returns absolute value of a number (abs(-3) = abs(3) = 3)
public class AbsoluteValueFormula extends TermSortBase  {

	public static final LocalizedText label = new LocalizedText("absolute value", "valeur absolue"); 
	public static final Identifier key = new Identifier("absolute");
	/**
	 * Single input shared by the sort term, the printed form, the plan node and evaluation, so all
	 * of them reflect the same operand.
	 */
	private final DoubleNode operand;
	
	public AbsoluteValueFormula(PageContext context) {
		super(key, context);
		this.operand = new DoubleNode(getRange());
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipAbsoluteValue;
	}
	
	@Override
	public DoubleNode getSortTerm() {
		return operand;
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		// Bars on both sides render the expression as |x|, with the operand printed one depth
		// level deeper.
		ctx.getOutput().appendString("|");
		this.operand.emitTo(ctx, step, depth + 1, context, rightSide);
		ctx.getOutput().appendString("|");
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		PlanNode node = new PlanNode(new PlainText("| |"));
		this.operand.attach(ctx, node, context);
		return node;
	}
	
	@Override
	protected void addDescriptors(MenuNode menu) {
		menu.addText(HelpTips.tipSingleValue);
	}
	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		this.operand.resetAndApply(ctx, scope);
		Double result = this.operand.fetchValue();
		// A missing operand value leaves the step untouched rather than recording zero.
		if (result == null) {
			return;
		}
		step.recordDouble(ctx, Math.abs(result));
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
