/*
 * Entity link step over a snapshot of owners. Its alternate action opens a view-mode ViewAction
 * that lists the collected items.
 */
package app.editor.selection;

import app.core.Context2;
import app.layout.filter.ExportList;
import app.enumeration.sort.ValueField;
import ui.layout.step.Step;

class ViewOptionAction extends EntityLinkAction {
	
	final ItemEdit outer;
	final ValueField field;
	

	ViewOptionAction(ItemEdit edit, Step parent, ExportList owners,ValueField summaryField,ValueField field) {
	 super(parent,owners,summaryField);
	 outer=edit;
	 this.field=field;
	}
	
	@Override
	protected Step findAlternateAction(Context2 ctx) {
		// The screen's project comes from the field's context, and its parent is the ItemEdit's
		// tool.
		return new ViewAction(this, outer.tool,getSource(), field.getContext(),
				MenuMode.VIEW);
	}
	
	@Override
	public Object getKey() {
		// Keyed by the ItemEdit's edited node, so the step's identity follows that field.
		return  outer.node;
	}

}
