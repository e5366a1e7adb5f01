/*
 * Combines recorded flags with logical AND. isSet holds only when hasCount() is true and the
 * combined value is false.
 */
package app.ui.bool;

import app.entities.EntityView;

public class AndOperator extends BooleanOperator {

	public AndOperator(EntityView view) {
		super(view);
	}

	@Override
	protected void onFlag(boolean value) {
		// The first flag replaces the false left by resetState; otherwise every AND result would
		// stay false.
		if (!hasCount()) {
			this.value = value;
		} else {
			this.value &= value;
		}
	}
	
	@Override
	public boolean isSet() {
		return hasCount() && !value;
	}
	
}
