/*
 * Step that redirects to a HistoryItem for a target element, optionally narrowed to one form node,
 * shown with a history icon and a change-names label. The model's configuration must be enabled in
 * every case, and when a node is given it must be editable and the target must have a view for it.
 */
package app.editor.selection;

import app.core.Context2;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ChangeNames;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class HistoryAction extends RedirectStep {

	private final Element target;
	private final FormElement node;

	public HistoryAction(Step parent, Element target) {
		this(parent, target, null);
	}

	public HistoryAction(Step parent, Element target, FormElement node) {
		super(parent);
		this.target = target;
		this.node = node;
	}

	@Override
	protected Step resolveRedirect(Context2 ctx) {
		// A null node selects the HistoryItem constructor that takes no node.
		if (getNode() == null) {
			return new HistoryItem(getParent(), getTarget());
		} else {
			return new HistoryItem(getParent(), getTarget(), getNode());
		}
	}

	protected Element getTarget() {
		return target;
	}

	protected FormElement getNode() {
		return node;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		if (!getTarget().getModel().getConfiguration().isEnabled()) {
			return false;
		}
		if (getNode() != null) {
			if (!getNode().isEditable()) {
				return false;
			}
			if (getTarget().findView(getNode()) == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	public IconCode computeState() {
		return Icon2.HISTORY;
	}

	@Override
	public Text getLabel() {
		return ChangeNames.INSTANCE;
	}

}
