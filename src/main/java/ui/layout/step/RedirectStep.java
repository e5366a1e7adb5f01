package ui.layout.step;

import app.core.Context2;

public abstract class RedirectStep extends Step {
	private final Step next;
	
	public RedirectStep(Step next) {
		this.next = next;
	}

	/**
	 * The writer continues with the resolved step, which need not be the stored one. Resolved to
	 * none, this step's own page stays (AddBarcodeAction's, while its scan is awaited or after it is
	 * cancelled), and back leads to the parent.
	 */
	@Override
	public final void execute(Context2 ctx) {
		Step step = resolveRedirect(ctx);
		if (step == null)
			ctx.getWriter().setParentStep(getParent());
		ctx.getWriter().continueWith(step);
	}
	
	@Override
	public Step getParent() {
		return next;
	}
	
	protected abstract Step resolveRedirect(Context2 ctx);
}
