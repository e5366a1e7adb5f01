/*
 * Runs the plain selection step over the manager's items options and adds nothing through either
 * hook, so the base behaviour is all that happens.
 */
package app.form.action;

import app.editor.rules.Project;
import app.favorite.FormElement;
import app.query.plan.PlanBuilder;
import ui.layout.step.Step;

import app.core.Context2;

public class ClearSelectionAction extends SelectionAction {
	public ClearSelectionAction(Step parent, Project form) {
		super(parent, form, form.getManager().getItems());
	}

	@Override
	protected void addExtraControls(Context2 ctx) {
	}

	@Override
	protected void onFieldCreated(Context2 ctx, PlanBuilder builder, FormElement current) {
	}
}
