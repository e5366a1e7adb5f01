/*
 * Walks a FilteredIterable's source and yields only the types its matches method accepts. hasNext
 * does the searching and stores the hit in current, so callers must call hasNext exactly once
 * before each next.
 */
package app.editor.entity;

import java.util.Iterator;

/**
 * Iterator returning only the types accepted by its {@code FilteredIterable}.
 *
 */
public class FilteredIterator implements Iterator<EntityType> {
	private final FilteredIterable filter;
	private final Iterator<EntityType> sourceIterator;
	private EntityType current;

	public FilteredIterator(final FilteredIterable filter) {
		this.filter = filter;
		this.sourceIterator = filter.getSource().iterator();
	}

	@Override
	public EntityType next() {
		// Returns the type stored by the latest hasNext and does not advance.
		return this.current;
	}

	@Override
	public boolean hasNext() {
		while (this.sourceIterator.hasNext()) {
			this.current = this.sourceIterator.next();
			if (this.filter.matches(this.current))
				return true;
		}
		return false;
	}

	@Override
	public void remove() {
		this.sourceIterator.remove();
	}
}
