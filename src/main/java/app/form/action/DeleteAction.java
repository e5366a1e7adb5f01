/*
 * Confirms the deletion of a form container inside a project. collectItems lists the container, a
 * linked entry when it has a summary name weight, and the number of element pages that require
 * text from it. shouldFallback returns true only when none of those dependencies exist. Confirming
 * sets the container's state to DELETED and then calls the project's afterFieldDeleted hook. The
 * header bar shows the container as its subject.
 */
package app.form.action;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.entities.EntityView;
import app.favorite.FavoriteChoice;
import app.favorite.FormElement;
import app.fields.Noun;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.rights.undo.UndoRightsAction;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

public class DeleteAction extends ConfirmStep {
	
	private final Project element;
	private final FormElement container;

	public DeleteAction(Step parent, Step fallback, Project element, FormElement container) {
		super(parent, fallback);
		this.element = element;
		this.container = container;
	}

	@Override
	protected MenuNode getPipeline() {
		return UndoRightsAction.NOOP_ACTION;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		context.getBuilder().getHeaderBar().setSubject(getContainer());
	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		// Example: with a summary name weight and two pages requiring text, the list holds 1
		// container, 1 linked entry and 2 combined items.
		DeleteLabel2 label = DeleteLabel2.instance;
		Noun nameKey = FormElement.NAME_KEY;
		commands.addIfNonZero(label, 1, nameKey);
		if (getContainer().summaryNameWeight() != null) {
			commands.addIfNonZero(label, 1, Phrases.linked(nameKey));
		}
		commands.addIfNonZero(label, countLinkedItems(),
				Phrases.combinedOf(AbstractItemNode.defaultStyle, nameKey));
	}

	@Override
	public boolean shouldFallback(Context2 context) {
		// Each check that finds a dependency returns false: a summary name weight, a hidden filter
		// with entries, or any page that requires the container's text. Only when all three fail
		// does it return true.
		if (getContainer().summaryNameWeight() != null) {
			return false;
		}
		if (getContainer().filterHidden() != null && !getContainer().filterHidden().hasNoEntries()) {
			return false;
		}
		// The loop tests the same condition as countLinkedItems, so this part is false exactly
		// when that count would be above zero.
		for (Element item : getManager().getSession().getElementPages(getElement())) {
			if (getContainer().isTextRequired(item)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void handleSelect(Context2 context) {
		// The container's state is changed first, and the project is notified afterwards in the
		// same call.
		getContainer().getState().applyValue(context, EntityState.DELETED);
		getElement().afterFieldDeleted(context);
	}
	
	protected Project getElement() {
		return element;
	}

	/**
	 * Walks every element page of the project and counts those for which the container requires
	 * text; with no pages or no matches the result is 0.
	 */
	protected long countLinkedItems() {
		long count = 0;
		for (Element item : getManager().getSession().getElementPages(getElement())) {
			if (getContainer().isTextRequired(item)) {
				count++;
			}
		}
		return count;
	}
	
	protected FormElement getContainer() {
		return container;
	}
	
	protected EntityView getManager() {
		return container.getManager();
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// The third argument is passed as null; the same edit-permission test guards EditAction.
		return getContainer().hasPermission(context, FavoriteChoice.EDIT_TYPE, null);
	}

	@Override
	protected IconCode computeState() {
		return Icon2.DELETE;
	}

	@Override
	protected Text computeCommand() {
		return DeleteLabel2.instance;
	}

}
