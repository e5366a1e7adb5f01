/*
 * Narrows an item sequence to the elements for which the owning FieldEraserAction's source node
 * reports text as required, and rejects all others.
 */
package app.editor.selection;

import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;

class EraserFilterIterable extends FilteredIterable{
	final FieldEraserAction outer;

	EraserFilterIterable(FieldEraserAction action, Iterable items) {
		super(items);
		outer=action;
	}
	@Override
	protected boolean accept(Element element) {
		if (!outer.getSourceNode().isTextRequired(element))
			return false;
		
		return true;
	}

}
