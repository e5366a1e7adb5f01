/*
 * Exposes only the columns of a source that the subclass's accept method approves, creating a
 * fresh FilteredColumnIterator on each iterator call.
 */
package app.enumeration.field;

import java.util.Iterator;

abstract public class ColumnFilter implements Iterable<Column> {

	private final Iterable<Column> source;

	public ColumnFilter(Iterable<Column> source) {

		super();
		this.source = source;
	}

	@Override
	public Iterator<Column> iterator() {
		return new FilteredColumnIterator(this);
	}

	public Iterable<Column> getSource() {
		return source;
	}

	protected abstract boolean accept(Column column);
}
