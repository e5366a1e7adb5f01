/*
 * Gives package code access to one stored record through a store, a record id and an entity type.
 * writeValue writes one id through an updater, entries iterates the elements the record lists, and
 * clearRecord opens a cursor on the record and closes it without reading.
 */
package app.model.tree;

import crypt.store.BlockReader;
import app.io.RecordWriter;
import app.editor.entity.EntityType;
import app.layout.filter.Element;

public class RecordHandle {
	private final ProjectModel store;
	private final long id;
	private final EntityType cache;

	RecordHandle(ProjectModel store, long id, EntityType cache) {
		this.store = store;
		this.id = id;
		this.cache = cache;
	}

	void clearRecord() {
		BlockReader dat = getStore().getDataStore()
			.openCursor(getId());

		dat.open();
		dat.close();
	}

	void writeValue(long position) {
		RecordWriter dat = getStore().getDataStore()
			.openUpdater(getId());

		dat.open();
		dat.writeId(position);
		dat.close();
	}

	long getId() {
		return id;
	}

	ProjectModel getStore() {
		return store;
	}
	
	EntityType getCache() {
		return cache;
	}

	Iterable<Element> entries() {
		return new EntryIterable(
			getStore(), getCache(), getId());
	}
}
