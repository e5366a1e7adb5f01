/*
 * List-backed collection whose iteration, through VisibleIterator, skips hidden items and items
 * that accept rejects; swaps act on the underlying list.
 */
package h.b.d.ordering;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SwappableList<T extends Hideable> implements OrderedCollection<T>, Iterable<T> {
	protected final List<T> items;

	public SwappableList(List<T> items) {
		this.items = items;
	}

	@Override
	public Iterator<T> iterator() {
		return new VisibleIterator<T>(this);
	}

	@Override
	public final void swap(T item1, T item2) {
		// If either item is missing from the list, swap does nothing and onChanged is not called.
		int i = items.indexOf(item1);
		if (i < 0) {
			return;
		}
		int j = items.indexOf(item2);
		if (j < 0) {
			return;
		}
		Collections.swap(items, i, j);
		onChanged();
	}

	protected void onChanged() {

	}

	@Override
	public final Iterable<T> items() {
		return this;
	}

	@Override
	public boolean accept(T item) {
		return true;
	}
}
