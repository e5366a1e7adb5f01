/*
 * Exports a project's records as one delimited text file: a header row first, then one row per
 * record. The header and each row are filled by the same collectRows call, with true and no record
 * for the header and false with the record for each row, and each goes to the writer through its
 * own joiner. After the writer is closed, photos are written and a new step is returned.
 */
package app.export;

import app.core.Context2;
import app.core.ErrorReporter;
import app.editor.rules.Project;
import h.b.d.io.Storage;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import ui.layout.step.Step;

import java.util.HashSet;

/**
 * The records of one project as a CSV table, in the list's order.
 */
public class CsvExport extends TableExport {

	private final Project project;
	private final ExportList records;

	public CsvExport(Step parent, Storage target, Project project, ExportList records) {
		super(parent, target);
		this.project = project;
		this.records = records;
	}

	/**
	 * Runs while the export page is drawn, before the settings button.
	 */
	protected void beforeExport(Context2 context) {
	}

	@Override
	protected void onExportStart(Context2 context, Step parent) {
		beforeExport(context);
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// The export is not offered without a project or when the record list is empty.
		return super.isEnabled(context) && project != null && !records.isEmpty();
	}

	@Override
	protected String buildFileName(Context2 context) {
		return project.render(context.getLanguage());
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		final LineWriter w = new TextWriter(getCurrentFolder().openFile(getFileName()), getEncoding());
		// If the file cannot be opened, only the file name title is written and null is returned
		// instead of a step.
		if (!w.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}
		DelimitedJoiner header = getJoiner();
		// A new empty set is passed on every call, so nothing collected for the header carries
		// over into the rows.
		collectRows(true, context, project, null, new HashSet<>(), null, header, true);
		header.writeTo(w);
		// Layout is applied to a copy, so the list held in records is not changed by applyLayout.
		ExportList rows = new ExportList();
		rows.addAll(records);
		rows.applyLayout(context, project);
		for (Element record : rows) {
			DelimitedJoiner row = getJoiner();
			collectRows(false, context, project, null, new HashSet<>(), record, row, true);
			row.writeTo(w);
		}
		w.close();
		writePhotos(context);
		// With error reporting on, a file that has no modification time after closing counts as
		// not written and is reported.
		if (ErrorReporter.enabled) {
			if (getCurrentFolder().getLastModified(getFileName()) == null) ErrorReporter.report();
		}
		return createStep();
	}
}
