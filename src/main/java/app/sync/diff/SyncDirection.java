/*
 * Lists the synchronization directions as Text values, each rendering through the label it was
 * built with.
 */
package app.sync.diff;

import app.core.Language;
import app.text.phrase.Text;
import app.ui.labels.ExportLabel;
import app.ui.labels.ImportLabel;
import app.ui.labels.SyncLabel2;

/**
 * Describes the supported synchronization options.
 */
public enum SyncDirection implements Text {

	BOTH_SIDES(SyncLabel2.INSTANCE),
	/**
	 * The push task counts its work with this constant, and the pull task with the next one.
	 */
	LOCAL_TO_CENTRAL(ExportLabel.instance),
	CENTRAL_TO_LOCAL(ImportLabel.INSTANCE);

	private final Text operation;


	SyncDirection(Text operation) {
		this.operation = operation;
	}


	@Override
	public String render(Language language) {
		return operation.render(language);
	}

}
