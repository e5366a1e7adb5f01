package app.metadata;

import app.core.Holder;

/**
 * Metadata kept by key, each entry saved with a label.
 */
public interface MetadataStore {

	void reset();
	int getIndex(String key);
	void setActive(String alias);
	Metadata getMetadata(String key);
	void load(Holder<String> destination);
	boolean isLoaded();
	void save(String key, String label, Metadata meta);
	int count();
	boolean isEmpty();
	void remove(String key);

}
