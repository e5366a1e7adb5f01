package app.main.base.ui.steps;

import app.core.Context2;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * A page that shows its settings (renderContent) and ends with the step that carries out the work
 * (createStep); that step is offered only while requiresFileName says the page is complete.
 */
public abstract class BaseStep extends WrappedStep {

	protected BaseStep(Step parent) {
		super(parent);
	}

	@Override
	protected void renderBody(Context2 context) {
		renderContent(context);
		Step next = createStep(context);
		if (requiresFileName(context)) {
			context.getWriter().addConfirmStep(next);
		} else {
			context.getWriter().addDisabled(next);
		}
	}

	protected abstract void renderContent(Context2 context);

	protected abstract Step createStep(Context2 context);

	protected boolean requiresFileName(Context2 context) {
		return true;
	}

}
