package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import ui.layout.step.Step;

/**
 * Clean action over the same elements that tool.getItemsExcluding returns for the edited field.
 */
class ChildValueAction extends AbstractTextCleanAction{

	final ItemEdit outer;


	ChildValueAction(ItemEdit l, Step  k,Project p, AbstractPrimitiveView  node) {
		super(k,p,node);
		outer=l;
	}

	@Override
	protected Iterable<Element> getTargetItems(Context2 q) {
		return outer.tool.getItemsExcluding(q,
				outer.node);
	}
}
