/*
 * Renders the chart's table into a receipt-style PDF, reusing the chart's active rows, min/max
 * ranges and colour ratios. Every row follows the same pattern: writeColumnsLeft sets up the
 * columns, applyBorder sets alignment, labels or images fill cells, feedPaper moves to the next
 * cell and cutPaper closes the row. The normal layout writes a legend with colour swatches, then a
 * heading per primary key and per secondary key, and one row per statistic. The transposed layout
 * writes statistic labels, a header of sorted secondary keys, and a row per primary key whose
 * cells list every non-NaN value of that bucket.
 */
package app.chart.statistics;

import app.core.Context2;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.report.labels.TitledRenderer;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextAlignment;
import app.stats.spec.SeriesStats;
import app.stats.spec.Statistic;
import app.stats.spec.StatisticsSeries;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import document.print.page.BorderStyle;
import document.print.page.ReceiptRenderer;
import ui.layout.step.Step;

import java.util.List;
import java.util.Map;

class PdfExportBody extends TitledRenderer {
	final ExportMenu menu;

	PdfExportBody(ExportMenu menu, Step parent, Storage output, FileFormat format, Text title) {
		super(parent, output, format, title);
		this.menu = menu;
	}

	@Override
	protected void renderContent(Context2 context, ReceiptRenderer renderer) {

		if (! menu.chart.transposed) {
			int columns = menu.chart.countColumns();
			if (columns > 0) {
				renderer.writeColumnsLeft();
				renderer.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);

				int c = 0;
				for (StatisticsSeries series : menu.chart.getActiveRows()) {
					for (Statistic statistic : series.getStatistics()) {

						// Legend swatch at the fixed weight 0.2, coloured by c/columns like the
						// on-screen legend.
						renderer.printImage(context.getBuilder().interpolateColor(null, null, 0.2d, null, null, (float) c / columns), 0.2d, true);
						renderer.writeLabel(series.getDisplayValue(statistic), HeadingLevel.DETAIL, renderer.getColor(), FontVariant.NORMAL);
						c++;
					}
				}

				renderer.feedPaper();
				renderer.cutPaper();
			}

			for (Double first : menu.table.keySet()) {
				Map<Double, SeriesStats> map = menu.table.get(first);
				if (menu.chart.getPrimaryOptions() != null) {
					if (! map.isEmpty()) {
						renderer.writeColumnsLeft();
						renderer.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);
						renderer.writeLabel(new PlainText(menu.chart.getPrimaryOptions().formatValue(context, first)), HeadingLevel.NORMAL, FontVariant.NORMAL);
						renderer.feedPaper();
						renderer.cutPaper();
					}
				}

				for (Double second : map.keySet()) {
					if (menu.chart.getSecondaryOptions() != null) {
						renderer.writeColumnsLeft();
						renderer.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);
						renderer.writeLabel(new PlainText(menu.chart.getSecondaryOptions().formatValue(context, second)), HeadingLevel.DETAIL, FontVariant.NORMAL);
						renderer.feedPaper();
						renderer.cutPaper();
					}

					// l is the total column count; c advances even for NaN values so each
					// statistic keeps its legend colour.
					int l = menu.chart.countColumns();
					int c = 0;
					for (StatisticsSeries series : menu.chart.getActiveRows()) {
						for (Statistic statistic : series.getStatistics()) {
							SeriesStats stats = map.get(second);
							double v = series.statisticOf(stats, statistic);

							if (! Double.isNaN(v)) {
								// A statistic with a non-empty range gets an extra leading column
								// holding a bar whose weight is the normalized value.
								boolean cells = menu.chart.isImproved(series, statistic);
								if (cells) {
									renderer.writeColumnsLeft(0, series.getBucketCount(context));
								} else {
									renderer.writeColumnsLeft(series.getBucketCount(context));
								}
	
								if (cells) {
									renderer.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);

									double weight = menu.chart.normalize(series, statistic, v);
									renderer.printImage(context.getBuilder().interpolateColor(null, null, weight, null, null, (float) c / l), weight, false);
									renderer.feedPaper();
								}

								renderer.applyBorder(TextAlignment.RIGHT, BorderStyle.NONE);
								renderer.writeLabel(new PlainText(series.formatSeries(context, stats, statistic)));

								renderer.feedPaper();
								renderer.cutPaper();
							}

							c++;
						}
					}
				}
			}

		} else {
			renderer.writeColumnsLeft();
			renderer.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);

			for (StatisticsSeries series : menu.chart.getActiveRows()) {
				for (Statistic statistic : series.getStatistics()) {
					renderer.writeLabel(series.getDisplayValue(statistic), HeadingLevel.DETAIL, renderer.getColor(), FontVariant.NORMAL);
				}
			}
			renderer.feedPaper();
			renderer.cutPaper();

			List<Double> keys = menu.chart.collectSortedKeys(menu.table);

			// The label column gets width 10 and each key column gets 0.
			int[] widths = new int[1 + keys.size()];
			widths[0] = 10;
			for (int i = 1; i < widths.length; ++i) {
				widths[i] = 0;
			}
			renderer.writeColumnsLeft(widths);
			renderer.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);
			renderer.feedPaper();
			for (Double key : keys) {
				renderer.addSeparator(TextAlignment.RIGHT);
				renderer.writeLabel(new PlainText(menu.chart.getSecondaryOptions().formatValue(context, key)), HeadingLevel.DETAIL, FontVariant.NORMAL);
				renderer.feedPaper();
			}
			renderer.cutPaper();

			for (Double first : menu.table.keySet()) {
				Map<Double, SeriesStats> map = menu.table.get(first);

				renderer.writeColumnsLeft(widths);
				renderer.addSeparator(TextAlignment.RIGHT);
				renderer.writeLabel(new PlainText(menu.chart.getPrimaryOptions().formatValue(context, first)), HeadingLevel.NORMAL, FontVariant.NORMAL);
				renderer.feedPaper();

				for (Double key : keys) {
					renderer.addSeparator(TextAlignment.RIGHT);
					SeriesStats stats = map.get(key);
					// A key with no bucket in this group leaves its cell empty.
					if (stats != null) {
						for (StatisticsSeries series : menu.chart.getActiveRows()) {
							for (Statistic statistic : series.getStatistics()) {
								if (Double.isNaN(series.statisticOf(stats, statistic))) continue;

								renderer.writeLabel(new PlainText(series.formatSeries(context, stats, statistic)));
							}
						}
					}
					renderer.feedPaper();
				}

				renderer.cutPaper();
			}
		}
	}
}
