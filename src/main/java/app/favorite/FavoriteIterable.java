/*
 * Filtering view over a source iterable: subclasses decide in matches which elements pass, and
 * each iterator call creates a FavoriteIterator yielding only those.
 */
package app.favorite;

import java.util.Iterator;

public abstract class FavoriteIterable<T extends FormElement> implements Iterable<T> {
	private final Iterable<? extends T> source;

	public FavoriteIterable(Iterable<? extends T> source) {
		this.source = source;
	}

	@Override
	public Iterator<T> iterator() {
		return new FavoriteIterator<T>(this);
	}

	public Iterable<? extends T> getSource() {
		return source;
	}

	protected abstract boolean matches(T element);
}
