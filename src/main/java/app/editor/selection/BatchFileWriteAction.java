/*
 * Exports the strings from getLines to a file in the current folder. Each group of getBatchSize()
 * consecutive lines is joined into one record by a joiner from createWriter. The file is opened
 * under the export file name, with ANSI mode taken from isUseAnsi.
 */
package app.editor.selection;

import app.core.Context2;
import app.export.CsvExporter;
import h.b.d.io.ByteSink;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.LineWriter;
import h.b.d.io.Storage;
import h.b.d.io.TextWriter;
import app.core.ErrorReporter;
import ui.layout.step.Step;

import java.util.Iterator;

/**
 * Writes lines to a file, joining each group of {@link #getBatchSize()} lines into one record.
 */
public abstract class BatchFileWriteAction extends CsvExporter {
		
	public BatchFileWriteAction(final Step parent, final Storage target) {
		super(parent, target);
	}
	
	@Override
	protected Step createExportRecords(final Context2 ctx) {
		final int batchSize = getBatchSize();
		final ByteSink sink = getCurrentFolder().openFile(getFileName());
		final LineWriter out = new TextWriter(sink, isUseAnsi());
		// If the writer did not open, writeFileNameTitle is called and the step resolves to null
		// without writing anything.
		if (!out.isOpen()) {
			writeFileNameTitle(ctx);
			return null;
		}
		final Iterator<String> iterator = getLines(ctx).iterator();
		DelimitedJoiner joiner = null;
		int batchCount = 0;
		while (iterator.hasNext()) {
			final String line = iterator.next();
			// The joiner is created lazily, so an empty input writes no record at all.
			if (joiner == null) {
				joiner = createWriter();
			}
			joiner.appendField(line);
			batchCount++;
			if (batchCount == batchSize) {
				joiner.writeTo(out);
				batchCount = 0;
				joiner = null;
			}
		}
		// Flushes the last, partial batch.
		if (joiner != null) {
			joiner.writeTo(out);
		}
		out.close();
		// With ErrorReporter.enabled, a written file that cannot be found is reported.
		if (ErrorReporter.enabled)
			if (getCurrentFolder().getLastModified(getFileName()) == null) ErrorReporter.report();
		return getParent();
	}
	
	protected abstract Iterable<String> getLines(Context2 ctx);
	
	protected abstract int getBatchSize();
	
}
