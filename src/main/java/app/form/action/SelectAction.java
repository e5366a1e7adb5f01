/*
 * Lets a form element render its own selection view as a wrapped step. The step is enabled only
 * when the element has an editor default. The element itself serves as both the step key and the
 * command text.
 */
package app.form.action;

import app.core.Context2;
import app.favorite.FormElement;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class SelectAction extends WrappedStep {

	private final FormElement model;

	public SelectAction(Step parent, FormElement model) {
		super(parent);
		this.model = model;
	}

	@Override
	protected void renderBody(Context2 context) {
		model.renderSelect(context, this);
	}

	protected FormElement getModel() {
		return model;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return model.getEditorDefault() != null;
	}

	@Override
	public Object getKey() {
		return model;
	}

	@Override
	protected Text computeCommand() {
		return getModel();
	}
	
}
