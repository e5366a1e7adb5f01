/*
 * A choice whose selection runs handleSelect, by default refresh, and returns null, so confirming
 * always lands on the fallback step.
 */
package ui.layout.step;

import app.core.Context2;

public abstract class ConfirmStep extends ChoiceStep {
	public ConfirmStep(Step parent) {
		super(parent);
	}

	public ConfirmStep(Step parent, Step fallback) {
		super(parent, fallback);
	}

	@Override
	protected final Step selectNext(Context2 ctx) {
		handleSelect(ctx);
		return null;
	}

	/**
	 * Some subclasses give it as refresh.
	 */
	protected void handleSelect(Context2 ctx) {
		refresh(ctx);
	}

	protected void refresh(Context2 ctx) {
	}
}
