/*
 * Shows the export choices for the table captured at render time: a PDF button, a CSV button and,
 * when possible, a pivot checkbox that switches both exports to the transposed layout.
 */
package app.chart.statistics;

import app.core.Context2;
import h.b.d.io.FileFormat;
import app.stats.spec.SeriesStats;
import app.text.phrase.LocalizedText;
import ui.layout.step.Step;
import ui.layout.step.UploadStep;

import java.util.Map;

class ExportMenu extends UploadStep {
	final AbstractStatisticsChart chart;
	/**
	 * Same table instance that renderBody built, handed on to both exporters.
	 */
	final Map<Double, Map<Double, SeriesStats>> table;

	ExportMenu(AbstractStatisticsChart chart, Step parent, Map<Double, Map<Double, SeriesStats>> table) {
		super(parent);
		this.chart = chart;
		this.table = table;
	}

	@Override
	protected void performAction(Context2 context) {
		FileFormat pdf = FileFormat.PDF;
		context.getBuilder().addButtonNoText(new PdfExportBody(ExportMenu.this, getParent(), context.getExportContext(), pdf, chart.computeCommand()));
		pdf.attachTo(context);

		context.getBuilder().addButtonNoText(new CsvExportRows(ExportMenu.this, getParent(), context.getExportContext()));
		FileFormat.CSV.attachTo(context);

		// Pivot is offered only with both axes, a non-empty table and at least one column, because
		// the transposed layouts read both axes.
		if (chart.getPrimaryOptions() != null && chart.getSecondaryOptions() != null && ! table.isEmpty() && chart.countColumns() > 0) {
			context.getBuilder().addCheckbox(ExportMenu.this, new LocalizedText("pivot table", "tableau croisé dynamique"), new TransposeToggle(ExportMenu.this));
		}
	}
}
