/*
 * Stores, per entity, a list of dated references to elements in the entity's record view, written
 * as a date followed by an id for each entry. collectEntries reads the list back, skipping ready
 * items and keeping one entry per item. applyHandleValue exports the list as item children, with
 * ids passed through the mapping, and loadValue reads such children and writes them to the view.
 * The form draws nothing: its width is zero and drawCell returns false.
 */
package app.favorite;

import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.Diagnostic;
import app.fields.Noun;
import app.fields.Noun.Gender;
import document.print.page.LineWriter;
import document.print.page.Separator;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import app.backup.transfer.IdMapping;
import app.backup.transfer.ReportModel;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ValueLabelRenderer;
import app.enumeration.sort.ValueField;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.LazyValue;
import app.entities.Operation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This form stores a modification timestamp for each entity.
 */
public final class LastModifiedPage extends FormElement {

	/**
	 * Pairs a date with an element; only code in this package can create one, since the
	 * constructor is package-private.
	 */
	public static class DatedItem {

		private final Date date;

		private final Element item;

		DatedItem(Date date, Element item) {
			this.date = date;
			this.item = item;
		}

		public Date getDate() {
			return date;
		}

		public Element getItem() {
			return item;
		}

	}

	/**
	 * Noun registered with the formatter by the constructor and cleared as a format override by
	 * reset.
	 */
	public static final Noun lastModifiedForm = new Noun(
		"last modified form",
		null,
		"dernière fiche modifiée",
		"dernières fiches modifiées",
		Gender.FEMININE
	);

	public LastModifiedPage(EntityManager root) {
		super(root);
		getAttributes().copyFrom(new Identifier("history"));
		getFormatter().register(lastModifiedForm);
		// Runs last, once the key and the name are in place.
		setFormPolicy();
	}

	/**
	 * Appends to entries rather than replacing them, and does nothing when the entity has no view
	 * for this form.
	 */
	protected void collectEntries(Element element, List<DatedItem> entries) {
		LazyValue entry = element.findView(this);
		if (entry == null)
			return;
		ReportModel graph = element.getModel();
		final RecordCursor store = entry.getDataCursor();
		store.open();
		// Each record is a date then an id, the order writeEntries writes them in.
		while (!store.isAtEnd()) {
			Date date = store.readDate();
			Element item = graph.getElementById(store.readId());
			// Items that report ready are left out.
			if (item.isReady())
				continue;
			entries.add(new DatedItem(date, item));
		}
		store.close();
		// Keep only the first entry of each item.
		Set<Long> blocked = new HashSet<Long>();
		// Example: records (d1, A), (d2, B), (d3, A) leave (d1, A) and (d2, B); entries the caller
		// had already put in the list are checked too.
		Iterator<DatedItem> iterator = entries.iterator();
		while (iterator.hasNext()) {
			DatedItem current = iterator.next();
			long id = current.getItem().getId();
			if (blocked.contains(id))
				iterator.remove();
			else
				blocked.add(id);
		}
	}

	@Override
	public int getWidthOf(Context2 context, ValueDisplayMode mode) {
		return 0;
	}

	@Override
	public boolean drawCell(Context2 context, LineWriter writer,
		Element page, ElementStack expression, int line,
		Separator column, ValueLabelRenderer renderer, boolean configure,
		boolean landscape, RowKind rowFeature) {
		return false;
	}

	@Override
	public boolean hasEntity(Element entity) {
		// An entity has a value exactly when it has a view for this form.
		return entity.findView(this) != null;
	}

	@Override
	public boolean hasValueFor(Context2 context, Element entity) {
		return hasEntity(entity);
	}

	@Override
	public void loadValue(Context2 context, Element entity,
		ValueReader reader, IdMapping mapping) {
		List<DatedItem> entries = new ArrayList<DatedItem>();
		// Each stored id is passed back through the mapping before the element is looked up, and
		// entries are written in the order of the item children.
		for (ValueReader place : reader.getChildren("item")) {
			entries.add(new DatedItem(
				place.getDate("date"),
				entity.getModel().getElementById(
					mapping.get(place.getLong("id"))
				)
			));
		}
		writeEntries(context, entity, entries);
	}

	@Override
	public void applyHandleValue(Context2 context, Element entity,
		ValueWriter writer, IdMapping mapping) {
		List<DatedItem> entries = new ArrayList<DatedItem>();
		// Entries are exported after deduplication, each id passed through the mapping.
		collectEntries(entity, entries);
		for (DatedItem current : entries) {
			ValueWriter place = writer.addChild("item");
			place.setDate("date", current.getDate());
			place.setLong("id",
				mapping.get(current.getItem().getId()));
		}
	}

	@Override
	public void loadFromStream(Context2 context, Operation event) {
	}

	@Override
	public void renderHelp(Context2 context, Step handler, Element entity,
		Element page, ValueField field, long period, Diagnostic diagnostic,
		boolean error, Attachable disposition, boolean manual) {
	}

	@Override
	public void removeValue(Context2 context, Element parent) {
	}

	@Override
	public void prepareFor(Project project) {
	}

	@Override
	public void reset() {
		super.reset();
		clearFormatOverride(lastModifiedForm);
	}

	protected void writeEntries(Context2 context, Element entity,
		List<DatedItem> entries) {
		// Records go out in list order between begin and end, and then the writer is closed.
		final RecordWriter store = entity.createView(context, this).beginUpdate(context);
		store.begin();
		for (DatedItem current : entries) {
			store.writeDate(current.getDate());
			store.writeId(current.getItem().getId());
		}
		store.end();
		store.close();
	}

}
