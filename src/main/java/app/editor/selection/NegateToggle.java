/*
 * Boolean handler that exposes the owning ItemEdit's negate flag to the add/subtract toggle,
 * reading and writing it directly.
 */
package app.editor.selection;

import app.layout.handler.BooleanHandler;

class NegateToggle extends BooleanHandler{

	final ItemEdit  outer;
	NegateToggle(ItemEdit edit){
		super();
		outer=edit;
	}
	@Override
	public boolean getValue() {
		return  outer.negate;
	}

	@Override
	public void setValue(boolean value) {
		outer.negate=value;
	}}
