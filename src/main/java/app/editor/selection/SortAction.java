/*
 * Wrapped step that renders the project's sort-group switches into the parent step, with a sort
 * icon and label. It is enabled as soon as one sort group has a non-empty sort state, and disabled
 * when every group is empty or there are none.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.filter.Refreshable;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.SortRuleGroup;
import app.text.phrase.Text;
import app.ui.labels.SortOrderLabels;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class SortAction extends WrappedStep {

	private final Project context;
	private final Refreshable options;

	public SortAction(Step parent, Project context, Refreshable options) {
		super(parent);
		this.context = context;
		this.options = options;
	}

	@Override
	protected void renderBody(Context2 ctx) {
		// The switches go onto the parent step with a false flag and the stored options.
		getContext().addSortGroupSwitches(ctx, getParent(), false, options);
	}

	protected Project getContext() {
		return context;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		for (SortRuleGroup sg : getContext().getSortGroups(ctx)) {
			if (sg.getSortState().isEmpty()) {
				continue;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public IconCode computeState() {
		return Icon2.SORT;
	}

	@Override
	protected Text getLabel() {
		return SortOrderLabels.INSTANCE;
	}

}
