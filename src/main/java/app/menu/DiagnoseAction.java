/*
 * Lists the account's binder files as a menu. Choosing an entry sends a diagnostic message about
 * that file to the support recipient and then goes back to the parent step. The action is offered
 * only when a session account exists, a mailer is present and configured, the account is remote
 * and at least one binder file is found. A confidentiality notice is set on the menu before it
 * renders.
 */
package app.menu;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sync.tasks.AccountInfo;
import app.sync.tasks.BasePageSorter;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.ConfidentialityNotice;
import app.ui.labels.DiagnoseLabel;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.Collections;

public final class DiagnoseAction extends BasePageSorter {

	public DiagnoseAction(Step parent) {
		super(parent, true, true, false, false, false);
		this.markFallback();
	}

	@Override
	protected Step wrapStep(Step next, AccountInfo account) {
		// The resolve step is built on the parent of next, so that after the send it returns to
		// that parent.
		return new ResolveStep(next.getParent()) {
			@Override
			protected Step resolveNext(Context2 context) {
				String fileName = account.getAccountName();
				String accountName = context.getSession().getAccount().resolveName(fileName);
				// The message carries the capitalized default exporter type, the resolved account
				// name and the raw file name.
				context.getMailer().send(Collections.singleton("support@company.example"),
						StringUtils.capitalizeFirst(AbstractExporter.defaultType.render(context.getTarget())), null,
						accountName, fileName);
				return getParent();
			}
		};
	}

	@Override
	protected void onBeforeRender(Context2 context) {
		context.getNavigator().getMenu().setNotice(ConfidentialityNotice.INSTANCE);
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// The checks run in this order, so getMailer is tested for null before isConfigured is
		// called on it.
		if (!context.getSession().hasAccount()) {
			return false;
		}
		if (context.getMailer() == null) {
			return false;
		}
		if (!context.getMailer().isConfigured()) {
			return false;
		}
		if (!context.getSession().getAccount().isRemote()) {
			return false;
		}
		// The binder file listing is built anew on each check.
		return !CollectionUtils.isEmpty(new BinderFileNames(context.getSession().getAccount()).listBinderFiles());
	}

	@Override
	protected IconCode getIconCode() {
		return Icon2.DIAGNOSE;
	}

	@Override
	protected Text getLabel() {
		return DiagnoseLabel.DIAGNOSE;
	}

	@Override
	protected Step decorateSorted(Step step, AbstractExporter exporter) {
		return null;
	}

	@Override
	protected boolean isHead() {
		return false;
	}

}
