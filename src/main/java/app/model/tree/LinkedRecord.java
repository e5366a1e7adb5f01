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

/**
 * Value split across two records: a header chain at recordId (date, user, data address) and the
 * data at that address.
 */
public class LinkedRecord extends LazyValue {
	private final ProjectModel store;
	private final long recordId;
	private long dataAddress;

	public LinkedRecord(ProjectModel store, long recordId) {
		this.store = store;
		this.recordId = recordId;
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

	/**
	 * The header is rewritten with the session date and user before a writer is opened on the
	 * data.
	 */
	@Override
	public RecordWriter beginUpdate(Context2 q) {
		writeHeader(q);
		return getStore().getDataStore()
			.openWriter(getDataAddress());
	}

	@Override
	public RecordWriter beginEdit(Context2 q) {
		// Same as beginUpdate, but opens an updater on the existing data.
		writeHeader(q);
		return getStore().getDataStore()
			.openUpdater(getDataAddress());
	}

	protected void writeHeader(Context2 q) {
		BlockWriter dat = getStore()
			.getDataStore()
			.openWriter(getRecordId());

		dat.open();
		dat.writeDate(q.getSession().getDate());
		dat.writeId(q.getUser()
			.getId());
		dat.flush();
	}

	/**
	 * Adds a header entry that copies the head entry's date and user and points to a newly
	 * allocated record, then returns a writer on that record.
	 */
	@Override
	public RecordWriter openSummary(Context2 q) {
		CellRecord record;

		record = readHeader();

		long rid = getStore()
			.getDataStore()
			.allocateId();
		CellRecord p = new CellRecord(
			getStore(), record.getDate(),
			getLayout().getById(record.getRecord()
			.getId()), rid);

		RecordWriter dat = getStore()
			.getDataStore()
			.openUpdater(getRecordId());

		dat.open();
		p.writeTo(dat);
		dat.close();

		return p.openWriter();
	}

	/**
	 * Zero means not yet read; the address is taken from the head entry once and kept. A stored
	 * zero makes every call read the header again.
	 */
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
	 * Writes a first header entry with the session date, user and a newly allocated data address.
	 */
	public void create(Context2 q) {
		long rid = getStore()
			.getDataStore()
			.allocateId();
		CellRecord p = new CellRecord(
			getStore(), q.getSession().getDate(),
			getLayout().getById(q.getUser()
			.getId()), rid);

		RecordWriter dat = getStore()
			.getDataStore()
			.openWriter(getRecordId());

		dat.open();
		p.writeTo(dat);
		dat.close();
	}

	protected void readChain(List<CellRecord> st) {
		RecordCursor dat = getStore().getDataStore()
			.openCursor(getRecordId());

		dat.open();
		// The first entry stays at the head, later ones are inserted right after it
		while (!dat.isAtEnd()) {
			CellRecord rin = CellRecord
				.fromCursor(
				getStore(), getLayout(), dat);

			if (st.isEmpty()) {
				st.add(rin);
			}
			else {
				st.add(1, rin);
			}
		}

		// Each node's parent becomes the next node in the list. Entries A, B, C read in order give
		// A, C, B, so A's parent is C, C's parent is B, and B has none.
		TimedNode ch = null;

		for (TimedNode an : st) {
			if (ch != null) {
				ch.setParent(an);
			}

			ch = an;
		}

		dat.close();
	}

	/**
	 * Reads only the first header entry.
	 */
	protected CellRecord readHeader() {
		RecordCursor dat = getStore()
			.getDataStore()
			.openCursor(getRecordId());

		dat.open();
		CellRecord res = CellRecord
			.fromCursor(
			getStore(), getLayout(), dat);

		dat.close();
		return res;
	}
}
