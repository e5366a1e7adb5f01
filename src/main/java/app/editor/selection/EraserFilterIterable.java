package app.editor.selection;

import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;

/**
 * Keeps only the elements for which the source node reports text as required.
 */
class EraserFilterIterable extends FilteredIterable{
	final FieldEraserAction outer;

	EraserFilterIterable(FieldEraserAction k, Iterable w) {
		super(w);
		outer=k;
	}
	@Override
	protected boolean accept(Element p) {
		if (!outer.getSourceNode().isTextRequired(p))
			return false;
		
		return true;
	}

}
