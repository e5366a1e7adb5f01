/*
 * Bulk step that computes a value for the edited primitive view on each selected element and
 * stores every non-null result. getItems builds the candidate list, and processItem repeats the
 * empty-value check. Under the ON_DEMAND_IF_EMPTY policy, an element that gained a value after the
 * list was built is therefore still left alone.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.form.option.CalculationTiming;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.CalculateLabel;
import ui.layout.step.Step;

import java.util.LinkedList;

class CalculateAction extends NodeAction {
	final ItemEdit outer;
	final AbstractPrimitiveView view;

	CalculateAction(ItemEdit edit, Step parent, Project project, FormElement sourceNode,
			AbstractPrimitiveView editor) {
		super(parent, project, sourceNode);
		outer = edit;
		view = editor;
	}

	@Override
	protected Iterable<Element> getItems(Context2 ctx) {
		// With ON_DEMAND_IF_EMPTY, only elements that have no value yet are copied into a fresh
		// list. Any other policy passes the filtered selection straight through.
		if (view
				.getComputationPolicy() == CalculationTiming.ON_DEMAND_IF_EMPTY) {
			LinkedList<Element> complete = new ExportList();
			for (Element item : outer.tool.getItemsExcluding(ctx,
					outer.node)) {
				if (view.hasValue(item))
					continue;
				complete.add(item);
			}

			return complete;
		}
		return outer.tool.getItemsExcluding(ctx, outer.node);
	}

	@Override
	protected void processItem(Context2 ctx, Element element) {
		if (view
				.getComputationPolicy() == CalculationTiming.ON_DEMAND_IF_EMPTY && view.hasValue(element)) {
			return;
		}

		Object value = element.resolveValue(ctx,
				view, null);
		// A null resolved value leaves the element's stored value as it is instead of clearing it.
		if (value==null)
			return;

		view.storeValue(ctx, element, value);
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
