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

/**
 * Reconciles links of the on-demand summary field for each target instead of storing a staged
 * value. Targets come from tool.getItemsExcluding for the field.
 */
class ApplyTransformAction extends NodeAction {
	
	final ItemEdit outer;
	final ValueField valueField;

	ApplyTransformAction(ItemEdit l, Step parent, Project p, FormElement n,ValueField g) {
		super(parent, p, n);
		outer=l;
		valueField=g;
	}


	@Override
	protected Iterable<Element> getItems(Context2 q) {
		return outer.tool.getItemsExcluding(q,
				outer.node);
	}

	@Override
	protected void processItem(Context2 cr, Element t) {
		valueField.reconcileLinks(cr, t);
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
