package app.base.backup.transfer.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.model.tree.ProjectModel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sync.tasks.CacheCompactor;
import app.text.phrase.Text;
import app.ui.labels.RefreshText;
import h.b.d.io.FileTimestamps;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

/**
 * Closes the open binder and opens its file again (what is in memory is dropped), then goes on with
 * the binder's first step.
 */
public class ReloadAction extends RedirectStep {

	private final AbstractExporter binder;

	public ReloadAction(Step parent, AbstractExporter binder) {
		super(parent);
		this.binder = binder;
	}

	@Override
	protected Step resolveRedirect(Context2 context) {
		String name = binder.getTemplateName();
		binder.markFailed();
		FileTimestamps files = context.getStorage().getTimestamps();
		ProjectModel reopened = ProjectModel.createNew(files.locate(name), name);
		reopened.processDocument(context);
		return new CacheCompactor(getParent(), reopened);
	}

	@Override
	protected IconCode getIcon() {
		return Icon2.REFRESH;
	}

	@Override
	protected Text getLabel() {
		return RefreshText.INSTANCE;
	}
}
