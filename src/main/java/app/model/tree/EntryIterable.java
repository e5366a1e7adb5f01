/*
 * Iterable over the elements listed in one stored record. Each call to iterator returns a new
 * EntryIterator with its own cursor, so the record can be walked more than once.
 */
package app.model.tree;

import app.editor.entity.EntityType;
import app.layout.filter.Element;

import java.util.Iterator;

public final class EntryIterable implements Iterable<Element> {
	private final ProjectModel store;
	private final EntityType cache;
	private final long id;

	public EntryIterable(ProjectModel store, EntityType cache, long id) {
		this.store = store;
		this.cache = cache;
		this.id = id;
	}

	protected long getId() {
		return id;
	}

	@Override
	public Iterator<Element> iterator() {
		return new EntryIterator(
			getStore(), getCache(), getId());
	}
	
	protected ProjectModel getStore() {
		return store;
	}
	
	protected EntityType getCache() {
		return cache;
	}
}
