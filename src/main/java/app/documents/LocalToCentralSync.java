/*
 * Copies one named document from the local store to the remote store. On the first successful copy
 * through a given SyncTimestamps, it records the export time for that remote store. A failed
 * remote write adds a file-write error result and skips the timestamp.
 */
package app.documents;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.diagnostic.Severity;
import app.sync.diff.SyncDirection;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;

public class LocalToCentralSync extends SyncTask {

	public LocalToCentralSync(SyncTimestamps timestamps, FileTimestamps localStore, CacheStore remoteStore, String documentName, Text folderPrefix) {
		super(timestamps, localStore, remoteStore, documentName);
		setConverter(folderPrefix);
	}

	// validate sync and push changes
	@Override
	public void run(Context2 context) {
		ByteStream exportStream = getLocalStore().read(documentName);
		if (!getRemoteStore().write(documentName, exportStream)) {
			addResult(Phrases.withFileWriteError(documentName));
			return;
		}

		getTimestamps().exportOnce(getRemoteStore());
	}

	@Override
	public TextProvider getFactory() {
		// The shared static factory words results as a count in the local-to-central direction and
		// reports no severity.
		return operationFactory;
	}

	private static final TextProvider operationFactory = new TextProvider() {

		@Override
		public Text getText(int count) {
			return Phrases.withCount(SyncDirection.LOCAL_TO_CENTRAL, count, AbstractExporter.fallbackLabel);
		}

		@Override
		public Severity getSeverity() {
			return null;
		}

	};

}
