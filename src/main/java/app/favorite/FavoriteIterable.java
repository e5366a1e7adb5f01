package app.favorite;

import java.util.Iterator;

/**
 * Filters source through matches(). Each iterator() call starts a new pass over source.
 */
public abstract class FavoriteIterable implements Iterable<FormElement> {
	private final Iterable<FormElement> source;

	public FavoriteIterable(Iterable<FormElement> source) {
		this.source = source;
	}

	@Override
	public Iterator<FormElement> iterator() {
		return new FavoriteIterator(this);
	}

	public Iterable<FormElement> getSource() {
		return source;
	}

	protected abstract boolean matches(FormElement element);
}
