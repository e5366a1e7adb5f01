/*
 * Combines a list of child query steps under one logical operator chosen at construction, and
 * records one boolean for the whole group. The operator kind sets the separator, the header tip
 * and the output key. It also creates the evaluator that every child step writes into during
 * applyCondition.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import h.b.d.selection.EnumSelector;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.filter.core.CompositeNode;
import app.filter.core.ListingOptions;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.ui.bool.BooleanOperator;
import app.ui.bool.LogicalOperator;

public class BooleanGroupOperator extends CompositeNode
{
	private final EnumSelector<LogicalOperator> operatorType;
	private final BooleanOperator evaluator;
	
	@Override
	protected Text getSeparator()
	{
		switch (getOperator().getCurrentValue())
		{
		case AND:
			return LogicalOperator.AND;
		case OR:
			return LogicalOperator.OR;
		default:
			return null;
		}
	}

	@Override
	protected PageContext getPageContext()
	{
		return new ListingOptions(ValueKind.PRIMITIVE, getRange().getBounds(), true, true);
	}

	@Override
	protected Text getHeaderKey()
	{
		switch (getOperator().getCurrentValue())
		{
		case AND:
			return HelpTips.tipAllTermsTrue;
		case OR:
			return HelpTips.tipAnyTermTrue;
		default:
			return null;	
		}
	}
	
	public BooleanGroupOperator(PageContext parentPage, LogicalOperator name)
	{
		super(name.getKey(), parentPage);
		// The evaluator is built from the selector's value right after that value is set, so it
		// matches the constructor argument. The evaluator is final, so changing the selector later
		// does not rebuild it.
		operatorType = new EnumSelector<>(LogicalOperator.class, new Identifier("operator"));
		operatorType.setCurrentValue(name);
		evaluator = this.getOperator().getCurrentValue().createOperator(getRange());
	}
	
	protected EnumSelector<LogicalOperator> getOperator()
	{
		return operatorType;
	}

	protected boolean isSwappable()
	{
		return false;
	}
	
	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}
		
	public void applyCondition(Context2 app, ScopeFrame event, TrackedStep current)
	{
		// Clearing first keeps a result from an earlier evaluation out of this one.
		evaluator.clear();
			 
		for (QueryStep step : getItems())
		{
			// Later steps are skipped once the evaluator reports it is set, so their process calls
			// never run.
			if (evaluator.isSet())
				break;
		
			step.process(app, event, evaluator);
		}
		
		Boolean result = evaluator.getBoxedValue();
		// A null result means no step produced a value, and then nothing is recorded on current.
		if (result == null)
			return;
		
		current.recordBoolean(app, result);
	}
	
	@Override
	public final Text getOutputKey()
	{
		return getOperator().getCurrentValue().getKind();
	}
}
