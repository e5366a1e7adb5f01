/*
 * A choice whose target comes from selectTarget, by default applySelection, which returns null, so
 * without an override the fallback is used.
 */
package ui.layout.step;

import app.core.Context2;

public abstract class SelectStep extends ChoiceStep {
	public SelectStep(Step parent) {
		super(parent);
	}

	@Override
	protected final Step selectNext(Context2 ctx) {
		return selectTarget(ctx);
	}

	/**
	 * Some subclasses give it as applySelection.
	 */
	protected Step selectTarget(Context2 ctx) {
		return applySelection(ctx);
	}

	protected Step applySelection(Context2 ctx) {
		return null;
	}
}
