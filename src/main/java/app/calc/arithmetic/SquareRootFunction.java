/*
 * Records the square root of one numeric operand. The operand is edited and displayed through the
 * sort-term base and also serves as the sort term. applyCondition resolves it in the current scope
 * and records the result.
 */
package app.calc.arithmetic;

import app.calc.number.DoubleNode;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

public class SquareRootFunction extends TermSortBase {

	public static Identifier SQUARE_ROOT = new Identifier("square_root");
	public static Text SQUARE_ROOT_TITLE = new LocalizedText("square root", "racine carr\u00e9e");
	/**
	 * The single operand. It is returned by getSortTerm and attached to the plan node in
	 * createContext.
	 */
	private final DoubleNode operand = new DoubleNode(getRange());
	
	public SquareRootFunction(PageContext context) {
		super(SQUARE_ROOT, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipSquareRoot;
	}
	
	@Override
	public DoubleNode getSortTerm() {
		return operand;
	}
	
	@Override
	public void emitChildren(Context2 context, QueryStep queryStep, int page, EvalContext evalContext, boolean multiLine) {
		context.getBuilder().addContent(SQUARE_ROOT_TITLE);
		operand.emitTo(context, queryStep, page + 1, evalContext, multiLine);
	}
	
	@Override
	protected PlanNode createContext(Context2 context, EvalContext evalContext) {
		PlanNode ret = new PlanNode(SQUARE_ROOT_TITLE);
		operand.attach(context, ret, evalContext);
		return ret;
	}
	
	@Override
	protected void addDescriptors(MenuNode menuBuilder) {
		menuBuilder.addText(HelpTips.tipSingleValue);
	}
	
	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep next) {
		operand.resetAndApply(context, scope);
		Double operand = this.operand.fetchValue();
		if (operand == null)
			return;
		// Math.sqrt returns NaN for a negative operand, and that value is recorded as is. When the
		// operand resolves to null, nothing is recorded.
		next.recordDouble(context, Math.sqrt(operand));
	}
	
	@Override
	public Text getOutputKey() {
		return SQUARE_ROOT_TITLE;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
