/*
 * Merges two binder files into a newly created third file. onBeforeResolve walks the user through
 * two picks, first a primary file and then a different secondary one, storing them in fields that
 * later passes, selectTarget and the result page all read. selectTarget checks free space and
 * write access, copies the primary into a fresh file and merges the secondary into that copy;
 * every failure becomes a WrappedStep that shows the reason. The step is enabled only when the
 * storage is available and at least two binder files exist.
 */
package app.sync.tasks;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.model.tree.ProjectModel;
import h.b.d.io.ByteStream;
import h.b.d.io.FileTimestamps;
import h.b.d.io.Storage;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.sync.diff.ReplicaMerger;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.CreateLabel;
import app.ui.labels.LowStorageText;
import app.ui.labels.MergeLabel;
import app.text2.CollectionUtils;
import app.text2.StringUtils;

/**
 * Merges two binder files into a new one.
 */
public class MergeTask extends SelectStep {
	/**
	 * Name of the first chosen binder file; while null, onBeforeResolve shows only the first list.
	 */
	private String primaryId;
	/**
	 * Name of the second chosen binder file; the list it is picked from leaves out primaryId.
	 */
	private String secondaryId;

	/**
	 * Create a merge request.
	 *
	 * @param parent the parent menu
	 */
	public MergeTask(Step parent) {
		super(parent);
	}

	@Override
	protected void onBeforeResolve(final Context2 con) {
		con.getNavigator().setRoot(AbstractExporter.defaultType.getLayout());
		// Until a primary is chosen, only the file list is shown and each choice records its label
		// in primaryId; the secondary list appears on a later pass.
		if (primaryId == null) {
			// select file
			Iterable<String> labels = new BinderFileNames(con.getStorage().getTimestamps()).listBinderFiles();
			for (final String showLabel : labels) {
				con.getNavigator().addStep(new ChainStep(this) {
					@Override
					protected void perform(Context2 con) {
						primaryId = showLabel;
					}
				}).withLabel(showLabel);
			}
			return;
		} else {
			con.getNavigator().getSelection().select(primaryId);
		}
		con.getNavigator().getMessages();
		if (secondaryId == null) {
			// select file
			Iterable<String> labels = new BinderFileNames(con.getStorage().getTimestamps()).listBinderFiles();
			for (final String showLabel : labels) {
				// The primary is left out so a file is never offered to be merged with itself.
				if (StringUtils.equalsNullSafe(showLabel, primaryId)) {
					continue;
				}
				con.getNavigator().addStep(new ChainStep(this) {
					@Override
					protected void perform(Context2 con) {
						secondaryId = showLabel;
					}
				}).withLabel(showLabel);
			}
		} else {
			con.getNavigator().getSelection().select(secondaryId);

		}
	}

	@Override
	protected void collectItems(Context2 con, CommandList list) {
		list.addComposite(CreateLabel.INSTANCE, AbstractExporter.defaultType);
	}

	@Override
	protected Step selectTarget(Context2 con) {
		ProjectModel m = null;
		Storage workspace = con.getStorage();
		FileTimestamps ts = workspace.getTimestamps();
		// The copy needs at least the primary's size: with 4 MB free and a 5 MB primary the
		// low-storage message is returned before anything is written.
		Long maxTs = ts.usableSpace();
		// The check is skipped when the free space is unknown.
		if (maxTs != null && maxTs < ts.fileSize(primaryId)) {
			return wrapResult(LowStorageText.INSTANCE);
		}

		String createFile = new BinderFileNames(ts).nextFileName();
		if (!ts.hasWriteAccess()) {
			return wrapResult(ts.getWriteRequirement());
		}
		ByteStream stream = ts.lookup(primaryId);
		if (!stream.isOpen()) {
			return wrapResult(Phrases.withFileAccessDenied(primaryId));
		}

		// The new file starts as a byte copy of the primary; the secondary is merged into it
		// afterwards.
		if (!ts.copyFrom(createFile, stream)) {
			return wrapResult(Phrases.withFileWriteError(createFile));
		}
		m = ProjectModel.createNew(ts.locate(createFile), createFile);
		m.processDocument(con);
		// The copy is given a text sequence of the project name and the merge label, so it can be
		// told apart from the primary.
		m.getConfiguration().setSequence(con.getLanguage(), new TextSequence(m.getName(), MergeLabel.INSTANCE));
		m.finishProcessing(con);
		m.markFailed();
		Text result = new ReplicaMerger(secondaryId, createFile).mergeReplicas(con);
		// A non-null text says the replicas could not be merged: the new file is deleted and the
		// text shown as the result. Null goes straight back to the parent.
		if (result != null) {
			ts.delete(createFile, false, true);
			return wrapResult(result);
		}
		return getParent();
	}

	/**
	 * Show merge result on refresh.
	 *
	 * @param label the merge result
	 * @return a new step that shows merge result.
	 */
	protected Step wrapResult(final Text label) {
		// The result page selects both chosen files again and shows the label as its header, so
		// the message is seen next to the pair it concerns.
		return new WrappedStep(getParent()) {
			@Override
			protected void renderBody(Context2 con) {
				con.getNavigator().setRoot(AbstractExporter.defaultType.getLayout());
				con.getNavigator().getSelection().select(primaryId);
				con.getNavigator().getSelection().select(secondaryId);
				con.getNavigator().setHeader(label);
			}

			@Override
			protected IconCode getIcon() {
				return Icon2.MERGE;
			}

			@Override
			protected Text getLabel() {
				return MergeLabel.INSTANCE;
			}
		};
	}

	@Override
	public boolean isEnabled(Context2 con) {
		FileTimestamps hub = con.getStorage().getTimestamps();
		if (!hub.isAvailable()) {
			return false;
		}
		Iterable<String> labels = new BinderFileNames(con.getStorage().getTimestamps()).listBinderFiles();
		// A merge needs two files, so with zero or one binder file the step is disabled.
		return CollectionUtils.countOf(labels) >= 2;
	}

	@Override
	protected IconCode getIcon() {
		return Icon2.MERGE;
	}

	@Override
	protected Text getLabel() {
		return MergeLabel.INSTANCE;
	}
}
