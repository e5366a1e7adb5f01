package h.b.d.ordering;

public interface Hideable {
	/**
	 * When true, VisibleIterator skips the item before accept is even asked.
	 */
	public boolean isHidden2();

	/** Whether the item was deleted: callers ask isRemoved where isHidden2 gives it. */
	default boolean isRemoved() {
		return isHidden2();
	}
}
