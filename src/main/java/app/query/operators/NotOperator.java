/*
 * Query node that negates a single inner boolean term. The inner BooleanOperator is built over the
 * node's range. It serves as the sort term, is rendered after the NOT label, and is evaluated in
 * applyCondition, which inverts its result before recording it.
 */
package app.query.operators;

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
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.bool.BooleanOperator;
import app.ui.menu.MenuNode;

public class NotOperator 
extends TermSortBase
{
	public final static LocalizedText notOperandType = Labels.NOT;
	public final static Identifier notName = new Identifier("not");
	public static final Text notOutputType = notOperandType;
	
	/**
	 * The only operand; it is created once in the constructor and shared by rendering, planning
	 * and evaluation.
	 */
	private final BooleanOperator inner;
	
	public NotOperator(PageContext owner)
	{
		super(notName, owner);
		inner = new BooleanOperator(getRange());
	}

	@Override
	protected Text getHeaderKey()
	{
		return HelpTips.tipTermFalse;
	}
	
	@Override
	public Text getOutputKey()
	{
		return notOutputType;
	}

	@Override
	public BooleanOperator getSortTerm()
	{
		return inner;
	}

	@Override
	public void emitChildren(Context2 app, QueryStep queryStep, int index, EvalContext path, boolean addSpace)
	{
		app.getBuilder().addStyledText(notOperandType);
		inner.emitTo(app, queryStep, index + 1, path, addSpace);
	}
	
	@Override
	protected PlanNode createContext(Context2 app, EvalContext path)
	{
		PlanNode me = new PlanNode(notOperandType);
		
		
		inner.attach(app, me, path);
		
		return me;
	}

	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}

	@Override
	protected void addDescriptors(MenuNode menu)
	{
		menu.addText(HelpTips.tipSingleValue);
	}
	
	@Override
	public void applyCondition(Context2 application, ScopeFrame event, TrackedStep current)
	{
		inner.resetAndApply(application, event);
		Boolean result = inner.getBoxedValue();
		// An undetermined inner value records nothing rather than true, so NOT of a term with no
		// value stays unset instead of passing.
		if (result == null)
			return;
		
		current.recordBoolean(application, !result);
	}

}
