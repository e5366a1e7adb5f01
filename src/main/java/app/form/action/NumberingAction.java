/*
 * Selection over the presenter's options that shows a decimals input unless auto-increment is
 * chosen. When a field is created, the entered precision is applied to that field's presenter
 * node.
 */
package app.form.action;

import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.layout.handler.NullableNumberHandler;
import app.query.plan.PlanBuilder;
import ui.layout.step.Step;

public class NumberingAction extends SelectionAction {
	public NumberingAction(Step parent, Project form) {
		super(parent, form, form.getManager().getPresenter());
	}

	@Override
	protected void addExtraControls(Context2 ctx) {
		UnitType type = (UnitType) getSelected();
		// Value passed with the input as its text: the selected type's decimals, or 2 when nothing
		// is selected.
		int accuracy = type != null ? type.getDecimals(ctx) : 2;
		if (isNumbering()) {
			ctx.getBuilder().startAndAddText(FieldDefinitions.decimal.getPluralForms());
			ctx.getBuilder().addTextWithLabel(new NullableNumberHandler(0) {

				@Override
				public Double getValue() {
					if (decimals == null) {
						return null;
					}
					return decimals.doubleValue();
				}

				@Override
				public void setValue(Double value) {
					if (value == null) {
						decimals = null;
					} else {
						// An entered value is truncated to an int and passed through
						// `clampPrecision`; clearing the input stores null.
						decimals = GaugeElement.clampPrecision(value.intValue());
					}
				}
			}, String.valueOf(accuracy));
		}
	}


	/**
	 * Null means no precision has been entered.
	 */
	private Integer decimals;


	@Override
	protected void onFieldCreated(Context2 ctx, PlanBuilder builder, FormElement current) {
		GaugeElement formatter = getManager().getPresenter().nodeOf(current);
		if (isNumbering()) {
			// With no entry and no selection, the precision falls back to 2 and is stored in the
			// field. With a type selected but no entry, no precision is set.
			if (decimals == null) {
				if (getSelected() == null) {
					decimals = 2;
				}
			}
			if (decimals != null) {
				formatter.setPrecision(decimals);
			}
		}
	}

	/**
	 * Also true when nothing is selected, since null is not `AUTO_INCREMENT`.
	 */
	protected boolean isNumbering() {
		return getSelected() != UnitType.AUTO_INCREMENT;
	}
}
