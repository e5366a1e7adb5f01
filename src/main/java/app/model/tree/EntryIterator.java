/*
 * Walks the ids stored in one record and turns each into an Element through the store, opening the
 * cursor lazily on the first hasNext. hasNext does the reading and keeps the result in current;
 * next hands that result over and clears it, so each next call must follow a hasNext call.
 */
package app.model.tree;

import app.core.ErrorReporter;
import crypt.store.BlockReader;
import app.editor.entity.EntityType;
import app.layout.filter.Element;

import java.util.Iterator;

public final class EntryIterator implements Iterator<Element> {
	private final ProjectModel store;
	private final EntityType cache;
	private final long id;

	private BlockReader cursor;
	private Element current;

	public EntryIterator(ProjectModel store, EntityType cache, long id) {
		this.store = store;
		this.cache = cache;
		this.id = id;
	}

	protected long getId() {
		return id;
	}

	protected ProjectModel getStore() {
		return store;
	}

	protected EntityType getCache() {
		return cache;
	}

	@Override
	public Element next() {
		Element res = current;

		current = null;
		return res;
	}

	@Override
	public boolean hasNext() {
		if (current != null) {
			return true;
		}
		else if (cursor == null) {
			BlockReader cursor = getStore()
				.getDataStore()
				.openCursor(getId());

			cursor.open();
			this.cursor = cursor;
		}

		if (cursor.isEnd()) {
			cursor.close();
			return false;
		}

		long rid = cursor.getId();

		// Valid ids run from 1 to Integer.MAX_VALUE. An id of 0 or below, or one above that limit,
		// aborts the store, reports the error and ends the iteration.
		if (rid > 0 && rid <= (long) Integer.MAX_VALUE) {
			current = getStore()
				.getOrCreateEntry(
				getCache(), rid);
			return true;
		}

		// An id outside the valid range means the store is corrupt
		getStore()
			.abort();
		ErrorReporter.report();

		cursor.close();
		return false;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
