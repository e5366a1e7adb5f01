/*
 * A confirmation step that, on selection, sets a TypeEditor's entity state to DELETED. The confirm
 * list shows one delete line. Fallback is decided by writing the editor into a fresh counter node
 * and checking whether any child nodes result. TypeEditor.apply adds it as a bar, with the editing
 * step's parent as the next step.
 */
package app.typeedit;

import app.core.Context2;
import app.entities.EntityState;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.rights.undo.UndoRightsAction;
import app.ui.labels.DeleteLabel2;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

public class DeleteEntryAction extends ConfirmStep
{
	private final TypeEditor typeEditor;

	public DeleteEntryAction( Step parent, Step next, TypeEditor typeEditor )
	{
		super( parent, next );
		this.typeEditor = typeEditor;
	}//new

	//-----------------------------------------------------------------

	@Override protected MenuNode getPipeline()
	{
		// No undo-rights pipeline runs for this deletion.
		return UndoRightsAction.NOOP_ACTION;
	}//getPipeline

	//-----------------------------------------------------------------

	@Override protected void collectItems( Context2 context, CommandList list )
	{
		// One item, count 1, labelled with the delete label and the rule phrase.
		list.addIfNonZero( DeleteLabel2.instance, 1L, TypeEditor.DEFAULT_MESSAGE );
	}//collectItems

	//-----------------------------------------------------------------

	@Override protected boolean shouldFallback( Context2 context )
	{
		// Writes the full editor into a new counter node; true is returned when that write
		// produced no child nodes.
		ConfigNode target = getTypeEditor().getContext().newCounter();

		getTypeEditor().writeTo( target, true );

		return !target.hasChildren();
	}//shouldFallback

	//-----------------------------------------------------------------

	@Override protected void handleSelect( Context2 context )
	{
		// Only the state changes; nothing else is removed here.
		getTypeEditor().getState().applyValue( context, EntityState.DELETED );
	}//handleSelect

	//-----------------------------------------------------------------

	protected TypeEditor getTypeEditor()
	{
		return typeEditor;
	}//getTypeEditor

	//-----------------------------------------------------------------

	@Override public boolean isEnabled( Context2 context )
	{
		// Uses the same EDIT_TYPE right as EntryFileAction.
		return getTypeEditor().canEdit( context, TypeEditAction.EDIT_TYPE, null );
	}//isEnabled

	//-----------------------------------------------------------------

	@Override protected IconCode computeState()
	{
		return Icon2.DELETE;
	}//computeState

	//-----------------------------------------------------------------

	@Override protected Text computeCommand()
	{
		return DeleteLabel2.instance;
	}//computeCommand

}//DeleteEntryAction
