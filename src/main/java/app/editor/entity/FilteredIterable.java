package app.editor.entity;

import java.util.Iterator;

/**
 * Iterable view over types, restricted to those accepted by {@link #matches}.
 *
 */
public abstract class FilteredIterable implements Iterable<EntityType> {
	private final Iterable<EntityType> source;

	public FilteredIterable(final Iterable<EntityType> source) {
		this.source = source;
	}

	@Override
	public Iterator<EntityType> iterator() {
		// Every call starts a fresh pass over the source.
		return new FilteredIterator(this);
	}

	public Iterable<EntityType> getSource() {
		return this.source;
	}

	protected abstract boolean matches(EntityType element);
}
