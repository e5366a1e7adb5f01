/*
 * A list of elements that also serves as an export context. export adds buttons for each file
 * format and, when every item shares one data source, a button that re-exports the items one by
 * one. Other methods answer questions about the items (their model, data sources and entity
 * types). The remaining methods sort the list in place using a comparator from the caller, the
 * project or a field. getItems wraps the list in a VisibleNodeFilter that is created on first use
 * and kept afterwards.
 */
package app.layout.filter;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import h.b.d.io.FileFormat;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.editor.selection.ExportAction;
import app.editor.selection.ShareEntitiesAction;
import app.editor.selection.TextExportAction;
import app.enumeration.sort.ValueField;
import app.export.CsvExport;
import app.export.ModelExporter;
import app.report.labels.EntityView;
import app.sort.PageComparator;
import app.sync.tasks.DataExportAction;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.ReexportText;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Export context
 */
public final class ExportList extends LinkedList<Element> {
	/**
	 * Created by the first getItems call on a non-empty list and reused after that.
	 */
	private VisibleNodeFilter cachedItems;

	/**
	 * Returns this list, so several additions can be chained.
	 */
	public ExportList addItem(Element n) {
		add(n);
		return this;
	}
	/**
	 * Item style combined with the field list
	 */
	public static final AgreementSource defaultStyle = Phrases.combinedOf(AbstractItemNode.defaultStyle,
			FieldDefinitions.list);

	/**
	 * Nothing is added without a project. Each button is followed by attaching a FileFormat to the
	 * context. TXT is attached after the share button and ZIP after the text export button, and
	 * TXT is then also added as a detail line.
	 */
	public void export(Context2 context, Step step, Project project, ValueField filter) {
		if (project == null)
			return;
		context.getBuilder().addButtonNoText(
				new EntityView(step, context.getInput(), FileFormat.PDF, project, this, filter));
		FileFormat.PDF.attachTo(context);
		context.getBuilder().addButtonNoText(
				new EntityView(step, context.getInput(), FileFormat.WORDML, project, this, filter));
		FileFormat.WORDML.attachTo(context);
		context.getBuilder().addButtonNoText(new CsvExport(step, context.getInput(), project, this) {
			@Override
			protected void beforeExport(Context2 context) {
				// Before the CSV export runs, opens a block and sends the entries of this list
				// together with the model of its first item.
				context.getBuilder().startBlock();
				DataExportAction.sendEntries(context, step, false, ExportList.this.getSource(), true, project,
						ExportList.this);
			}
		});
		FileFormat.CSV.attachTo(context);
		context.getBuilder().addButtonNoText(new ModelExporter(step, context.getInput(), FileFormat.XML, project, this));
		FileFormat.XML.attachTo(context);
		context.getBuilder().addButtonNoText(new ModelExporter(step, context.getInput(), FileFormat.JSON, project, this));
		FileFormat.JSON.attachTo(context);
		context.getBuilder().addButtonNoText(new ShareEntitiesAction(step, project, this));
		FileFormat txt = FileFormat.TXT;
		txt.attachTo(context);
		context.getBuilder().addButtonNoText(new TextExportAction(step, project, this));
		FileFormat.ZIP.attachTo(context);

		context.getBuilder().addDetailLine(txt);

		// Re-export is offered only for a non-empty, visible input whose items share one data
		// source, because resolveTarget is checked for the first item alone.
		if (!isEmpty() && !context.getInput().isHidden() && !hasMixedSources()) {
			Element first = get(0);
			if (project.resolveTarget(context, first) != null) {
				context.getBuilder().addButtonNoText(new ResolveStep(step) {
					protected Iterator<Element> iterator;

					@Override
					protected Step resolveNext(Context2 context) {
						// The iterator is kept in a field, so each call continues where the
						// previous one stopped.
						if (iterator == null)
							iterator = ExportList.this.getItems().iterator();
						// Once every visible item has been handed out, control returns to the
						// enclosing step.
						if (!iterator.hasNext())
							return step;
						// Returns null while the builder still holds a payload, so the next item
						// waits.
						if (context.getBuilder().getPayload() != null)
							return null;
						Element item = iterator.next();
						return new ExportAction(this, item, true);
					}

					@Override
					public boolean isEnabled(Context2 context) {
						// Whether the button is enabled is judged from the first item alone.
						if (new ExportAction(step, first, true).isEnabled(context)) {
							return true;
						}
						return false;
					}

				}).addText(new TextSequence(
						new Text[] { ReexportText.instance, AbstractItemNode.defaultStyle.getPluralForms() }));
			}
		}
	}

