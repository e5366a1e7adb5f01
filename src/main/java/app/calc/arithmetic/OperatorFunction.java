/*
 * Combines the values of its child steps with one Operation chosen at construction. The operation
 * selects the help text, the separator drawn between children, whether the operands are
 * order-sensitive, and how a failed operand is handled. applyCondition feeds every child into one
 * shared ResultQuery, which is found through the page context's owner in the constructor. The
 * combined value is then passed to the owner's onSave.
 */
package app.calc.arithmetic;

import app.filter.core.CompositeNode;
import app.core.Context2;
import h.b.d.selection.EnumSelector;
import app.filter.core.EvalContext;
import app.text.phrase.HelpTips;
import app.core.Identifier;
import app.filter.core.ListingOptions;
import app.ui.menu.MenuNode;
import app.calc.number.Operation;
import app.favorite.PageContext;
import app.text.phrase.PlainText;
import app.filter.core.QueryStep;
import app.filter.core.ResultQuery;
import app.filter.core.ScopeFrame;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.filter.core.TrackedStep;
import app.favorite.ValueKind;

public class OperatorFunction extends CompositeNode {

	private final EnumSelector<Operation> operator = new EnumSelector<>(Operation.class, new Identifier("operator"));

	/**
	 * Looked up once in the constructor and cleared at the start of each applyCondition call, then
	 * filled again by the children.
	 */
	private final ResultQuery aggregateNode;

	public OperatorFunction(PageContext owner, Operation operator) {
		super(operator.getKey(), owner);
		// The operator must be set before the next line, because getPageContext reads it
		// through isSwappable.
		this.operator.setCurrentValue(operator);
		aggregateNode = getPageContext().getOwner().findLink(getOperatorHolder().getCurrentValue());
	}

	@Override
	protected Text getHeaderKey() {
		switch (getOperatorHolder().getCurrentValue()) {
		case AVERAGE:
			return HelpTips.tipAverage;
		case MAXIMUM:
			return HelpTips.tipMaximum;
		case MEDIAN:
			return HelpTips.tipMedian;
		case MINIMUM:
			return HelpTips.tipMinimum;
		case TOTAL:
			return HelpTips.tipTotal;
		default:
			return HelpTips.tipOperationsValue;
		}
	}

	@Override
	protected Text getSeparator() {
		Character symbol = getOperatorHolder().getCurrentValue().getSymbol();
		// Operations without a symbol get no separator text.
		return (symbol == null) ? null : new PlainText(symbol.charValue());
	}

	@Override
	protected PageContext getPageContext() {
		return new ListingOptions(ValueKind.PRIMITIVE, getContext().getOwner(), isSwappable(), true);
	}

	@Override
	protected boolean isSwappable() {
		// Only division and subtraction return true. This picks the two-value help text and is
		// passed to the ListingOptions built by getPageContext.
		switch (getOperatorHolder().getCurrentValue()) {
		case DIVISION:
		case SUBTRACTION:
			return true;
		default:
			break;
		}
		return false;
	}

	protected ResultQuery getAggregateNode() {
		return this.aggregateNode;
	}

	protected EnumSelector<Operation> getOperatorHolder() {
		return this.operator;
	}

	@Override
	@SuppressWarnings("fallthrough")
	protected void emitCases(Context2 context, Step progress, EvalContext iterationContext) {
		switch (getOperatorHolder().getCurrentValue()) {
		case MAXIMUM:
		case MINIMUM:
			// Minimum and maximum turn on the iteration context before the shared case drawing
			// runs.
			iterationContext.setEnabled(true);
			// $FALL-THROUGH$
		default:
			super.emitCases(context, progress, iterationContext);
			break;
		}
	}

	@Override
	protected void addDescriptors(MenuNode node) {
		if (isSwappable()) {
			node.addText(HelpTips.tipTwoValues);
		} else {
			node.addText(HelpTips.tipAtLeastOneValue);
		}
		node.addText(HelpTips.tipHiddenIntermediate);
	}

	@Override
	@SuppressWarnings("fallthrough")
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		ResultQuery aggregateNode = getAggregateNode();
		aggregateNode.clear();
		int index = 0;
		for (QueryStep node : getItems()) {
			long count = aggregateNode.getCount();
			node.process(context, scope, aggregateNode);
			// A child that did not add exactly one value to the aggregate counts as failed.
			// Division and multiplication then record nothing, and so does subtraction when the
			// first operand fails. A later subtraction operand, or any other operation, keeps
			// going with the values that were added.
			if (count + 1 != aggregateNode.getCount()) {
				switch (getOperatorHolder().getCurrentValue()) {
				case DIVISION:
				case MULTIPLICATION:
					// short circuit
					return;
				case SUBTRACTION:
					if (index == 0) {
						// short circuit
						return;
					}
					// $FALL-THROUGH$
				default:
					// continue, we continue to evaluate terms even if one fails
					break;
				}
			}
			index++;
		}
		Object value = aggregateNode.fetchValue();
		// Nothing is saved when the aggregate yields no value.
		if (value != null) {
			getContext().getOwner().onSave(context, tracker, value);
		}
	}

	@Override
	public final Text getOutputKey() {
		return getOperatorHolder().getCurrentValue().getFunction();
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
