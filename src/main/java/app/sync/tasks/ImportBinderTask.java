package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.export.BaseExporter;
import app.text.phrase.Phrases;
import app.text2.StringUtils;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import ui.layout.step.Step;

/**
 * Copies the template file of the synch configuration to the selected folder.
 * 
 */
public class ImportBinderTask extends BaseExporter {

	/**
	 * @param creator
	 *            the parent
	 * @param syncConfig
	 *            the synch configuration
	 */
	public ImportBinderTask(Step creator, Storage store, AbstractExporter syncConfig) {
		super(creator, store, FileFormat.GNBP);
		this.syncConfig = syncConfig;
	}

	/** The synch configuration. */
	private final AbstractExporter syncConfig;

	/**
	 * Enabled only when the file system is ready and the configuration's hasNoPages check with
	 * false fails.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if(!context.getStorage().isVisible()) {
			return false;
		}
		return !getSyncConfig().hasNoPages(context, false);
	}

	@Override
	protected String buildFileName(Context2 context) {
		String repo = getSyncConfig().render(context.getLanguage());
		return StringUtils.isNullOrEmpty(repo) ? AbstractExporter.defaultType.render(context.getLanguage()) : repo;
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		String fileName = getFileName();
		CacheStore folder = getCurrentFolder();
		if(!folder.hasWriteAccess()) {
			context.getWriter().writeText(folder.getWriteRequirement());
			return null;
		}
		ByteStream bs = context.getStorage().getTimestamps().openInputStream(getSyncConfig().getTemplateName());
		if(!bs.isOpen()) {
			context.getWriter().writeText(Phrases.withFileAccessDenied(getSyncConfig().getTemplateName()));
			return null;
		}
		if(!folder.copyFrom(fileName, bs)) {
			context.getWriter().writeText(Phrases.withFileWriteError(fileName));
			return null;
		}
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
