/*
 * Contract for a keyed metadata store. Its default methods only forward to the core methods:
 * isOpen and isMetadataEnabled both return isLoaded, and clear calls reset.
 */
package app.metadata;

import app.core.Holder;

public interface MetadataStore {

	void reset();
	int countEntries(String key);
	void open(String key);
	Metadata getMetadata(String key);
	void load(Holder<String> destination);
	boolean isLoaded();
	void save(String key, String label, Metadata meta);
	int count();
	boolean isEmpty();
	void remove(String key);

	// The names the contact and metadata callers use for the same calls.
	default boolean isOpen() { return isLoaded(); }

	default boolean isMetadataEnabled() { return isLoaded(); }

	default Metadata findMetadata(String key) { return getMetadata(key); }

	default void add(String key, String label, Metadata meta) { save(key, label, meta); }

	/**
	 * Forwards to remove with the same single key.
	 */
	default void removeAll(String key) { remove(key); }

	/**
	 * Returns the same number as count.
	 */
	default int countAll() { return count(); }

	default void clear() { reset(); }

}
