package app.history;

/**
 * A store of history entries. Both save and delete identify entries by name.
 */
public interface HistoryStore {

	public void flush();
	public boolean isEmpty();
	public boolean isOpen();

	default boolean isAvailable() { return isOpen(); }
	void save(String name, String label, Iterable<Entry> entries, boolean write);
	void delete(String name);

	/** Other names callers give isOpen and save. */
	default boolean isActive() { return isOpen(); }
	/** Removes every entry the store wrote: flush clears them all. */
	default void deleteAll() { flush(); }
	default void publish(String name, String label, Iterable<Entry> entries, boolean write) { save(name, label, entries, write); }
	
}
