/*
 * Paged list screen that lists whatever the owning ViewOptionAction has collected instead of
 * running its own query. ViewOptionAction opens it in view mode as its alternate step.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.layout.filter.Element;
import ui.layout.step.Step;

class ViewAction extends PagedListScreen {
	final ViewOptionAction outer;

	ViewAction(ViewOptionAction option, Step parent, ReportModel model, Project context, MenuMode mode) {
		super(parent, model, context,mode);
		outer=option;
	}

	@Override
	protected Iterable<Element> fetchItems(Context2 ctx) {
		return outer.getCollected();
	}
}
