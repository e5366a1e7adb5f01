/*
 * Turns the chart's table into CSV cells as one flat list, which the batch writer splits into rows
 * of getBatchSize cells. In the normal layout, a header of axis names and statistic labels comes
 * first, then one row per bucket holding both keys and each shown statistic. In the transposed
 * layout, the header lists the sorted secondary keys, and each primary key gets a row with one
 * cell per key.
 */
package app.chart.statistics;

import app.core.Context2;
import app.editor.selection.BatchFileWriteAction;
import h.b.d.io.Storage;
import app.stats.spec.SeriesStats;
import app.stats.spec.Statistic;
import app.stats.spec.StatisticsSeries;
import app.text2.CollectionUtils;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CsvExportRows extends BatchFileWriteAction {
	/**
	 * Supplies the chart and the table captured when the menu was built.
	 */
	final ExportMenu menu;

	CsvExportRows(ExportMenu menu, Step parent, Storage output) {
		super(parent, output);
		this.menu = menu;
	}

	@Override
	protected Iterable<String> getLines(Context2 context) {
		List<String> result = new ArrayList<>();
		if (! menu.chart.transposed) {
			if (menu.chart.getPrimaryOptions() != null) {
				result.add(menu.chart.getPrimaryOptions().getDefaultFormat().render(context.getLanguage()));
			}
			if (menu.chart.getSecondaryOptions() != null) {
				result.add(menu.chart.getSecondaryOptions().getDefaultFormat().render(context.getLanguage()));
			}

			for (StatisticsSeries series : AbstractStatisticsChart.rowsOf(menu.chart)) {
				if (series.isEmpty()) continue;

				for (Statistic statistic : series.getStatistics()) {
					result.add(series.getDisplayValue(statistic).render(context.getLanguage()));
				}
			}

			// Every bucket writes exactly as many cells as the header, including values that come
			// out NaN, so the rows stay aligned.
			for (Double first : menu.table.keySet()) {
				Map<Double, SeriesStats> map = menu.table.get(first);

				for (Double second : map.keySet()) {
					SeriesStats stats = map.get(second);

					if (menu.chart.getPrimaryOptions() != null) {
						result.add(menu.chart.getPrimaryOptions().formatValue(context, first));
					}
					if (menu.chart.getSecondaryOptions() != null) {
						result.add(menu.chart.getSecondaryOptions().formatValue(context, second));
					}

					for (StatisticsSeries series : menu.chart.getActiveRows()) {
						for (Statistic statistic : series.getStatistics()) {
							result.add(series.formatSeries(context, stats, statistic));
						}
					}
				}
			}

		} else {
			List<Double> keys = menu.chart.collectSortedKeys(menu.table);

			// Empty corner cell above the column of primary labels.
			result.add("");
			for (Double key : keys) {
				result.add(menu.chart.getSecondaryOptions().formatValue(context, key));
			}

			for (Double first : menu.table.keySet()) {
				Map<Double, SeriesStats> map = menu.table.get(first);

				result.add(menu.chart.getPrimaryOptions().formatValue(context, first));

				// Each key gets one cell: the first statistic of the first active series, or an
				// empty cell when the group has no bucket for that key.
				for (Double key : keys) {
					boolean handled = false;
					forSeries:
					for (StatisticsSeries series : menu.chart.getActiveRows()) {
						for (Statistic statistic : series.getStatistics()) {
							SeriesStats stats = map.get(key);
							if (stats != null) {
								result.add(series.formatSeries(context, stats, statistic));
								handled = true;
								break forSeries;
							}
						}
					}

					if (! handled) {
						result.add("");
					}
				}
			}
		}
		return result;
	}

	@Override
	protected int getBatchSize() {
		// Must equal the number of cells per row: 3 statistics plus both axes give 5.
		if (! menu.chart.transposed) {
			int result = menu.chart.countColumns();
			if (menu.chart.getPrimaryOptions() != null) result++;
			if (menu.chart.getSecondaryOptions() != null) result++;
			return result;

		} else {
			// One cell per secondary key plus the label column.
			return CollectionUtils.count(menu.chart.collectSortedKeys(menu.table)) + 1;
		}
	}

	@Override
	protected String buildFileName(Context2 context) {
		// The file is named after the chart's command label in the current language.
		return menu.chart.computeCommand().render(context.getLanguage());
	}
}
