/*
 * Confirms and performs the deletion of one project. The command list announces one project and as
 * many items as the session holds pages for the project. The step applies only when the project
 * has fields and items. Confirming marks the project DELETED and then closes processing on the
 * manager's session.
 */
package app.editor.tools;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.rights.undo.UndoRightsAction;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.text2.CollectionUtils;

public class DeleteOperation extends ConfirmStep {

	/**
	 * The project to delete; its manager is also the model used for the item pages and for
	 * finishProcessing.
	 */
	private final Project element;

	public DeleteOperation(Step parent, Step guard, Project element) {
		super(parent, guard);
		this.element = element;
	}

	@Override
	protected MenuNode getMenu() {	
		return UndoRightsAction.NOOP_ACTION;
	}

	@Override
	protected void addCommands(Context2 session, CommandList commands) {
		DeleteLabel2 label = DeleteLabel2.instance;
		commands.addIfNonZero(label, 1L, Project.LABEL);

		// Pages are counted through the session, not through the project; for example, 4 pages
		// give the second line as a count of 4 items.
		Iterable<Element> items = getModel().getSession().getElementPages(getElement());
		int size = CollectionUtils.count(items);

		commands.addIfNonZero(label, size, AbstractItemNode.defaultStyle);
	}

	@Override
	public boolean isApplicable(Context2 session) {
		Iterable<FormElement> list = getElement().getFormElements(session);
		// A project without fields is never offered for deletion, whatever items it has.
		if (!CollectionUtils.hasItems(list)) {
			return false;
		}

		Iterable<Element> items = getModel().getSession().getElementPages(getElement());
		// Likewise a project with fields but no item pages is not applicable, so both checks must
		// hold.
		if (!CollectionUtils.hasItems(items)) {
			return false;
		}

		return true;
	}

	@Override
	protected void handleSelect(Context2 session) {
		// The state change comes before finishProcessing so that the DELETED value is part of what
		// gets written.
		getElement().getState().applyValue(session, EntityState.DELETED);
		// Written to the binder as the field tools' plans do (PlanBuilder.releaseCache).
		getModel().getSession().finishProcessing(session);
	}

	protected Project getElement() {
		return element;
	}

	protected EntityManager getModel() {
		return getElement().getManager();
	}

	@Override
	public boolean isEnabled(Context2 session) {
		// Deletion needs the EDIT_TYPE right on the project; the third argument is passed as null.
		return getElement().allows(session, ActionKind.EDIT_TYPE, null);
	}

	@Override
	protected IconCode getIcon() {
		return Icon2.DELETE;
	}

	@Override
	protected Text getLabel() {
		return DeleteLabel2.instance;
	}
}
