/*
 * Query node that tests whether the entity on top of the scope frame is locked, and records that
 * flag as its boolean result. It has no options to edit, so it is always valid, emits no cases and
 * renders as a fixed locked label.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.LockedLabel;
import ui.layout.step.Step;

public class EntityLockedOperator 
extends AbstractNode
{
	public final static Identifier entityLocked = new Identifier("entity_locked");
	public final static Text entityLockedType = Phrases.locked(AbstractItemNode.defaultStyle).toText();
	
	public EntityLockedOperator(PageContext owner)
	{
		super(entityLocked, owner);
	}

	@Override
	protected final Text getHeaderKey()
	{
		return HelpTips.tipFormLocked;
	}
	
	@Override
	public Text getOutputKey()
	{
		return entityLockedType;
	}

	@Override
	public boolean isValid()
	{
		return true;
	}

	@Override
	public void emitChildren(Context2 app, 
		QueryStep queryStep, int index, EvalContext path, boolean addSpace)
	{
		app.getBuilder().addStyledText(LockedLabel.INSTANCE);
	}
	
	protected PlanNode createContext(Context2 app, EvalContext path)
	{
		return new PlanNode(LockedLabel.INSTANCE);
	}
	
	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}
	
	@Override
	public void applyCondition(Context2 app, ScopeFrame event, TrackedStep current)
	{
		// Without an application context nothing is recorded, and current is left untouched.
		if (app == null)
			return;
		
		// The entity comes from peekEntity on the frame. The locked check takes the app context,
		// which is why the null guard above is needed.
		current.recordBoolean(app, event.peekEntity().isLocked(app));
	}

	@Override
	protected void emitCases(Context2 app, Step step, EvalContext currentPath)
	{
		// intentionally empty
	}

}
