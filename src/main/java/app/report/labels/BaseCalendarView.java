package app.report.labels;

import app.export.AbstractLabelSheetExport;
import h.b.d.io.Storage;
import app.ui.menu.MenuNode;
import h.b.d.io.FileFormat;
import ui.layout.step.Step;

/**
 * Base of the printed views of a binder: whole binder, lists, tables, trees, label sheets,
 * records, months and summaries. They are label-sheet exports, written to PDF or Word.
 */
public abstract class BaseCalendarView extends AbstractLabelSheetExport {

	/**
	 * The help of the printed views, shown with the export formats.
	 */
	public static final MenuNode calendarItems = labelMenu;

	public BaseCalendarView(Step parent, Storage target, FileFormat format) {
		super(parent, target, format);
	}
}
