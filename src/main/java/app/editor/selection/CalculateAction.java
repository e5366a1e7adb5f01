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

/**
 * Recomputes an on-demand field for each target element and stores the result.
 */
class CalculateAction extends NodeAction {
	final ItemEdit outer;
	final AbstractPrimitiveView view;

	CalculateAction(ItemEdit h, Step parent, Project p, FormElement c,
			AbstractPrimitiveView d) {
		super(parent, p, c);
		outer = h;
		view = d;
	}

	@Override
	protected Iterable<Element> getItems(Context2 q) {
		// With ON_DEMAND_IF_EMPTY, only elements without a value are listed. processItem repeats
		// the check for each element.
		if (view
				.getComputationPolicy() == CalculationTiming.ON_DEMAND_IF_EMPTY) {
			LinkedList<Element> complete = new ExportList();
			for (Element p : outer.tool.getItemsExcluding(q,
					outer.node)) {
				if (view.hasValue(p))
					continue;
				complete.add(p);
			}

			return complete;
		}
		return outer.tool.getItemsExcluding(q, outer.node);
	}

	@Override
	protected void processItem(Context2 cr, Element t) {
		if (view
				.getComputationPolicy() == CalculationTiming.ON_DEMAND_IF_EMPTY && view.hasValue(t)) {
			return;
		}

		Object o = t.resolveValue(cr,
				view, null);
		// A null result leaves the stored value untouched.
		if (o==null)
			return;

		view.storeValue(cr, t, o);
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
