package app.calc.arithmetic;

public class OperatorFunction extends CompositeNode {

	private final EnumSelector<Operation> operator = new EnumSelector<>(Operation.class, new Identifier("operator"));

	private final ResultQuery aggregateNode;

	public OperatorFunction(PageContext owner, Operation operator) {
		super(operator.getLabel(), owner);
		// The operator must be set before the next line, because createListingOptions reads it
		// through isSwappable.
		this.operator.setCurrentValue(operator);
		aggregateNode = createListingOptions().getOwner().createQuery(getOperatorHolder().getCurrentValue());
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
		// An operation without a symbol gets no separator.
		return (symbol == null) ? null : new PlainText(symbol.charValue());
	}

	@Override
	protected PageContext createListingOptions() {
		return new ListingOptions(ValueKind.PRIMITIVE, getContext().getOwner(), isSwappable(), true);
	}

	@Override
	protected boolean isSwappable() {
		// Only division and subtraction are swappable. For these, addOptions asks for two values
		// instead of at least one.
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
	protected void emitActions(Context2 context, Step progress, EvalContext iterationContext) {
		switch (getOperatorHolder().getCurrentValue()) {
		// Minimum and maximum enable the iteration context, then share the default actions.
		case MAXIMUM:
		case MINIMUM:
			iterationContext.setEnabled(true);
			// $FALL-THROUGH$
		default:
			super.emitActions(context, progress, iterationContext);
			break;
		}
	}

	@Override
	protected void addOptions(MenuNode node) {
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
			// Each term is expected to add exactly one value to the aggregate. Any other change in
			// count means the term produced no usable value.
			if (count + 1 != aggregateNode.getCount()) {
				switch (getOperatorHolder().getCurrentValue()) {
				case DIVISION:
				case MULTIPLICATION:
					// short circuit
					return;
				// A failed first term leaves nothing to subtract from, so stop. A later failed
				// term is skipped and evaluation goes on.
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
		// Nothing is recorded when the aggregate yields no value.
		if (value != null) {
			getContext().getOwner().recordValue(context, tracker, value);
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
