/*
 * Contract for a reorderable sequence: items can be listed, swapped pairwise and filtered by
 * accept.
 */
package h.b.d.ordering;

public interface OrderedCollection<T> {
	public void swap(T item1, T item2);

	public Iterable<T> items();

	public boolean accept(T item);
}
