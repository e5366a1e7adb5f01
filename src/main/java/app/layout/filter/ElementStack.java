/*
 * Stack of value fields tracking validation nesting; pop on an empty stack returns null and push
 * ignores null, and isOnStack looks for a field's owner among the entries.
 */
package app.layout.filter;

import app.enumeration.sort.ValueField;

import java.util.Stack;

public class ElementStack extends Stack<ValueField> {

	private ElementStack() {
		super();
	}

	public static ElementStack create() {
		return new ElementStack();
	}

	public boolean isOnStack(ValueField vf) {
		if (contains(vf.getOwner2()))
			return true;
		return false;
	}

	@Override
	public ValueField pop() {
		if (isEmpty()) {
			return null;
		}
		return super.pop();
	}

	@Override
	public ValueField push(ValueField item) {
		if (item == null) {
			return null;
		}
		return super.push(item);
	}


	public void reset() {
		clear();
	}

}
