/*
 * Offers to copy a form container as a selection step. Before resolving, it adds a checkbox whose
 * state lives in `checked`. Selecting the copy command clones the container inside a plan built on
 * the container's manager, passing that flag to the clone. It then returns an edit step opened on
 * the clone. The step is enabled only when the container's filterHidden() is non-null.
 */
package app.form.action;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.CalculationsLabel;
import app.ui.labels.CopyText;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class CopyAction2 extends SelectStep {
	
	/**
	 * Holds the clone stored by the anonymous plan's initialize; selectTarget reads it right after
	 * reset() to build the edit step.
	 */
	private FormElement result;
	/**
	 * Starts false; the checkbox handler both reads and writes it, and selectTarget passes it as
	 * the second argument of cloneNode.
	 */
	private boolean checked;
	private final Project element;
	private final FormElement container;

	public CopyAction2(Step parent, Project element, FormElement container) {
		super(parent);
		this.element = element;
		this.container = container;
	}
	
	private EntityManager getManager() {
		return container.getManager();
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		context.getBuilder().addCheckbox(this, new TextSequence(CopyText.INSTANCE, CalculationsLabel.INSTANCE),
				new BooleanHandler() {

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
	protected void collectItems(Context2 context, CommandList commands) {
		// A single entry with a count of 1, labelled with the copy text and the form element name
		// key.
		commands.addIfNonZero(CopyText.INSTANCE, 1, FormElement.NAME_KEY);
	}

	@Override
	protected Step selectTarget(Context2 context) {
		// clone the container inside a plan, then open the editor on the copy
		new PlanBuilder(context, getManager()) {

			@Override
			protected void initialize() {
				setPlan(getElement());
				result = cloneNode(getContainer(), checked);
			}

		}.reset();
		// The edit step hangs under the grandparent rather than under this step. This constructor
		// form puts lazy=true, inverted=true, target=result and no fallback, so the editor skips
		// its refresh and shows the clone as its header.
		return new EditAction(getParent().getParent(), getElement(), true, true, result);
	}
	
	protected Project getElement() {
		return element;
	}
	
	protected FormElement getContainer() {
		return container;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return getContainer().filterHidden() != null;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.COPY;
	}

	@Override
	public Text computeCommand() {
		return CopyText.INSTANCE;
	}

}
