/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.resources.files.model;

import java.io.File;

/** A file or folder of the store: its remote path (folders end with "/") and its modification time in ms. */
public class RemoteFile {
	private final String remotePath;
	private final long modifiedTimestamp;

	public RemoteFile(String remotePath, File file) {
		this.remotePath = remotePath;
		this.modifiedTimestamp = file.lastModified();
	}

	public String getRemotePath() {
		return remotePath;
	}

	public long getModifiedTimestamp() {
		return modifiedTimestamp;
	}
}
