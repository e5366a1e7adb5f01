/*
 * Walks a filter's source and yields only the columns the filter accepts.
 */
package app.enumeration.field;

import java.util.Iterator;

public class FilteredColumnIterator implements Iterator<Column> {

	private final ColumnFilter filter;

	private final Iterator<Column> sourceIterator;

	private Column current;

	public FilteredColumnIterator(ColumnFilter filter) {
		super();
		this.filter = filter;
		sourceIterator = filter.getSource().iterator();
	}

	@Override
	public boolean hasNext() {
		// Each call moves the source forward to the next accepted column and stores it, so call it
		// exactly once before each next.
		while (true) {
			if (!sourceIterator.hasNext())
				return false;
			current = sourceIterator.next();
			if (filter.accept(current))
				return true;
		}
	}

	@Override
	public Column next() {
		return current;
	}

	@Override
	public void remove() {
		// Removes the element most recently fetched from the source.
		sourceIterator.remove();
	}

}
