package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.layout.filter.Element;
import ui.layout.step.Step;

/**
 * List screen that reads its items from the owning option action's collected elements on each
 * fetch.
 */
class ViewAction extends PagedListScreen {
	final ViewOptionAction outer;

	ViewAction(ViewOptionAction j, Step outer2, ReportModel n, Project context, MenuMode view2) {
		super(outer2, n, context,view2);
		outer=j;
	}

	@Override
	protected Iterable<Element> fetchItems(Context2 q) {
		return outer.getCollected();
	}
}
