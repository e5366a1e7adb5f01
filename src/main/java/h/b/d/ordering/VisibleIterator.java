/*
 * hasNext advances past hidden and unaccepted items, and next returns the item it stopped on, so
 * hasNext must be called before each next.
 */
package h.b.d.ordering;

import java.util.Iterator;

public class VisibleIterator<T extends Hideable> implements Iterator<T> {
	private final SwappableList<T> list;
	private final Iterator<T> iterator;
	private T current;

	public VisibleIterator(SwappableList<T> list) {
		this.list = list;
		this.iterator = list.items.iterator();
	}

	@Override
	public T next() {
		return current;
	}

	@Override
	public boolean hasNext() {
		while (iterator.hasNext()) {
			current = iterator.next();
			if (current.isHidden2()) {
				continue;
			}
			if (list.accept(current)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void remove() {
		// Removes from the underlying list the item last fetched by hasNext.
		iterator.remove();
	}
}
