/*
 * Lists the binder accounts and copies the binder of a chosen account into the target account
 * through a temporary file. renderBody shows the target's entries as plain lines and each other
 * account as a step that records its name in currentName, which makes the step applicable.
 * selectTarget then runs a redirect step. It loads the chosen account's model, exports its binder
 * to the temporary file, and imports that file into the target model. It then carries over the
 * revision and download date and always deletes the temporary file.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderIndex;
import app.backup.transfer.BinderStreamer;
import app.core.Context2;
import app.model.tree.ProjectModel;
import app.text.phrase.Phrases;
import app.text2.DebugUtil;
import app.text2.StringUtils;
import app.ui.labels.ImportLabel;
import app.ui.labels.ModifyLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import h.b.d.io.Storage;
import h.b.d.io.FileTimestamps;
import h.b.d.io.LineReader;
import h.b.d.io.LineWriter;
import h.b.d.io.BufferedLineReader;
import h.b.d.io.TextWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.RedirectStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.Date;

/**
 * Copies the binder of a selected account into the target account by way of
 * a temporary file.
 * 
 */
public class TempCopyTask extends SelectStep {

	/**
	 * @param creator the parent
	 */
	public TempCopyTask(Step creator, String targetName, int minFreeId) {
		super(creator);
		this.targetName = targetName;
		this.minFreeId = minFreeId;
	}

	/** The store of the activity files. */
	private BinderIndex fileEntries;
	
	/** Currently selected activity name. */
	private String currentName;

	/** The target name of the database. */
	private final String targetName;

	/** The maximum relation depth. */
	private final int minFreeId;

	@Override
	protected void renderBody(Context2 context) {
		// The index is built on the first render and reused by later ones.
		if(fileEntries==null) {
			fileEntries = new BinderIndex(context, context.getStorage().getTimestamps(), null);
		}
		for(AccountInfo entry : fileEntries.getActiveEntries()) {
			// Account names are compared without regard to case here and below.
			if(StringUtils.equalsIgnoreCaseNullSafe(entry.getAccountName(), targetName)) {
				context.getWriter().beginList().addLine(entry.getDisplayName());
			}
		}
		context.getWriter().startGroup();
		// Becomes true once any account other than the target exists. Otherwise a zero-count note
		// is shown.
		boolean success = false;
		for(AccountInfo entry : fileEntries.getActiveEntries()) {
			if(StringUtils.equalsIgnoreCaseNullSafe(entry.getAccountName(), targetName)) {
				continue;
			}
			success = true;
			// The account already chosen is shown as unchanged. Choosing another replaces
			// currentName.
			if(StringUtils.equalsIgnoreCaseNullSafe(entry.getAccountName(), currentName)) {
				context.getWriter().writeUnchanged(entry.getDisplayName());
			}
			else {
				context.getWriter().addStep(new ChainStep(this) {
					@Override
					protected void perform(Context2 context) {
						currentName = entry.getAccountName();
					}
				}, entry.getDisplayName());
			}
		}
		if(!success) {
			context.getWriter().writeText(Phrases.zeroCount(AbstractExporter.defaultType));
		}
	}

	@Override
	protected void addCommands(Context2 context, CommandList commands) {
		// Always offers one modify command, no matter which account is chosen.
		commands.addIfNonZero(ModifyLabel.INSTANCE, 1, AbstractExporter.defaultType);
	}

	@Override
	protected boolean isApplicable(Context2 context) {
		return currentName!=null;
	}	

	@Override
	protected Step selectTarget(Context2 context) {
		context.getWriter().reset();
		final Step parent = getParent();
		return new RedirectStep(parent) {
			@Override
			protected Step resolveRedirect(Context2 context) {
				// The temporary copy takes the import format's extension, as the repair copy does.
				final String tempName = "temporary" + ImportTask.TYPE.getDotExtension();
				Storage store = context.getStorage();
				FileTimestamps timestamps = store.getTimestamps(); 
				try {
					// The source model is opened from the file resolved for the chosen account
					// name.
					ProjectModel foreignModel = ProjectModel.createNew(store.getTimestamps().resolve(currentName), currentName);
					int foreignRevision = 0;
					Date foreignDate = null;
					try {
						foreignModel.processDocument(context);
						foreignRevision = foreignModel.getConfiguration().getRevision();
						foreignDate = foreignModel.getDownloadDate();
						LineWriter writer = new TextWriter(timestamps.openFile(tempName), false);
						// If the temporary file cannot be written, the step returns to the parent
						// without importing, but both finally blocks still run.
						if(writer.isOpen()==false) {
							context.getWriter().writeText(Phrases.withFileWriteError(tempName));
							return parent;
						}
						// Export and import use streamers built with the same arguments, so the
						// file written here matches what the import below expects.
						BinderStreamer copier = new BinderStreamer(foreignModel, true, minFreeId, true);
						copier.exportBinder(context, writer);
						writer.close();
					}
					finally {
						// Runs whether or not the export succeeded, before the temporary file is
						// read back.
						foreignModel.markFailed();
						DebugUtil.cleanUp();
					}
					LineReader reader = new BufferedLineReader(timestamps.openInputStream(tempName));
					if(reader.isOpen()==false) {
						// An unreadable temporary file ends the copy silently. The outer finally
						// still deletes it.
						return parent;
					}
					ProjectModel ownModel = ProjectModel.createNew(timestamps.resolve(targetName), targetName);
					try {
						ownModel.processDocument(context);
						BinderStreamer copier = new BinderStreamer(ownModel, true, minFreeId, true);
						copier.importBinder(context, reader);
						reader.close();
						// ensure revision number is copied
						if(foreignRevision>ownModel.getConfiguration().getRevision()) {
							ownModel.getConfiguration().setRevision(foreignRevision);
						}
						// ensure download date
						if(ownModel.getDownloadDate()==null && foreignDate!=null) {
							ownModel.setDownloadDate(foreignDate);
						}
					}
					finally {
						ownModel.markFailed();
						DebugUtil.cleanUp();
					}
				}
				finally {
					// The temporary file is deleted on every exit path, including early returns
					// and exceptions.
					timestamps.delete(tempName, false, false);
				}
				return parent;
			}
			@Override
			public boolean isFinal() {
				// Marks the redirect as the last step of this flow.
				return true;
			}
		};
	}

	@Override
	public IconCode getIcon() {
		return Icon2.ADD;
	}
	
	@Override
	protected Text label() {
		return ImportLabel.INSTANCE;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return true;
	}
	
}
