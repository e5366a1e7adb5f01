/*
 * Page sorter for repair, enabled only when the session store is cached and holds binder files.
 * Each account it lists leads, through a head redirect, to a RepairOperation for that account's
 * name. Sorted decoration returns null and the pre-render hook does nothing.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.RepairLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public final class RepairAction extends BasePageSorter {

	public RepairAction(Step parent) {
		super(parent, true, true, false, true, false);
		// Marks this sorter as the fallback right after construction.
		markFallback();
	}

	@Override
	protected Step createRedirect(Step parent, AccountInfo id) {
		return new RedirectStep(parent) {
			@Override
			protected Step resolveRedirect(Context2 context) {
				// The account name is read when the redirect resolves, not when the redirect is
				// created.
				return new RepairOperation(getParent(), id.getAccountName());
			}

			@Override
			protected boolean isHead() {
				return true;
			}
		};
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Repair is only "possible" when there's a cached file to repair.
		if (!context.getSession().getStore().isCached())
			return false;
		BinderFileNames groups = new BinderFileNames(context.getSession().getStore());
		return !CollectionUtils.isEmpty(groups.listBinderFiles());
	}

	@Override
	protected IconCode computeState() {
		return Icon2.REPAIR;
	}

	@Override
	protected Text computeCommand() {
		return RepairLabel.INSTANCE;
	}

	@Override
	protected Step decorateSorted(Step step, AbstractExporter fileId) {
		return null;
	}

	@Override
	protected void onBeforeRender(Context2 context) {
	}

	@Override
	protected boolean isHead() {
		return false;
	}

}
