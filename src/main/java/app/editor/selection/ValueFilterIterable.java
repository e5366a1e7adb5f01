package app.editor.selection;

import app.core.Context2;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;

/**
 * Passes only the elements the staged edit would change.
 */
class ValueFilterIterable extends FilteredIterable{
	final ItemEdit  outer;
	final Context2 context;

	ValueFilterIterable(ItemEdit l,  Iterable w,Context2 q) {
		super(w);
		outer =l;
		context=q;
	}

	@Override
	protected boolean accept(Element p) {
		// Nothing passes when neither a value nor an offset is staged, or when the field is not
		// primitive.
		if (outer.value == null && outer.offset == null)
			return false;

		// only values with changes
		AbstractPrimitiveView f = outer.getSourceNode().asPrimitive();
		if (f == null)
			return false;

		Object on = f.getValue2(context, p);
		if (on != null && outer.value != null && outer.value.equals(on))
			return false;

		// An offset needs an existing value to shift.
		if (on == null && outer.offset != null)
			return false;

		return true;
	}

}
