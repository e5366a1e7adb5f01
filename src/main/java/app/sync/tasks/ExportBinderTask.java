package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderStreamer;
import app.commands.Action;
import app.core.Context2;
import app.export.BaseExporter;
import app.text2.StringUtils;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import ui.layout.step.Step;

/**
 * Exports the binder of the synch configuration to a file.
 * 
 */
public class ExportBinderTask extends BaseExporter {

	/**
	 * @param creator
	 *            the parent
	 * @param store
	 *            the store
	 * @param syncConfig
	 *            the synch configuration
	 */
	public ExportBinderTask(Step creator, Storage store, AbstractExporter syncConfig) {
		super(creator, store, FileFormat.GNBT);
		this.syncConfig = syncConfig;
		this.copier = new BinderStreamer(syncConfig);
	}

	/** The synch configuration. */
	private final AbstractExporter syncConfig;

	/** Writes the binder. */
	private final BinderStreamer copier;

	/**
	 * @return the copier
	 */
	protected BinderStreamer getCopier() {
		return copier;
	}

	/**
	 * The export option decides which flag is passed to the hasNoPages check. The step is enabled
	 * only when that check fails.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if(context.getSettings().getDevMode().getValue()) {
			return !getSyncConfig().hasNoPages(context, true);
		}
		else {
			return !getSyncConfig().hasNoPages(context, false);
		}
	}

	@Override
	protected String buildFileName(Context2 context) {
		// The file name comes from the copier's repository, or from the default type when that
		// name is empty.
		String repo = copier.getRepository().render(context.getLanguage());
		return StringUtils.isNullOrEmpty(repo) ? AbstractExporter.defaultType.render(context.getLanguage()) : repo;
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_BINDER;
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		// If the file cannot be opened, the file name title is written and null keeps this step
		// open. Otherwise the writer is closed after the export and control returns to the parent.
		LineWriter writer = new TextWriter(getCurrentFolder().openFile(getFileName()), false);
		if(!writer.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}
		getCopier().exportBinder(context, writer);
		writer.close();
		return getParent();
	}

	/**
	 * @return the syncConfig
	 */
	protected AbstractExporter getSyncConfig() {
		return syncConfig;
	}

	@Override
	protected boolean hasDefaultFolder() {
		return false;
	}
	
}
