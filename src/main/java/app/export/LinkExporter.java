/*
 * Exports a delimited table that pairs items of a start class with items reached through a target
 * value field, limited to a given link list. createExportRecords first writes one header row built
 * from the columns of both classes. It then gathers the owner-side items reachable from the links,
 * orders them by the start class layout, and writes one row per linked item. includeItem keeps the
 * target field and its owner out of the columns.
 */
package app.export;

import app.core.ErrorReporter;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.core.Context2;
import app.text.phrase.TextSequence;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.Storage;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import ui.layout.step.Step;

import java.util.HashSet;

public class LinkExporter extends TableExport {
	private final Project startClass;
	private final ValueField targetClass;
	private final ExportList links;

	public LinkExporter(Step step, Storage target, Project startCls, ValueField targetClass, ExportList links) {
		super(step, target);
		this.startClass = startCls;
		this.targetClass = targetClass;
		this.links = links;
	}

	@Override
	protected boolean includeItem(FormElement item) {
		if (item == this.getTargetClass()) {
			return false;
		}

		if (item == this.getTargetClass().getOwner2()) {
			return false;
		}

		return super.includeItem(item);
	}

	protected Project getStartClass() {
		return startClass;
	}

	protected ValueField getTargetClass() {
		return targetClass;
	}

	protected ExportList getLinks() {
		return links;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Export needs links and a target field, and neither that field nor its owner may be root.
		if (!super.isEnabled(context)) {
			return false;
		}

		if (getLinks().isEmpty()) {
			return false;
		}

		if (this.getTargetClass() == null) {
			return false;
		}

		if (this.getTargetClass().isRoot()) {
			return false;
		}

		if (this.getTargetClass().getOwner2().isRoot()) {
			return false;
		}

		return true;
	}

	@Override
	protected String buildFileName(Context2 context) {
		// The file name joins the owner's label and the target field's label into one text
		// sequence, rendered in the current context.
		return new TextSequence(this.getTargetClass().getOwner2().getLabelText(), this.getTargetClass().getLabelText())
				.render(context.getRenderContext());
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		final LineWriter w = new TextWriter(getCurrentFolder().openFile(getFileName()), this.getEncoding());
		if (!w.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}

		// header row
		final DelimitedJoiner writer = getJoiner();
		collectRows(true, context, getStartClass(), null, new HashSet<>(), null, writer, true);
		collectRows(true, context, getTargetClass().getContext(), null, new HashSet<>(), null, writer, true);
		writer.writeTo(w);

		ExportList e = new ExportList();
		for (Element from : this.getLinks()) {
			// Collects the items reached from each link through the owner's value subset; the
			// contains check adds an item once even when several links lead to it.
			for (Element to : getTargetClass().getOwner2().getValueSubset(context, from)) {
				if (!e.contains(to)) {
					e.add(to);
				}
			}
		}
		e.applyLayout(context, startClass);
		for (Element x : e) {
			ExportList l = new ExportList();
			// Only target values that are also in the link list become rows, so each row pairs the
			// outer item with one of its selected links.
			for (Element subx : getTargetClass().getValueSubset(context, x)) {
				if (this.getLinks().contains(subx)) {
					l.add(subx);
				}
			}
			l.applyOptions(context, getTargetClass());
			for (Element item : l) {
				final DelimitedJoiner dr = getJoiner();
				collectRows(false, context, getStartClass(), null, new HashSet<>(), x, dr, true);
				collectRows(false, context, getTargetClass().getContext(), null, new HashSet<>(), item, dr, true);
				dr.writeTo(w);
			}
		}

		w.close();

		this.writePhotos(context);
		if (ErrorReporter.enabled) {
			// When error reporting is on, a file that has no modification time after writing is
			// reported.
			if (getCurrentFolder().getLastModified(this.getFileName()) == null) ErrorReporter.report();
		}

		return createStep();
	}
}
