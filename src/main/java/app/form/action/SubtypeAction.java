/*
 * Adds a field of one fixed source type. It renders a name input checked like its siblings, lists
 * a single add and builds the node from the source. The node is named by the typed name or,
 * failing that, the source's name.
 */
package app.form.action;

import app.editor.rules.Project;
import app.favorite.FormElement;
import app.fields.Noun;
import app.fields.SessionWriter;
import app.grid.cell.AbstractFieldCalculation;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.ui.labels.AddLabel;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

import app.core.Context2;

public class SubtypeAction extends SubFormAction {
	private final AbstractFieldCalculation typeSet;
	private final OperatorProvider source;
	private final SessionWriter items;

	public SubtypeAction(Step parent, Project form, AbstractFieldCalculation typeSet, OperatorProvider source) {
		super(parent, form);
		this.typeSet = typeSet;
		this.source = source;
		items = new SessionWriter();
	}

	@Override
	protected void renderBody(Context2 ctx) {
		// The default name shown in the input is the source's name.
		getItems().writeWithTarget(ctx, this, true, createCheckRule(getItems(), getForm(), null), getSource().getName());
	}

	@Override
	protected final void collectItems(Context2 ctx, CommandList results) {
		results.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.withKey(getSource().getName()));
	}

	@Override
	protected void applyChanges(Context2 ctx, PlanBuilder planBuilder) {
		planBuilder.setPlan(getForm());
		// An empty input falls back to the source's name; a typed name wins otherwise.
		Noun formatKey = getItems().isEmpty() ? getSource().getName() : getItems().getTable();
		// There is no post-creation hook here, unlike `SelectionAction`; the base class links the
		// built node afterwards.
		planBuilder.buildNode(getSource(), formatKey);
	}

	protected SessionWriter getItems() {
		return items;
	}

	protected OperatorProvider getSource() {
		return source;
	}
}
