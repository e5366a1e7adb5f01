package app.calc.arithmetic;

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
		// The one argument serves as the sort term.
		return this.argument;
	}

	@Override
	public void appendToBuilder(Context2 context, QueryStep parent, int index, EvalContext iterationContext, boolean hidden) {
		context.getBuilder().addContent(description);
		this.argument.appendNode(context, parent, index + 1, iterationContext, hidden);
	}

	@Override
	protected PlanNode createPlan(Context2 context, EvalContext iterationContext) {
		PlanNode node = new PlanNode(description);
		this.argument.appendPlan(context, node, iterationContext);
		return node;
	}
	
	@Override
	protected void addOptions(MenuNode node) {
		node.addText(HelpTips.tipSingleValue);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		this.argument.resetAndApply(context, scope);
		Double number = this.argument.fetchValue();
		// With no argument value there is no result.
		if (number == null) {
			// short circuit
			return;
		}
		// Math.cos takes radians, so cos(0) is 1 and cos(π) is -1. NaN or infinite input gives
		// NaN.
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
