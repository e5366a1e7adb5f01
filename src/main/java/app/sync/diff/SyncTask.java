package app.sync.diff;

import app.core.Context2;
import app.core.FallbackUserProxy;
import app.backup.transfer.FileIndex;
import crypt.store.BlockDevice;
import app.model.tree.ProjectModel;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;

/**
 * Keeps an original and its substitute synchronized, keeping track of their
 * modification times.
 */
public abstract class SyncTask extends ConvertibleTask {

	private final FileTimestamps remoteFs;
	private final CacheStore localFs;
	/**
	 * Not final, because subclasses fill in a missing path inside run and that value is kept.
	 */
	protected String remotePath;
	protected String localPath;


	/**
	 * Constructs a working description.
	 * 
	 * @param remoteFs The remote file system provider.
	 * @param localFs The local file system provider.
	 * @param remotePath The remote path to the original.
	 * @param localPath The local path to the substitute.
	 */
	protected SyncTask(FileTimestamps remoteFs, CacheStore localFs,
			String remotePath, String localPath) {
		this.remoteFs = remoteFs;
		this.localFs = localFs;
		this.remotePath = remotePath;
		this.localPath = localPath;
	}


	/**
	 * Saves the state of the file comparison, to the remote file system.
	 * Failures are ignored.
	 * 
	 * @param context The user account and other personal data.
	 * @param fileIndex The cached state of the file contents.
	 */
	protected void transferState(Context2 context, FileIndex fileIndex) {
		// Opens the file at remotePath, so the path must already be set when this is called.
		BlockDevice ip = getRemoteFs().openDevice(remotePath);
		// Any Throwable, errors included, is swallowed and no result message is added, so a failed
		// save goes unreported.
		try {
			ProjectModel im = ProjectModel.createNew(ip, remotePath);
			im.processDocument(new FallbackUserProxy(context));
			im.getFileIndex().merge(fileIndex);
			im.initialize();
			im.markFailed();
		} catch (Throwable exc) {
		}
	}


	/**
	 * Gets the local file system provider.
	 * 
	 * @return The provider.
	 */
	protected CacheStore getLocalFs() {
		return localFs;
	}


	/**
	 * Gets the remote file system provider.
	 * 
	 * @return The provider.
	 */
	protected FileTimestamps getRemoteFs() {
		return remoteFs;
	}


	/**
	 * Loads the state of the file comparison, from the remote file system.
	 * 
	 * @param context The user account and other personal data.
	 * @return The cached state of the file contents, or null if it could not
	 *         be read.
	 */
	protected FileIndex loadState(Context2 context) {
		BlockDevice ip = getRemoteFs().openDevice(remotePath);
		FileIndex result = null;
		// On any Throwable the result is null, unless getFileIndex had already returned before a
		// later step failed.
		try {
			ProjectModel im = ProjectModel.createNew(ip, remotePath);
			im.processDocument(new FallbackUserProxy(context));
			result = im.getFileIndex();
			im.initialize();
			im.markFailed();
		} catch (Throwable exc) {
		}
		return result;
	}


	/**
	 * Performs specific actions before modifying the file that was upgraded.
	 * 
	 * @param context The user account and other personal data.
	 */
	protected void beforeTransfer(Context2 context) {
		// The default implementation is empty.
	}

}
