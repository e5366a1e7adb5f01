/*
 * Bulk step that asks the given ValueField to reconcile the links of each selected element that
 * the owning ItemEdit's edited node is not closed to. The items come from that ItemEdit's
 * SelectionTool, so the step acts on the shared selection, and it shows the calculate icon and
 * label.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.CalculateLabel;
import ui.layout.step.Step;

class ApplyTransformAction extends NodeAction {
	
	final ItemEdit outer;
	final ValueField valueField;

	ApplyTransformAction(ItemEdit edit, Step parent, Project project, FormElement sourceNode,ValueField field) {
		super(parent, project, sourceNode);
		outer=edit;
		valueField=field;
	}


	@Override
	protected Iterable<Element> getItems(Context2 ctx) {
		// A null edited node would fall back to all unlocked selected elements.
		return outer.tool.getItemsExcluding(ctx,
				outer.node);
	}

	@Override
	protected void processItem(Context2 ctx, Element element) {
		valueField.reconcileLinks(ctx, element);
	}

	@Override
	protected IconCode computeState() {
		return Icon2.CALCULATE;
	}

	@Override
	protected Text computeCommand() {
		return CalculateLabel.INSTANCE;
	}


}
