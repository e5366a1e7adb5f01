/*
 * Iterable that yields only the non-null source elements that the subclass's accept method
 * accepts. Each iterator looks one element ahead: hasNext pulls from the source until an accepted
 * element is stored, and next hands it over and clears the slot. A concurrent modification of the
 * source ends iteration as if the source were exhausted.
 */
package app.layout.filter;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public abstract class FilteredIterable implements Iterable<Element> {

	private final Iterable<Element> source;

	public FilteredIterable(Iterable<Element> source) {
		this.source = source;
	}

	@Override
	public Iterator<Element> iterator() {
		return new Iterator<Element>() {
			private final Iterator<Element> inner = source.iterator();
			private Element lookahead;

			@Override
			public Element next() {
				if (!hasNext())
					return null;
				Element next = lookahead;
				lookahead = null;
				return next;
			}

			@Override
			public boolean hasNext() {
				if (lookahead != null) {
					return true;
				}
				while (true) {
					if (!inner.hasNext()) {
						return false;
					}
					Element next = null;
					try {
						next = lookahead = inner.next();
					} catch (ConcurrentModificationException e) {
						return false;
					}
					if (next == null) {
						continue;
					}
					if (accept(next)) {
						return true;
					}
					lookahead = null;
				}
			}

			@Override
			public void remove() {
			}
		};
	}

	protected abstract boolean accept(Element entity);

}
