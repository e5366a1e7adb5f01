package app.sync.diff;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.backup.transfer.FileIndex;
import app.core.Context2;
import app.diagnostic.Severity;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;

public class PushTask extends SyncTask {

	/**
	 * Shared by every push task; same shape as the pull provider but with LOCAL_TO_CENTRAL.
	 */
	private static final TextProvider textProvider = new TextProvider() {

		@Override
		public Text getText(int count) {
			return Phrases.withCount(SyncDirection.LOCAL_TO_CENTRAL,
					count, AbstractExporter.defaultType);
		}


		@Override
		public Severity getSeverity() {
			return null;
		}

	};


	/**
	 * Creates a task that writes the remote original to the local path.
	 * 
	 * @param remoteFs The remote file system provider.
	 * @param localFs The local file system provider.
	 * @param remotePath The remote path to the original.
	 * @param localPath The local path to the substitute.
	 * @param converter The description of the task.
	 */
	public PushTask(FileTimestamps remoteFs, CacheStore localFs, String remotePath,
			String localPath, Text converter) {
		super(remoteFs, localFs, remotePath, localPath);
		setConverter(converter);
	}


	/**
	 * Starts the replication task under the given context.
	 * 
	 * @param context The user account and other personal data.
	 */
	@Override
	public void run(Context2 context) {
		// Assigning localPath here means a later run reuses the name, which is derived from the
		// remote path.
		if (localPath == null) {
			// Without a local path, a unique one is chosen.
			localPath = new BinderFileNames(getLocalFs()).uniqueName(remotePath);
		}
		ByteStream is = getRemoteFs().openInputStream(remotePath);
		// On an incompatible target only a message naming the local path is recorded and nothing
		// is saved.
		if (!getLocalFs().copyFrom(localPath, is)) {
			addResult(Phrases.withFileWriteError(localPath));
			return;
		}
		beforeTransfer(context);
		// Unlike a pull, no stored state is loaded first, so the index passed on holds only this
		// entry.
		FileIndex fileIndex = new FileIndex();
		// Records the timestamps of both files in a fresh index.
		fileIndex.put(getLocalFs().getId(), localPath,
				getRemoteFs().getTimestamp(remotePath),
				getLocalFs().getTimestamp(localPath), context);
		transferState(context, fileIndex);
	}


	@Override
	public TextProvider getFactory() {
		return textProvider;
	}

}
