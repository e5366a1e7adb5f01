/*
 * A redirect step, shown with the add icon and label, that builds a plan schema for its project
 * when followed and continues to an EntryFileAction on that schema. It is enabled only when the
 * project grants EDIT_TYPE.
 */
package app.typeedit;

import app.core.Context2;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class AddEntryAction extends RedirectStep
{
	private final Project group;

	public AddEntryAction( Step parent, Project group )
	{
		super( parent );
		this.group = group;
	}//new

	//-----------------------------------------------------------------

	@Override protected Step resolveRedirect( Context2 context )
	{
		// initialize() is overridden to point the builder at getGroup() and create the schema, so
		// a subclass overriding getGroup() changes which project is planned.
		final PlanBuilder builder = new PlanBuilder( context, getConfig() )
		{
			@Override protected void initialize()
			{
				setPlan( getGroup() );
				createSchema();
			}//initialize
		};//PlanBuilder

		builder.reset();

		// The new step takes this step's parent as its own, not this redirect step.
		return new EntryFileAction( getParent(), builder.getSchema() );
	}//resolveRedirect

	//-----------------------------------------------------------------

	protected Project getGroup()
	{
		return group;
	}//getGroup

	//-----------------------------------------------------------------

	@Override protected Icon2 computeState()
	{
		return Icon2.ADD;
	}//computeState

	//-----------------------------------------------------------------

	protected EntityManager getConfig()
	{
		return getGroup().getManager();
	}//getConfig

	//-----------------------------------------------------------------

	@Override public boolean isEnabled( Context2 context )
	{
		// Checked with a null element, so the EDIT_TYPE right is asked for the project as a whole.
		if( !getGroup().canPerform( context, ActionKind.EDIT_TYPE, null ) )
		{
			return false;
		}//end if

		return true;
	}//isEnabled

	//-----------------------------------------------------------------

	@Override protected Text computeCommand()
	{
		return AddLabel.INSTANCE;
	}//computeCommand

}//AddEntryAction
