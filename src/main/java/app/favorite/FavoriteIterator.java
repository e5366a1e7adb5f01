/*
 * Iterator that skips source elements its parent rejects: hasNext advances the inner iterator to
 * the next match and stores it in current, and next hands back that stored element.
 */
package app.favorite;

import java.util.Iterator;

public class FavoriteIterator<T extends FormElement> implements Iterator<T> {
	private T current;
	private final FavoriteIterable<T> parent;
	private final Iterator<? extends T> inner;

	public FavoriteIterator(FavoriteIterable<T> parent) {
		this.parent = parent;
		this.inner = parent.getSource().iterator();
	}

	// Returns the element found by the preceding hasNext() call
	@Override
	public T next() {
		return current;
	}

	@Override
	public boolean hasNext() {
		// Each call moves past the stored match, so hasNext must be called once before each next;
		// a second call without next skips a match.
		while (inner.hasNext()) {
			current = inner.next();

			if (parent.matches(current)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void remove() {
		inner.remove();
	}
}
