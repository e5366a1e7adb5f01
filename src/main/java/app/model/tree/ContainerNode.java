package app.model.tree;

import app.core.Context2;
import app.io.RecordCursor;
import app.io.RecordWriter;
import h.b.d.io.Throttle;
import app.entities.AccessGrant;
import app.entities.LazyValue;
import app.editor.entity.EntityType;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Item node whose child views are kept in one record: settings, rules, then for each filled slot
 * the child element followed by the id of its linked record.
 */
public final class ContainerNode extends AbstractItemNode {
	private final ProjectModel store;
	private final long id;
	private LinkedRecord[] children;
	/** Views of the fields the registry keeps on every record (state, lock, serial ...), which are not in the form. */
	private Map<FormElement, LinkedRecord> registryViews;

	public ContainerNode(EntityType cache, ProjectModel store, long rid) {
		super(cache, store);
		this.store = store;
		this.id = rid;
	}

	@Override
	public long getId() {
		return id;
	}

	/**
	 * Loads the child table only once; a non-null array marks it loaded. The array starts one slot
	 * longer than the child count, and setChild grows it further when needed.
	 */
	private void ensureLoaded() {
		if (children != null) {
			return;
		}

		children = new LinkedRecord[getDataSource()
			.getChildCount() + 1];
		registryViews = new LinkedHashMap<>();

		RecordCursor dat = getStore().getDataStore()
			.openCursor(getRecordId());

		dat.open();
		if (!dat.isAtEnd()) {
			dat.reset();

			// The rules come before the child entries in the record, so they must be read first.
			getAccessGrant().load(dat);

			// Each entry is a child element followed by the id of its record
			while (!dat.isAtEnd()) {
				FormElement el = 
					(FormElement) dat.readRecord(
					getSerializer());

				// The id is read even for an unknown element, so the next entry starts in place.
				long rid = dat.getId();
				if (el == null) {
					continue;
				}

				LinkedRecord rr = new LinkedRecord(
					getStore(), rid);

				// The slot is the element's current index in the data source, not its position in
				// the stored record.
				int i = getDataSource().indexOf(el);
				if (i < 0) {
					registryViews.put(el, rr);
				} else {
					setChild(i, rr);
				}
			}
		}

		dat.close();
	}

	/**
	 * Rewrites the whole record in the order settings, rules, then filled slots by index; null
	 * slots are left out.
	 */
	@Override
	public void onAttach() {
		ensureLoaded();

		RecordWriter dat = getStore().getDataStore()
			.openWriter(getRecordId());

		dat.open();

		dat.writeEntry(getSerializer(), getSettings());

		getAccessGrant().writeTo(dat);

		for (int i = 0; i < children.length; i++) {
			LinkedRecord wrap = children[i];

			if (wrap == null) {
				continue;
			}

			FormElement el = getDataSource().getChildAt(i);

			dat.writeEntry(getSerializer(), el);
			dat.writeId(wrap.getRecordId());
		}

		for (Map.Entry<FormElement, LinkedRecord> view : registryViews.entrySet()) {
			dat.writeEntry(getSerializer(), view.getKey());
			dat.writeId(view.getValue().getRecordId());
		}

		dat.finish();
		dat.close();
	}

	@Override
	public LinkedRecord findView(FormElement el) {
		ensureLoaded();

		// An unknown element and an index beyond the array both give null, not an exception.
		Integer i = getDataSource().indexOfOrNull(el);
		if (i == null) {
			return registryViews.get(el);
		}
		else if (i >= children.length) {
			return null;
		}

		return children[i];
	}

	@Override
	public LinkedRecord createView(Context2 readerGuard, FormElement el) {
		// A new record is allocated and stored only when no view exists; an existing view is
		// returned as is.
		LinkedRecord rr = findView(el);
		if (rr == null) {
			long rid = getStore().getDataStore()
				.allocateId();
			rr = new LinkedRecord(getStore(), rid);

			int i = getDataSource().indexOf(el);
			if (i < 0) {
				registryViews.put(el, rr);
			} else {
				setChild(i, rr);
			}
			rr.create(readerGuard);

			// The child table is written again so the new slot is kept in the record.
			onAttach();
		}
		return rr;
	}

	public long getRecordId() {
		return id;
	}

	protected ProjectModel getStore() {
		return store;
	}

	protected Throttle getSerializer() {
		return getStore().getRegistry().getThrottle();
	}

	/**
	 * The rules are loaded from the child record, so it must be read first.
	 */
	@Override
	public AccessGrant getAccessGrant() {
		ensureLoaded();
		return super.getAccessGrant();
	}

	@Override
	public AccessGrant getRules() {
		return getAccessGrant();
	}

	@Override
	protected void propagateTo(ValueField mode, long now) {
		LazyValue cr = findView(mode);
		if (cr == null) {
			return;
		}
		else if (cr.isSelected()) {
			return;
		}

		Element ch = null;
		Iterable<Element> k = null;

		if (cr.isReady()) {
			k = (Iterable<Element>) cr.getValue();
		}
		else {
			RecordCursor dat = cr.getDataCursor();
			dat.open();

			LinkedList<Element> collection = null;
			while (!dat.isEnd()) {
				long rid = dat.getId();
				Element sk = store.getCached(rid);

				if (sk == null) {
					continue;
				}

				if (ch == null) {
					ch  = sk;
				}
				else {
					if (collection == null) {
						collection = new ExportList();
						k = collection;
					}

					collection.add(sk);
				}
			}

			dat.close();
		}

		if (ch != null) {
			ch.setTimestamp(now, mode);
		}

		if (k != null) {
			for (Element col : k) {
				col.setTimestamp(now, mode);
			}
		}
	}

	/**
	 * Grows to exactly dst + 1, e.g. length 3 and dst 5 give length 6 with slots 3 and 4 null.
	 */
	protected void setChild(int dst, LinkedRecord rr) {
		if (dst >= children.length) {
			LinkedRecord[] more = new LinkedRecord[dst + 1];

			for (int i = 0; i < children.length; i++) {
				more[i] = children[i];
			}

			children = more;
		}

		children[dst] = rr;
	}
}
