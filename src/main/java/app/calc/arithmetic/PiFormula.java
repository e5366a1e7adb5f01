/*
 * Supplies the constant pi with no operands. applyCondition records Math.PI on every evaluation
 * without consulting the scope or the sensor data, and emitCases shows the same constant formatted
 * through the context's number format and locale. isValid returns true unconditionally, and
 * addDescriptors is final and empty, so the menu gets no descriptor text.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;

public class PiFormula extends AbstractNode {

	public static Identifier key = new Identifier("pi");
	public static Text label = new LocalizedText("Pi", "Pi");
	
	public PiFormula(PageContext pageContext) {
		super(key, pageContext);
	}
	
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipPi;
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		ctx.getOutput().addContent(label);
	}
	
	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		// Only the display passes through the number format; applyCondition records Math.PI itself
		// as a full double.
		ctx.getOutput().currentRow().append(ctx.getNumberFormat().formatNumber(ctx.getLocale(), 10, Math.PI, false, false, null));
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		return new PlanNode(label);
	}
	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		step.recordDouble(ctx, Math.PI);
	}
	
	@Override
	public Text getOutputKey() {
		return label;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
	
	@Override
	protected final void addDescriptors(MenuNode menu) {
	}
}
