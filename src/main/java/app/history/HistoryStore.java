package app.history;

/**
 * A store of history entries. Both save and delete identify entries by name.
 */
public interface HistoryStore {

	public void flush();
	public boolean isEmpty();
	public boolean isOpen();

	/** Whether it may be written now: the device calendar's isEmpty checks (and asks for) its permissions. */
	default boolean isAvailable() { return isEmpty(); }
	void save(String name, String label, Iterable<Entry> entries, boolean write);
	void delete(String name);

	/** Other names callers give isOpen and save (isActive: the automatic update is on). */
	default boolean isActive() { return isOpen(); }
	/** Removes every entry the store wrote: flush clears them all. */
	default void deleteAll() { flush(); }
	default void publish(String name, String label, Iterable<Entry> entries, boolean write) { save(name, label, entries, write); }
	
}
