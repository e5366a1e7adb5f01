/*
 * Holder over the same ItemEdit offset field as OffsetAccessor. The clock editor writes seconds
 * through it, and processItem turns them into milliseconds.
 */
package app.editor.selection;

import app.core.Holder;

class SecondOffsetAccessor implements Holder<Double> {
	
	final ItemEdit outer;

	SecondOffsetAccessor(ItemEdit readonly) {
		this.outer = readonly;

	}

	@Override
	public Double getValue() {
		return outer.offset;
	}

	@Override
	public void setValue(Double value) {
		outer.offset = value;

	}
}
