/*
 * Narrows ItemEdit's candidate elements to those that its current value or offset would change.
 * Each accept call reads the ItemEdit's fields again, so later input is taken into account, and it
 * uses the context captured at construction.
 */
package app.editor.selection;

import app.core.Context2;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;

class ValueFilterIterable extends FilteredIterable{
	final ItemEdit  outer;
	final Context2 context;

	ValueFilterIterable(ItemEdit edit,  Iterable items,Context2 ctx) {
		super(items);
		outer =edit;
		context=ctx;
	}

	@Override
	protected boolean accept(Element element) {
		// While nothing has been entered, no element qualifies.
		if (outer.value == null && outer.offset == null)
			return false;

		// only values with changes
		AbstractPrimitiveView editor = outer.getSourceNode().asPrimitive();
		if (editor == null)
			return false;

		Object current = editor.getValue2(context, element);
		// Example: a value of 5 with a current value of 5 drops the element, while a current null
		// with a direct value keeps it.
		if (current != null && outer.value != null && outer.value.equals(current))
			return false;

		// An offset needs an existing value to adjust, so elements without one are dropped.
		if (current == null && outer.offset != null)
			return false;

		return true;
	}

}
