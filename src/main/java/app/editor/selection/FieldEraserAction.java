package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.layout.filter.ItemRemover;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel;
import ui.layout.step.Step;

/**
 * Clears the field through ItemRemover when a summary value field exists, and otherwise delegates
 * to the source node's removeValue. Targets are narrowed by EraserFilterIterable.
 */
class FieldEraserAction extends NodeAction {
	
	final ItemEdit outer;

	FieldEraserAction(ItemEdit l, Step parent, Project p, FormElement c) {
		super(parent, p, c);
		outer=l;
	}

	@Override
	protected Iterable<Element> getItems(Context2 q) {
		return new EraserFilterIterable( this, outer.tool.getItemsExcluding(q,
				getSourceNode()));
	}

	@Override
	protected void processItem(Context2 cr, Element t) {
		if (getSourceNode().summaryNameWeight() != null) {
			new ItemRemover(t, getSourceNode().summaryNameWeight()).performAll(cr);
		} else {
			getSourceNode().removeValue(cr, t);
		}
	}

	@Override
	public IconCode computeState() {
		return Icon2.ERASER;
	}

	@Override
	protected Text computeCommand() {
		return DeleteLabel.INSTANCE;
	}


}
