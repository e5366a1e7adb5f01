/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import java.io.File;
import java.io.IOException;

/** Removes a file, or a folder with what it holds; fails when it does not exist. */
public class RemoveFileRemoteOperation extends RemoteOperation {
	private final String remotePath;

	public RemoveFileRemoteOperation(String remotePath) {
		this.remotePath = remotePath;
	}

	@Override
	protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
		File file = client.toFile(remotePath);
		if (!file.exists() || !delete(file)) {
			throw new IOException("cannot remove " + remotePath);
		}
		return RemoteOperationResult.ok();
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
