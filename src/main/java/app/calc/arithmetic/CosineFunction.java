/*
 * Evaluates one numeric argument and records its cosine, treating the argument as radians as
 * Math.cos does. The same argument is also the term TermSortBase sorts on, and it is the only
 * child shown in the header and in the plan.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.calc.number.DoubleNode;
import app.filter.core.EvalContext;
import app.text.phrase.HelpTips;
import app.core.Identifier;
import app.text.phrase.LocalizedText;
import app.ui.menu.MenuNode;
import app.favorite.PageContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.text.phrase.Text;
import app.filter.core.TrackedStep;

public class CosineFunction extends TermSortBase {

	public static final Text description = new LocalizedText("cosine", "cosinus");

	public static final Identifier name = new Identifier("cos");

	private final DoubleNode argument = new DoubleNode(getRange());

	public CosineFunction(PageContext owner) {
		super(name, owner);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipCosine;
	}

	@Override
	public DoubleNode getSortTerm() {
		return this.argument;
	}

	@Override
	public void emitChildren(Context2 context, QueryStep parent, int index, EvalContext iterationContext, boolean hidden) {
		context.getBuilder().addContent(description);
		this.argument.emitTo(context, parent, index + 1, iterationContext, hidden);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext iterationContext) {
		PlanNode node = new PlanNode(description);
		this.argument.attach(context, node, iterationContext);
		return node;
	}
	
	@Override
	protected void addDescriptors(MenuNode node) {
		node.addText(HelpTips.tipSingleValue);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		// A missing argument records nothing instead of a result. Otherwise Math.cos gives a value
		// from -1 to 1, so an argument of 0 records 1.
		this.argument.resetAndApply(context, scope);
		Double number = this.argument.fetchValue();
		if (number == null) {
			// short circuit
			return;
		}
		tracker.recordDouble(context, Math.cos(number.doubleValue()));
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
