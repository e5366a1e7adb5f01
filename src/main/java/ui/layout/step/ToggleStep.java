/*
 * Flips a subclass-held checked flag on each run and shows CHECK_ON or CHECK_OFF for its current
 * state; the sealed perform never calls renderBody.
 */
package ui.layout.step;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;

public abstract class ToggleStep extends ChainStep {
	protected ToggleStep(Step parent) {
		super(parent);
	}

	@Override
	protected final void perform(Context2 ctx) {
		if (isChecked()) {
			setChecked(false);
		} else {
			setChecked(true);
		}
	}
	
	@Override
	public final IconCode computeState() {
		if (isChecked()) {
			return Icon2.CHECK_ON;
		} else {
			return Icon2.CHECK_OFF;
		}
	}
	
	protected abstract boolean isChecked();
	protected abstract void setChecked(boolean value);
}
