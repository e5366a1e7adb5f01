/*
 * Binds the pivot checkbox to the chart's transposed flag, which only the CSV and PDF exports
 * read.
 */
package app.chart.statistics;

import app.layout.handler.BooleanHandler;

class TransposeToggle extends BooleanHandler {
	final ExportMenu menu;

	TransposeToggle(ExportMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean getValue() {
		return menu.chart.transposed;
	}

	@Override
	public void setValue(boolean value) {
		menu.chart.transposed = value;
	}
}
