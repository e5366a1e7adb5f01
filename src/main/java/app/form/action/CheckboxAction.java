/*
 * Adds an automatic-entry checkbox to the field selection step, keeping its state in `checked`.
 * After the field is built, a ticked box marks the field's view as set at creation and registers
 * that view's change listener as a here-location on the plan builder.
 */
package app.form.action;

import app.editor.rules.Project;
import app.favorite.EditableForm;
import app.favorite.FormElement;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.text.phrase.Labels;
import ui.layout.step.Step;

import app.core.Context2;

public class CheckboxAction extends SelectionAction {
	public CheckboxAction(Step parent, Project form) {
		super(parent, form, form.getManager().getColors());
	}

	private boolean checked;

	@Override
	protected void addExtraControls(Context2 ctx) {
		ctx.getBuilder().addCheckbox(this, Labels.AUTOMATIC_ENTRY, new BooleanHandler() {

			@Override
			public boolean getValue() {
				return checked;
			}

			@Override
			public void setValue(boolean value) {
				checked = value;
			}
		});
	}

	@Override
	protected void onFieldCreated(Context2 ctx, PlanBuilder builder, FormElement current) {
		// An unticked box leaves the new field exactly as the base selection built it.
		if (checked) {
			EditableForm formatter = current.filterHidden();
			formatter.setAtCreation();
			builder.createHereLocation(formatter.getChangeListener());
		}
	}
}
