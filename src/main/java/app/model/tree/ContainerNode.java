/*
 * Keeps, for one container record, the mapping from form elements to the LinkedRecord views that
 * hold their values. ensureLoaded reads the record lazily into an array indexed by each element's
 * position in the data source, plus a map for elements not in it. onAttach rewrites the whole
 * record from both, createView calls onAttach after adding a view, and propagateTo uses the views
 * to stamp elements with a time.
 */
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

public final class ContainerNode extends AbstractItemNode {
	private final ProjectModel store;
	private final long id;
	private LinkedRecord[] children;
	/** Views of the fields the registry keeps on every record (state, lock, serial ...), which are not in the form. */
	private Map<FormElement, LinkedRecord> registryViews;

	public ContainerNode(EntityType cache, ProjectModel store, long id) {
		super(cache, store);
		this.store = store;
		this.id = id;
	}

	@Override
	public long getId() {
		return id;
	}

	private void ensureLoaded() {
		if (children != null) {
			return;
		}

		// Sized one slot beyond the current child count; setChild still grows the array if a
		// larger index turns up.
		children = new LinkedRecord[getDataSource()
			.getChildCount() + 1];
		registryViews = new LinkedHashMap<>();

		RecordCursor cursor = getStore().getDataStore()
			.openCursor(getRecordId());

		cursor.open();
		if (!cursor.isAtEnd()) {
			cursor.reset();

			getAccessGrant().load(cursor);

			// Each entry is a child element followed by the id of its record
			while (!cursor.isAtEnd()) {
				FormElement field = 
					(FormElement) cursor.readRecord(
					getSerializer());

				// The id is read even for an unknown element, so the next entry starts in place.
				long recordId = cursor.getId();
				if (field == null) {
					continue;
				}

				LinkedRecord record = new LinkedRecord(
					getStore(), recordId);

				int i = getDataSource().indexOf(field);
				if (i < 0) {
					registryViews.put(field, record);
				} else {
					setChild(i, record);
				}
			}
		}

		cursor.close();
	}

	@Override
	public void onAttach() {
		ensureLoaded();

		// The record is rewritten from scratch: settings, the access grant, each non-empty child
		// slot in index order, then the registry views in insertion order. ensureLoaded runs first
		// so that views already stored are not dropped.
		RecordWriter writer = getStore().getDataStore()
			.openWriter(getRecordId());

		writer.open();

		writer.writeEntry(getSerializer(), getSettings());

		getAccessGrant().writeTo(writer);

		for (int i = 0; i < children.length; i++) {
			LinkedRecord record = children[i];

			if (record == null) {
				continue;
			}

			FormElement field = getDataSource().getChildAt(i);

			writer.writeEntry(getSerializer(), field);
			writer.writeId(record.getRecordId());
		}

		for (Map.Entry<FormElement, LinkedRecord> view : registryViews.entrySet()) {
			writer.writeEntry(getSerializer(), view.getKey());
			writer.writeId(view.getValue().getRecordId());
		}

		writer.finish();
		writer.close();
	}

	@Override
	public LinkedRecord findView(FormElement field) {
		ensureLoaded();

		// A null index means the element is not in the data source. An index past the array end
		// means no view was ever stored for that slot, so null is returned.
		Integer i = getDataSource().indexOfOrNull(field);
		if (i == null) {
			return registryViews.get(field);
		}
		else if (i >= children.length) {
			return null;
		}

		return children[i];
	}

	@Override
	public LinkedRecord createView(Context2 context, FormElement field) {
		LinkedRecord record = findView(field);
		// Only a missing view is created: a new record id is allocated, placed as in ensureLoaded,
		// its header is written, and the container record is rewritten to store the new view. An
		// existing view is returned unchanged.
		if (record == null) {
			long recordId = getStore().getDataStore()
				.allocateId();
			record = new LinkedRecord(getStore(), recordId);

			int i = getDataSource().indexOf(field);
			if (i < 0) {
				registryViews.put(field, record);
			} else {
				setChild(i, record);
			}
			record.create(context);

			onAttach();
		}
		return record;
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
	protected void propagateTo(ValueField field, long now) {
		// No view, or a selected view, leaves timestamps untouched. A ready view supplies its
		// elements directly. Otherwise ids are read from the data cursor and resolved through the
		// store's cache, and ids with no cached element are skipped.
		LazyValue view = findView(field);
		if (view == null) {
			return;
		}
		else if (view.isSelected()) {
			return;
		}

		Element first = null;
		Iterable<Element> others = null;

		if (view.isReady()) {
			others = (Iterable<Element>) view.getValue();
		}
		else {
			RecordCursor cursor = view.getDataCursor();
			cursor.open();

			LinkedList<Element> collection = null;
			while (!cursor.isEnd()) {
				long recordId = cursor.getId();
				Element cached = store.getCached(recordId);

				if (cached == null) {
					continue;
				}

				// The first element is held on its own, and an ExportList is created only when a
				// second element is found, so a single-element view allocates no list.
				if (first == null) {
					first  = cached;
				}
				else {
					if (collection == null) {
						collection = new ExportList();
						others = collection;
					}

					collection.add(cached);
				}
			}

			cursor.close();
		}

		if (first != null) {
			first.setTimestamp(now, field);
		}

		if (others != null) {
			for (Element element : others) {
				element.setTimestamp(now, field);
			}
		}
	}

	/**
	 * Grows to exactly index + 1, e.g. length 3 and index 5 give length 6 with slots 3 and 4 null.
	 */
	protected void setChild(int index, LinkedRecord record) {
		if (index >= children.length) {
			LinkedRecord[] more = new LinkedRecord[index + 1];

			for (int i = 0; i < children.length; i++) {
				more[i] = children[i];
			}

			children = more;
		}

		children[index] = record;
	}
}
