/*
 * Holds what a single-document sync needs: the shared timestamp record, the local and remote
 * stores, and the document name. Subclasses read these to copy the document in their own
 * direction.
 */
package app.documents;

import app.sync.diff.ConvertibleTask;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;

public abstract class SyncTask extends ConvertibleTask {

	private final SyncTimestamps timestamps;
	private final FileTimestamps localStore;
	private final CacheStore remoteStore;

	/**
	 * Read directly by subclasses as the path in both stores and in error results.
	 */
	protected String documentName;

	protected SyncTask(SyncTimestamps timestamps, FileTimestamps localStore, CacheStore remoteStore, String name) {
		this.timestamps = timestamps;
		this.localStore = localStore;
		this.remoteStore = remoteStore;

		this.documentName = name;
	}

	protected CacheStore getRemoteStore() {
		return remoteStore;
	}

	protected SyncTimestamps getTimestamps() {
		return timestamps;
	}

	protected FileTimestamps getLocalStore() {
		return localStore;
	}
}
