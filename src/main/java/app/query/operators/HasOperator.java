/*
 * Query node that checks whether a chosen field calculation yields a value for the current scope.
 * The user picks a field type in emitCases, and that choice discards the value slot.
 * getTermPredicate rebuilds the slot from the selected type on demand, and rendering, validation,
 * persistence and evaluation all go through it. With no type chosen the slot stays null, so the
 * node is invalid and records nothing.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.filter.core.ValueSlot;
import app.grid.cell.AbstractFieldCalculation;
import app.layout.filter.Element;
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class HasOperator 
extends AbstractNode
{
	public final static Text hasDescription = new PatternText("has $1", "a $1", FieldDefinitions.result);
	public final static Identifier hasResultName = new Identifier("hasResult");

	/**
	 * The selected field calculation; it is null until the user picks one or one is read back.
	 */
	private AbstractFieldCalculation termType;
	private ValueSlot termOperator;
	
	/**
	 * The slot is created lazily, on the first call after termType is set, and reused after that.
	 * Setting termOperator to null forces a rebuild for a newly picked type.
	 */
	protected ValueSlot getTermPredicate()
	{
		if (termOperator == null && termType != null)
			termOperator = new ValueSlot(new ListingOptions(ValueKind.PRIMITIVE, termType, false, true));
		return termOperator;
	}
	
	public HasOperator(PageContext parentPage)
	{
		super(hasResultName, parentPage);
	}

	@Override
	protected Text getHeaderKey()
	{
		return HelpTips.tipTermHasResult;
	}
	
	public boolean isValid()
	{
		if (getTermPredicate() == null)
			return false;
		
		return getTermPredicate().isComplete();
	}

	public void emitChildren(Context2 app, 
		QueryStep queryStep, int index, EvalContext path, boolean addSpace)
	{
		app.getBuilder().addContent(getOutputKey());
		
		if (getTermPredicate() != null)
			getTermPredicate().emitTo(app, queryStep, index + 1, path, addSpace);
	}

	@Override
	protected void emitMarkers(Context2 app, Step step, Element x, int fragmentIndex)
	{
		termOperator.emitChild(app, step, x, fragmentIndex, null);
	}
	
	@Override
	protected void emitCases(Context2 context, Step step, EvalContext path)
	{
		context.getBuilder().addSummaryPlus(FieldDefinitions.type);

		for (AbstractFieldCalculation fieldType : getRange().getComponents())
		{
			// The current choice is shown marked rather than as a button. Other types appear only
			// if their selection filter matches this context.
			if (fieldType == termType)
			{
				context.getBuilder().resetMarked();
			}
			else
			{
				if (!fieldType.getSelectionFilter().hasMatch(context))
					continue;

				context.getBuilder().addButtonNoText
				(
					new ChainStep(step)
					{
						@Override
						protected void perform(Context2 app)
						{
							termType = fieldType;
							// Dropping the slot makes the next getTermPredicate call build one for
							// the new type, so a predicate made for the old type is thrown away.
							termOperator = null;
						}
					}
				);
			}
			
			context.getBuilder().addContent(fieldType.getValueType());
		}
		
		if (getTermPredicate() != null)
			getTermPredicate().addValue(context, step, path, QueryStep.rootKey);
	}
	
	protected PlanNode createContext(Context2 app, EvalContext path)
	{
		PlanNode me = new PlanNode(hasDescription);
		
		if (getTermPredicate() != null)
			getTermPredicate().attach(app, me, path);
		
		return me;
	}
	
	public void readFrom(ValueReader reader)
	{
		super.readFrom(reader);
		
		// termType must be read before the term child, because getTermPredicate needs it to create
		// the slot that reads the child.
		termType = (AbstractFieldCalculation)reader.getObject("termType");

		if (this.getTermPredicate() != null && termType != null)
			this.getTermPredicate().readFrom(reader.getChild("term"));
	}
	
	public void writeTo(ValueWriter writer, boolean update)
	{
		super.writeTo(writer, update);
		
		// The type and its term are written only when a type is chosen; an unset node stores just
		// the base state.
		if (termType != null)
		{
			writer.setObject("termType", termType);
			if (this.getTermPredicate() != null)
				this.getTermPredicate().writeTo(writer.addChild("term"), update);
		}
	}
	 
	public void applyCondition(Context2 app, ScopeFrame event, TrackedStep current)
	{
		if (this.getTermPredicate() == null)
			return;
		
		// The slot is reset and evaluated against the frame. Any stored value, whatever it is,
		// records true, and a null store records false.
		this.getTermPredicate().resetAndApply(app, event);
		
		if (this.getTermPredicate().getStored() == null)
			current.recordBoolean(app, false);
		else
			current.recordBoolean(app, true);
	}

	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}
	
	@Override
	public Text getOutputKey()
	{
		return hasDescription;
	}
}
