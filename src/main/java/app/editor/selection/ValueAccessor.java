/*
 * Holder that lets the field editor read and write the owning ItemEdit's replacement value
 * directly.
 */
package app.editor.selection;

import app.core.Holder;

class ValueAccessor implements Holder<Object> {
	final ItemEdit outer;

	ValueAccessor(ItemEdit readonly) {
		this.outer = readonly;

	}

	@Override
	public Object getValue() {
		return outer.value;
	}

	@Override
	public void setValue(Object value) {
		outer.value = value;

	}
}
