package app.ui.bool;

import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.TrackedStep;

/**
 * Accumulates one boolean through onFlag. Before any count, getValueOrFalse gives false and
 * getBoxedValue null.
 */
public class BooleanOperator extends TrackedStep {

	protected boolean value;

	public BooleanOperator(EntityView view) {
		// Defaults store to true.
		this(view, true);
	}
	
	@Override
	protected final void resetState() {
		this.value = false;
	}

	@Override
	protected void onFlag(boolean value) {
		this.value = value;
	}
	
	public final boolean getValueOrFalse() {
		if (!hasCount()) {
			return false;
		}
		return value;
	}
	
	public final Boolean getBoxedValue() {
		if (!hasCount()) {
			return null;
		}
		return value;
	}
	
	public boolean isSet() {
		return hasCount();
	}

	public BooleanOperator(EntityView view, boolean store) {
		super(new ListingOptions(ValueKind.PRIMITIVE, view.getAdapter(), true, store));
	}
	
}
