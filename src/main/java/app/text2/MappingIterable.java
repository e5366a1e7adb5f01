package app.text2;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The items of the iterables that map gives for each source item, one source item after the
 * other. Nothing is read until iteration starts, and each iteration maps the source again.
 */
public abstract class MappingIterable<S, T> implements Iterable<T> {
	private final Iterable<S> source;

	protected MappingIterable(Iterable<S> source) {
		this.source = source;
	}

	protected abstract Iterable<T> map(S item);

	@Override
	public Iterator<T> iterator() {
		final Iterator<S> outer = source.iterator();
		return new Iterator<T>() {
			private Iterator<T> inner = Collections.emptyIterator();

			@Override
			public boolean hasNext() {
				while (!inner.hasNext()) {
					if (!outer.hasNext()) {
						return false;
					}
					inner = map(outer.next()).iterator();
				}
				return true;
			}

			@Override
			public T next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				return inner.next();
			}
		};
	}
}
