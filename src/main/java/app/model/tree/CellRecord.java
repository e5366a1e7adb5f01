/*
 * Represents one timestamped header entry of a stored record: a date, a user and the id of the
 * data block it points to. fromCursor rebuilds an entry from a cursor and writeTo serializes it,
 * while getTheme and openWriter open the pointed-to data block through the project's data store.
 */
package app.model.tree;

import app.io.RecordCursor;
import app.io.RecordWriter;
import app.locale.account.User;
import app.locale.account.UserProvider;
import app.entities.TimedNode;

import java.util.Date;

public final class CellRecord extends TimedNode {
	private final ProjectModel store;
	private final long recordId;

	public CellRecord(ProjectModel store, Date date, User n, long recordId) {
		super(date, n);
		this.store = store;
		this.recordId = recordId;
	}

	/**
	 * Reads date, user id and data id in the same order writeTo writes them, resolving the user
	 * through the given provider.
	 */
	public static CellRecord fromCursor(
	ProjectModel store, UserProvider layout, RecordCursor dat) {

		Date date = dat.getDate();
		User n = layout
			.getById(dat.getId());
		long e = dat.getId();

		return new CellRecord(store, date, n, e);
	}

	protected ProjectModel getStore() {
		return store;
	}

	public RecordWriter openWriter() {
		return getStore().getDataStore()
			.openWriter(getRecordId());
	}

	@Override
	public RecordCursor getTheme() {
		return getStore().getDataStore()
			.openCursor(getRecordId());
	}

	protected long getRecordId() {
		return recordId;
	}

	public void writeTo(RecordWriter dat) {
		dat.writeDate(getDate());
		dat.writeId(getUser().getId());
		dat.writeId(getRecordId());
	}
}
