/*
 * Clears the source node's value on items of an ItemEdit: the edit's tool lists them,
 * EraserFilterIterable narrows that list, and processItem clears each item it is handed.
 */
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
	
	/**
	 * The edit whose tool supplies the items on each getItems call.
	 */
	final ItemEdit outer;

	FieldEraserAction(ItemEdit edit, Step parent, Project project, FormElement sourceNode) {
		super(parent, project, sourceNode);
		outer=edit;
	}

	@Override
	protected Iterable<Element> getItems(Context2 ctx) {
		// The source node is passed to getItemsExcluding, so it is left out of the items to clear.
		return new EraserFilterIterable( this, outer.tool.getItemsExcluding(ctx,
				getSourceNode()));
	}

	@Override
	protected void processItem(Context2 ctx, Element element) {
		if (getSourceNode().summaryNameWeight() != null) {
			// performAll runs the removal for this element within ctx.
			new ItemRemover(element, getSourceNode().summaryNameWeight()).performAll(ctx);
		} else {
			getSourceNode().removeValue(ctx, element);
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
