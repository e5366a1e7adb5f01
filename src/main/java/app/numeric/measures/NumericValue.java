/*
 * Keeps the most recent number passed to onNumber, so a later number replaces an earlier one;
 * resetState clears it, and fetchValue returns null until a number arrives.
 */
package app.numeric.measures;

import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.ResultQuery;

public class NumericValue extends ResultQuery {
	protected double value;
	protected boolean hasValue;

	public NumericValue(EntityView source, boolean ignore, boolean flatten) {
		super(new ListingOptions(ValueKind.PRIMITIVE, source.getLinks(), ignore, flatten));
	}

	@Override
	protected void resetState() {
		value = 0;
		hasValue = false;
	}

	@Override
	protected void onNumber(double nextValue) {
		value = nextValue;
		hasValue = true;
	}

	@Override
	public Double fetchValue() {
		// hasValue keeps "no number seen" apart from a real 0.0, since value is also 0 after a
		// reset.
		if (!hasValue) return null;
		return value;
	}
}
