/*
 * Builds a copy of one project: a new plan named after the source's schema table, with every form
 * element of the source cloned into it, then opened in an edit page. The edit page hangs under the
 * grandparent step, so it is not nested inside the step that offered the copy.
 */
package app.editor.tools;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.ui.labels.CopyText;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.query.plan.PlanBuilder;
import app.editor.rules.Project;

public class CopyOperation extends SelectStep {

	private final Project element;

	public CopyOperation(Step parent, Project element) {
		super(parent);
		this.element = element;
	}

	private EntityManager getModel() {
		return element.getManager();
	}

	@Override
	protected void onBeforeResolve(Context2 session) {
		// The source project itself is shown as a help tip before the choice.
		session.getBuilder().getHelpTips().addTip(getElement());
	}

	@Override
	protected Step selectTarget(Context2 session) {
		PlanBuilder builder = new PlanBuilder(session, getModel()) {
			@Override
			protected void initialize() {
				setPlan(initPlanFromName(getElement().getSchema().getTable()));
				for (FormElement field : getElement().getFormElements()) {
					// Each field is cloned with false as the second argument, in the order
					// getFormElements yields them.
					cloneNode(field, false);
				}
			}
		};

		builder.reset();

		return new ElementEditOperation(getParent().getParent(), builder.getPlan(), true);
	}

	protected Project getElement() {
		return element;
	}

	@Override
	protected IconCode getIcon() {
		return Icon2.COPY;
	}

	@Override
	public Text getLabel() {
		return CopyText.INSTANCE;
	}

	@Override
	public boolean isEnabled(Context2 session) {
		return false;
	}

}
