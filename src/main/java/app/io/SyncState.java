package app.io;

import h.b.d.io.FileTimestamps;

/**
 * The state of the binders' synchronisation with their remote folder: the local files, the dates
 * of the remote ones, and whether a sync is still owed.
 */
public interface SyncState {

	FileTimestamps getTimestamps();

	/** The remote file's date in milliseconds, null when unknown. */
	Long getRemoteDate(String url);

	void setPending(boolean pending);
}
