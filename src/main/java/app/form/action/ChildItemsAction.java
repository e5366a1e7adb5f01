/*
 * Offers a choice among the manager's bounds options. Once one is selected, it shows a count line
 * followed by a summary drawing of each column in that option's item view.
 */
package app.form.action;

import app.enumeration.field.SelectionField;
import app.editor.rules.Project;
import app.enumeration.field.Column;
import app.text.phrase.Phrases;
import ui.layout.step.Step;

import app.core.Context2;

public class ChildItemsAction extends SelectionAction {
	public ChildItemsAction(Step parent, Project form) {
		super(parent, form, form.getManager().getBounds());
	}

	@Override
	protected void addExtraControls(Context2 ctx) {
		// With nothing selected, no extra controls are drawn.
		if (getSelected() != null) {
			// The selected operator is built with two null arguments and turned into an
			// enumeration field, whose item view supplies both the count and the listed columns.
			SelectionField selectionField = getManager().getBounds().asEnumeration(getSelected().createOperator(ctx, getManager(), null, null));
			ctx.getBuilder().startAndAddText(Phrases.countOfIterable(selectionField.newItemsView(ctx).items(), Column.NAME_KEY));
			ctx.getBuilder().resetStateNoFlag();
			for (Column column : selectionField.newItemsView(ctx).items()) {
				column.drawAsSummary(ctx, true);
			}
		}
	}


}
