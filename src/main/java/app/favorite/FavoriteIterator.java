package app.favorite;

import java.util.Iterator;

public class FavoriteIterator implements Iterator<FormElement> {
	private FormElement current;
	private final FavoriteIterable parent;
	private final Iterator<FormElement> inner;

	public FavoriteIterator(FavoriteIterable parent) {
		this.parent = parent;
		this.inner = parent.getSource().iterator();
	}

	// Returns the element found by the preceding hasNext() call
	@Override
	public FormElement next() {
		return current;
	}

	/**
	 * Each call advances inner until it finds a match. Calling it twice without next() therefore
	 * skips a matching element.
	 */
	@Override
	public boolean hasNext() {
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
		// Removes the element last read from inner, which is the one next() returned.
		inner.remove();
	}
}
