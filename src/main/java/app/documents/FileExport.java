/*
 * Exports one file from a storage handler's app folder into the exporter's current folder under
 * the same path. The step is enabled only when the handler is visible, the path is set, the
 * inherited check passes and the source file has a non-zero size.
 */
package app.documents;

import app.commands.Action;
import app.core.Context2;
import app.export.BaseExporter;
import app.text2.StringUtils;
import h.b.d.io.ByteStream;
import h.b.d.io.Storage;
import ui.layout.step.Step;

public class FileExport extends BaseExporter {

	private final String filePath;

	public FileExport(Step parent, Storage folderHandler, String filePath) {
		super(parent, folderHandler);
		this.filePath = filePath;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// connected
		if (!getFolderHandler().isVisible()) {
			return false;
		}

		// document path
		if (StringUtils.isNullOrEmpty(getFilePath())) {
			return false;
		}

		// permissions
		if (!super.isEnabled(context)) {
			return false;
		}

		// exist
		if (getFolderHandler().getAppFolder().fileSize(getFilePath()) == 0) return false;

		return true;
	}

	@Override
	protected String buildFileName(Context2 context) {
		return filePath;
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		// read
		ByteStream synchronizedStream = getFolderHandler().getAppFolder().read(getFilePath());

		// A null read stream writes nothing; the step returns to its parent either way.
		if (synchronizedStream != null) {
			getCurrentFolder().write(getFilePath(), synchronizedStream);
		}

		return getParent();
	}

	protected String getFilePath() {
		return filePath;
	}

}
