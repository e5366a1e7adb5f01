/*
 * Lazy value backed by two stored blocks: a header record at recordId holding CellRecord entries
 * (date, user, data address), and the data block the header points to. The data address is read
 * once from the first header entry and then cached. beginUpdate and beginEdit rewrite the header's
 * date and user before opening the data block, and openSummary appends a header entry that points
 * at a new data block.
 */
package app.model.tree;

import app.core.Context2;
import crypt.store.BlockWriter;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.locale.account.UserProvider;
import app.entities.LazyValue;
import app.entities.Operation;
import app.entities.TimedNode;

import java.util.ArrayList;
import java.util.List;

public class LinkedRecord extends LazyValue {
	private final ProjectModel store;
	private final long recordId;
	private long dataAddress;

	public LinkedRecord(ProjectModel store, long recordId) {
		this.store = store;
		this.recordId = recordId;
		// Zero means the address has not been read yet; getDataAddress fills it in on first use.
		this.dataAddress = 0;
	}

	@Override
	public CellRecord getStamp() {
		return readHeader();
	}

	@Override
	public RecordCursor getDataCursor() {
		return getStore().getDataStore()
			.openCursor(getDataAddress());
	}

	@Override
	public Iterable<? extends Operation> getChildren() {
		ArrayList<CellRecord> list;

		list = new ArrayList<>();
		readChain(list);

		return list;
	}

	@Override
	public RecordWriter beginUpdate(Context2 context) {
		writeHeader(context);
		return getStore().getDataStore()
			.openWriter(getDataAddress());
	}

	@Override
	public RecordWriter beginEdit(Context2 context) {
		writeHeader(context);
		return getStore().getDataStore()
			.openUpdater(getDataAddress());
	}

	protected void writeHeader(Context2 context) {
		BlockWriter writer = getStore()
			.getDataStore()
			.openWriter(getRecordId());

		writer.open();
		writer.writeDate(context.getSession().getDate());
		writer.writeId(context.getUser()
			.getId());
		writer.flush();
	}

	@Override
	public RecordWriter openSummary(Context2 context) {
		CellRecord record;

		// The new entry copies the date and user from the current header but points at a newly
		// allocated block. It is appended through an updater, and the returned writer targets that
		// new block.
		record = readHeader();

		long dataId = getStore()
			.getDataStore()
			.allocateId();
		CellRecord entry = new CellRecord(
			getStore(), record.getDate(),
			getLayout().getById(record.getUser()
			.getId()), dataId);

		RecordWriter writer = getStore()
			.getDataStore()
			.openUpdater(getRecordId());

		writer.open();
		entry.writeTo(writer);
		writer.close();

		return entry.openWriter();
	}

	protected long getDataAddress() {
		if (dataAddress == 0) {
			dataAddress = readHeader()
				.getRecordId();
		}

		return dataAddress;
	}

	protected long getRecordId() {
		return recordId;
	}

	protected ProjectModel getStore() {
		return store;
	}

	protected UserProvider getLayout() {
		return getStore().getStore();
	}

	/**
	 * Writes a header with the session date, the context user and a newly allocated data address.
	 * It must run before getDataAddress reads this record.
	 */
	public void create(Context2 context) {
		long dataId = getStore()
			.getDataStore()
			.allocateId();
		CellRecord entry = new CellRecord(
			getStore(), context.getSession().getDate(),
			getLayout().getById(context.getUser()
			.getId()), dataId);

		RecordWriter writer = getStore()
			.getDataStore()
			.openWriter(getRecordId());

		writer.open();
		entry.writeTo(writer);
		writer.close();
	}

	protected void readChain(List<CellRecord> entries) {
		RecordCursor cursor = getStore().getDataStore()
			.openCursor(getRecordId());

		cursor.open();
		// The first entry stays at the head, later ones are inserted right after it
		while (!cursor.isAtEnd()) {
			CellRecord entry = CellRecord
				.fromCursor(
				getStore(), getLayout(), cursor);

			if (entries.isEmpty()) {
				entries.add(entry);
			}
			else {
				entries.add(1, entry);
			}
		}

		// Each node's parent is set to the node after it in the list. For example, entries read as
		// A, B, C are stored as [A, C, B], so A's parent is C and C's parent is B.
		TimedNode previous = null;

		for (TimedNode node : entries) {
			if (previous != null) {
				previous.setParent(node);
			}

			previous = node;
		}

		cursor.close();
	}

	protected CellRecord readHeader() {
		RecordCursor cursor = getStore()
			.getDataStore()
			.openCursor(getRecordId());

		cursor.open();
		CellRecord header = CellRecord
			.fromCursor(
			getStore(), getLayout(), cursor);

		cursor.close();
		return header;
	}
}
