package h.b.d.ordering;

public interface Hideable {
	/**
	 * When true, VisibleIterator skips the item before accept is even asked.
	 */
	public boolean isHidden2();
}
