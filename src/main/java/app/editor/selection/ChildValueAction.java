/*
 * Text-clean step whose targets are the selected elements that the owning ItemEdit's edited node
 * is not closed to. The cleaning itself comes from AbstractTextCleanAction.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import ui.layout.step.Step;

class ChildValueAction extends AbstractTextCleanAction{

	final ItemEdit outer;


	ChildValueAction(ItemEdit edit, Step  parent,Project project, AbstractPrimitiveView  node) {
		super(parent,project,node);
		outer=edit;
	}

	@Override
	protected Iterable<Element> getTargetItems(Context2 ctx) {
		return outer.tool.getItemsExcluding(ctx,
				outer.node);
	}
}
