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

public class PullTask extends SyncTask {

	/**
	 * Shared by every pull task; like the push and delete providers it returns no severity.
	 */
	private static final TextProvider textProvider = new TextProvider() {

		@Override
		public Text getText(int count) {
			return Phrases.withCount(SyncDirection.CENTRAL_TO_LOCAL,
					count, AbstractExporter.defaultType);
		}


		@Override
		public Severity getSeverity() {
			return null;
		}

	};


	/**
	 * Creates a task that writes the local substitute to the remote path.
	 * 
	 * @param remoteFs The remote file system provider.
	 * @param localFs The local file system provider.
	 * @param remotePath The remote path to the original.
	 * @param localPath The local path to the substitute.
	 * @param converter The description of the task.
	 */
	public PullTask(FileTimestamps remoteFs, CacheStore localFs, String remotePath,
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
		FileIndex localIndex;
		// Assigning remotePath here means a later run of this task reuses the chosen name instead
		// of picking another.
		if (remotePath == null) {
			// Without a remote path, a unique one is chosen and a fresh index
			// is started.
			remotePath = new BinderFileNames(getRemoteFs()).uniqueName(localPath);
			localIndex = new FileIndex();
		} else {
			// If an original has been specified, load its state in memory.
			localIndex = loadState(context);
		}
		ByteStream ps = getLocalFs().openInputStream(localPath);
		// On an incompatible target only a message naming the remote path is recorded;
		// beforeTransfer and the index save are skipped.
		if (!getRemoteFs().copyFrom(remotePath, ps)) {
			addResult(Phrases.withFileWriteError(remotePath));
			return;
		}
		// Runs only after the write check has passed and before any timestamp is read.
		beforeTransfer(context);
		// Records the timestamps of both files in the index.
		localIndex.put(getLocalFs().getId(), localPath,
				getRemoteFs().getTimestamp(remotePath),
				getLocalFs().getTimestamp(localPath), context);
		transferState(context, localIndex);
	}


	@Override
	public TextProvider getFactory() {
		return textProvider;
	}

}