	/**
	 * Returns the projects from the first item's summary that serve as data source for at least
	 * one item, in the summary's order. With items from P1 and P2 and a summary listing P3, P2,
	 * P1, the result is [P2, P1].
	 */
	public Iterable<Project> matchingFormats(Context2 context) {
		if (isEmpty())
			return Collections.emptyList();
		Set<Project> used = new HashSet<>();
		for (Element e : this) {
			used.add(AbstractItemNode.dataSourceOf(e));
		}
		if (used.isEmpty())
			return Collections.emptyList();
		List<Project> result = new ArrayList<>();
		for (Project t : AbstractItemNode.getSummary(get(0)).queryEntities(context).items()) {
			if (used.contains(t))
				result.add(t);
		}
		return result;
	}

	/**
	 * The model of the first item stands for the whole list, and an empty list has none.
	 */
	public ReportModel getSource() {
		if (isEmpty())
			return null;
		return get(0).getModel();
	}

	/**
	 * As visible nodes
	 */
	public Iterable<Element> getItems() {
		// An empty list returns a fresh empty result without creating the cache.
		if (isEmpty())
			return Collections.emptyList();
		if (cachedItems == null)
			cachedItems = new VisibleNodeFilter(this);
		return cachedItems;
	}

	/**
	 * Collects the items' settings objects, then keeps each entity type of each summary project
	 * that is among them, ordered by project and then by type.
	 */
	public Iterable<EntityType> matchingMarks(Context2 context) {
		if (isEmpty())
			return Collections.emptyList();
		Set<Object> types = new HashSet<>();
		for (Element e : this) {
			types.add(e.getSettings());
		}

		List<EntityType> result = new ArrayList<>();
		for (Project t : AbstractItemNode.getSummary(get(0)).queryEntities(context).items()) {
			for (EntityType item : t.getEntityTypesFor(context)) {
				if (types.contains(item))
					result.add(item);
			}
		}
		return result;
	}

	/**
	 * Looks only at visible items and stops at the first data source that differs from the first
	 * item's. An empty or single-item list gives false.
	 */
	public boolean hasMixedSources() {
		Project target = null;
		for (Element i : getItems()) {
			if (target == null)
				target = AbstractItemNode.dataSourceOf(i);
			else if (AbstractItemNode.dataSourceOf(i) != target)
				return true;
		}
		return false;
	}

	/**
	 * Shared by all instances, and counts sorts currently in progress.
	 */
	private static int sortDepth = 0;

	/**
	 * Returns without sorting at depth 100. Otherwise sorts, ignores a StackOverflowError, retries
	 * once after any other exception, and ignores a second failure. The increment sits inside the
	 * try, so the finally block keeps the count balanced.
	 */
	public void sortSafely(Comparator<Element> page) {
		if (sortDepth == 100)
			return; // limits nested sorting
		if (size() <= 1)
			return;
		try {
			sortDepth++;
			Collections.sort(this, page);
		} catch (StackOverflowError e) {
			// ignored
		} catch (Exception e) {

			try {
				Collections.sort(this, page);
			} catch (Exception e2) {
				// ignored
			}
		} finally {
			sortDepth--;
		}
	}

	/**
	 * Skips lists with 0 or 1 items and projects that supply no comparator.
	 */
	public void applyLayout(Context2 context, Project project) {
		if (size() <= 1)
			return;
		PageComparator layout = project.comparatorFor(context);
		if (layout == null)
			return;
		layout.sortList(context, this);
	}

	public void applyOptions(Context2 context, ValueField current) {
		if (size() <= 1)
			return;
		// The field builds its own sort context, and null means no sorting is done.
		PageComparator comparator = current.createSortContext(context);
		if (comparator == null)
			return;
		comparator.sortList(context, this);
	}

	/**
	 * Shared empty list
	 */
	public static final ExportList EMPTY = new ExportList();

}
