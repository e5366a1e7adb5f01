/*
 * Read-only access to a cell's foreground, background and importance; CellStyle implements it from
 * its selectors.
 */
package app.grid.cell;

import app.form.option.Importance;
import app.report.layout.NamedColor;

public interface StyleProvider {
	NamedColor getForeground();
	Importance getImportance();
	NamedColor getBackground();
}
