/*
 * Shows the license and trial status for the source, along with related actions. The Progress from
 * computeLicenseStatus drives three places. renderBody shows total/done days at the snapshot's
 * severity, isEnabled hides the step when the snapshot is Progress.DEFAULT, and createHint
 * summarizes it. isEnabled also hides the step when the session license is invalid or the trial
 * has expired. renderBody then lists unlock, pro access, an optional trial extension, data export,
 * conditions and support items, and finally initializes the trial.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.Progress;
import app.commands.ProDecorators;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import app.menu.SupportEmailItem;
import app.menu.TrialManager;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.DaysOfUse;
import app.ui.labels.DaysText;
import app.ui.labels.GeneralConditionsPhrase;
import app.ui.labels.LicenseLabel;
import app.ui.labels.LicenseText;
import app.ui.labels.PaidAppTrialText;
import app.ui.labels.RequiredText;
import app.ui.labels.TrialDaysLabels;
import app.ui.labels.UninstallDataNote;
import app.ui.labels.WorkNotice;
import ui.layout.step.StoreStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class FileStatusAction extends WrappedStep {

	private final AbstractExporter source;

	public FileStatusAction(Step parent, AbstractExporter source) {
		super(parent);
		this.source = source;
	}

	@Override
	protected void renderBody(Context2 context) {

		// Computed again on each render, enable check and hint, so every display follows the
		// current status.
		Progress snapshot = getSource().computeLicenseStatus(context, false);

		// Reads as total, the days-of-use label, "/", done and the trial-days label, e.g. total 12
		// and done 30 give "12", label, "/", "30", label.
		TextSequence text = new TextSequence(new PlainText(snapshot.getTotal()), DaysOfUse.INSTANCE,
				new PlainText("/"), new PlainText(snapshot.getDone()), TrialDaysLabels.INSTANCE);

		// Any other level shows no status line at all.
		if (snapshot.getLevel() == Severity.ERROR) {
			context.getPanel().error(RequiredText.INSTANCE).addText(text);
		} else if (snapshot.getLevel() == Severity.WARNING) {
			context.getPanel().warning(text);
		} else if (snapshot.getLevel() == Severity.INFORMATION) {
			context.getPanel().info(text);
		}

		context.getPanel().startGroup();
		context.getPanel().getCurrent().addLine(PaidAppTrialText.INSTANCE);
		context.getPanel().getCurrent().addLine(LicenseText.INSTANCE);
		context.getPanel().endGroup();

		context.getPanel().endGroup();

		// Unlock and pro access items are always listed; the trial extension appears only when the
		// snapshot reports failures.
		addItem(context, ProDecorators.wrapUnlock(getParent()));

		addItem(context, ProDecorators.wrapProAccess(getParent()));

		if (snapshot.getFailed() > 0)
			addItem(context, ProDecorators.wrapTrialExtension(getParent(), snapshot));

		context.getPanel().startGroup();
		context.getPanel().getCurrent().addLine(UninstallDataNote.INSTANCE);
		context.getPanel().endGroup();

		addItem(context, new DataExportAction(getParent(), getSource(), false));

		context.getPanel().startGroup();
		context.getPanel().getCurrent().addLine(WorkNotice.WORK_NOTICE);
		context.getPanel().endGroup();

		context.getPanel().endGroup();

		context.getPanel().add(new StoreStep(getParent(), "com.example.notesapp") {
			@Override
			public IconCode computeState() {
				return Icon2.SCROLL;
			}

			@Override
			protected Text computeCommand() {
				return GeneralConditionsPhrase.INSTANCE;
			}
		});

		context.getPanel().add(new SupportEmailItem(getParent()));

		TrialManager.initTrial(context);

	}

	protected AbstractExporter getSource() {
		return source;
	}


	protected void addItem(Context2 context, Step step) {

		context.getPanel().addStep(step);

	}
	
	@Override
	public boolean isEnabled(Context2 context) {

		// The license and trial checks come before the status is computed.
		if (!context.getSession().getLicense().isValid()) return false;
		if (context.getSession().getTrial().isExpired()) return false;

		Progress snapshot = getSource().computeLicenseStatus(context, false);

		if (snapshot == Progress.DEFAULT) return false;

		return true;
	}


	@Override
	public Diagnostic createHint(Context2 context) {

		Progress snapshot = getSource().computeLicenseStatus(context, false);
		
		switch (snapshot.getLevel()) {
		case ERROR:
			return Diagnostic.of(RequiredText.INSTANCE, Severity.ERROR);
		default:
			// Non-error levels give total/done followed by the days label, e.g. "12/30", at the
			// snapshot's own severity.
			return Diagnostic.of(new TextSequence(new PlainText(snapshot.getTotal() + "/" + snapshot.getDone()), DaysText.INSTANCE), snapshot.getLevel());
		}

	}

	@Override
	protected IconCode computeState() {
		return Icon2.UNLOCK;
	}

	@Override
	protected Text computeCommand() {
		return LicenseLabel.INSTANCE;
	}

}
