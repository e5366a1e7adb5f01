package app.sync.diff;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.FileIndex;
import app.core.Context2;
import app.diagnostic.Severity;
import app.text.phrase.ParenthesizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;
import app.text.phrase.TextSequence;
import app.ui.labels.MergeLabel;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import h.b.d.io.FileTimestamps;

public class SafeCopyTask extends SyncTask {

	/**
	 * Every task uses this same remote name, so runs on one remote store share a single temporary
	 * file.
	 */
	private static final String tempName = "temporary"
			+ FileFormat.GNBP.getDotExtension();
	private static final TextProvider textProvider = new TextProvider() {

		@Override
		public Text getText(int count) {
			return Phrases.withCount(MergeLabel.INSTANCE, count, AbstractExporter.defaultType);
		}


		@Override
		public Severity getSeverity() {
			// Warning level, whereas the pull, push and delete providers return null.
			return Severity.WARNING;
		}

	};


	/**
	 * Creates a task that merges the original and the substitute through a
	 * temporary remote copy.
	 * 
	 * @param remoteFs
	 *            The remote file system provider.
	 * @param localFs
	 *            The local file system provider.
	 * @param remotePath
	 *            The remote path to the original.
	 * @param localPath
	 *            The local path to the substitute.
	 * @param converter
	 *            The description of the task.
	 */
	public SafeCopyTask(FileTimestamps remoteFs, CacheStore localFs,
			String remotePath, String localPath, Text converter) {
		super(remoteFs, localFs, remotePath, localPath);
		setConverter(converter);
	}


	/**
	 * Starts the replication task under the given context.
	 * 
	 * @param context
	 *            The user account and other personal data.
	 */
	@Override
	public void run(Context2 context) {
		FileIndex localIndex = loadState(context);
		// Copies the local substitute to the temporary file.
		ByteStream ps = getLocalFs().openInputStream(localPath);
		if (!getRemoteFs().copyFrom(tempName, ps)) {
			addResult(Phrases.withFileWriteError(tempName));
			return;
		}
		// Merges the original into the temporary copy.
		ReplicaMerger im = new ReplicaMerger(remotePath, tempName);
		Text state = im.mergeReplicas(context);
		if (state != null) {
			addResult(new TextSequence(state, new ParenthesizedText(new PlainText(remotePath))));
			// Every exit after the temporary file is written deletes it before returning.
			getRemoteFs().delete(tempName, false, false);
			return;
		}
		// Writes the merged copy to the local substitute.
		ByteStream is = getRemoteFs().openInputStream(tempName);
		if (!getLocalFs().copyFrom(localPath, is)) {
			addResult(Phrases.withFileWriteError(localPath));
			getRemoteFs().delete(tempName, false, false);
			return;
		}
		// Writes the merged copy to the original.
		is = getRemoteFs().openInputStream(tempName);
		if (!getRemoteFs().copyFrom(remotePath, is)) {
			addResult(Phrases.withFileWriteError(remotePath));
			getRemoteFs().delete(tempName, false, false);
			return;
		}
		getRemoteFs().delete(tempName, false, false);
		// Timestamps are read only after both writes succeed, so the index describes the merged
		// files.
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
