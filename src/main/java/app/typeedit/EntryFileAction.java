/*
 * A wrapped step whose body is a TypeEditor's edit page, keyed by that editor, and enabled only
 * when the editor grants EDIT_TYPE.
 */
package app.typeedit;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class EntryFileAction extends WrappedStep
{
	private final TypeEditor typeEditor;

	public EntryFileAction( Step parent, TypeEditor typeEditor )
	{
		super( parent );
		this.typeEditor = typeEditor;
	}//new

	//-----------------------------------------------------------------

	@Override protected void renderBody( Context2 context )
	{
		// Passes this step in, so the DeleteEntryAction that apply() adds uses this step as parent
		// and this step's parent as its next step.
		getTypeEditor().apply( context, this );
	}//renderBody

	//-----------------------------------------------------------------

	protected TypeEditor getTypeEditor()
	{
		return typeEditor;
	}//getTypeEditor

	//-----------------------------------------------------------------

	@Override public Object getKey()
	{
		// The key is the editor itself, so two such steps on the same editor share a key.
		return getTypeEditor();
	}//getKey

	//-----------------------------------------------------------------

	@Override public IconCode computeState()
	{
		return Icon2.FILE_VALID;
	}//computeState

	//-----------------------------------------------------------------

	@Override public Text computeCommand()
	{
		// The command label is DEFAULT_MESSAGE's forms.
		return TypeEditor.DEFAULT_MESSAGE.getForms();
	}//computeCommand

	//-----------------------------------------------------------------

	@Override public boolean isEnabled( Context2 context )
	{
		return getTypeEditor().canEdit( context, TypeEditAction.EDIT_TYPE, null );
	}//isEnabled

}//EntryFileAction
