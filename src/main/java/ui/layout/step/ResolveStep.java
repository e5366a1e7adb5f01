package ui.layout.step;

import app.core.Context2;

public abstract class ResolveStep extends WrappedStep {
	protected ResolveStep(Step parent) {
		super(parent);
	}

	/**
	 * Whatever resolveNext returns, null included, goes to continueWith, after the page's own
	 * content (renderBody).
	 */
	@Override
	protected void afterBody(Context2 ctx) {
		Step next = resolveNext(ctx);
		ctx.getWriter().continueWith(next);
	}
	
	protected abstract Step resolveNext(Context2 ctx);
}
