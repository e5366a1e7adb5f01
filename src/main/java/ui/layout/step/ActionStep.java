/*
 * Step whose page content is a single subclass action: the sealed renderBody only calls
 * performAction.
 */
package ui.layout.step;

import app.core.Context2;

public abstract class ActionStep extends WrappedStep {
	protected ActionStep(Step parent) {
		super(parent);
	}

	@Override
	protected final void renderBody(Context2 ctx) {
		performAction(ctx);
	}
	
	protected abstract void performAction(Context2 ctx);
}
