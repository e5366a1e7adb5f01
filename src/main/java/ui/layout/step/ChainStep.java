/*
 * Step that runs perform (by default the empty renderBody) and then has the writer continue with
 * the step given at construction, which doubles as its parent; it never repeats.
 */
package ui.layout.step;

import app.core.Context2;

public abstract class ChainStep extends Step {
	private final Step next;
	
	public ChainStep(Step next) {
		this.next = next;
	}

	@Override
	public final void execute(Context2 ctx) {
		perform(ctx);
		ctx.getWriter().continueWith(next);
	}
	
	/**
	 * Some subclasses give it as renderBody.
	 */
	protected void perform(Context2 ctx) {
		renderBody(ctx);
	}

	protected void renderBody(Context2 ctx) {
	}
	
	@Override
	public Step getParent() {
		return next;
	}
	
	@Override
	public final boolean canRepeat() {
		return false;
	}
}
