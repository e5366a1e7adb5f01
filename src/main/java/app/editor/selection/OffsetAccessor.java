/*
 * Holder that reads and writes the owning ItemEdit's offset directly, so the presenter's offset
 * editor updates it in place.
 */
package app.editor.selection;

import app.core.Holder;

class OffsetAccessor implements Holder<Double> {
	final ItemEdit outer;

	OffsetAccessor(ItemEdit readonly) {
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
