package ui.layout.step;

import app.core.Context2;

public abstract class SelectStep extends ChoiceStep {
	public SelectStep(Step parent) {
		super(parent);
	}

	/**
	 * A null target makes ChoiceStep use its fallback step.
	 */
	@Override
	protected final Step selectNext(Context2 ctx) {
		return selectTarget(ctx);
	}

	protected abstract Step selectTarget(Context2 ctx);
}
