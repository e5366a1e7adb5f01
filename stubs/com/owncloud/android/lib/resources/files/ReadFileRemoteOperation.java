/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.model.RemoteFile;
import java.io.File;
import java.io.FileNotFoundException;

/** Reads one file's entry; fails when it does not exist. */
public class ReadFileRemoteOperation extends RemoteOperation {
	private final String remotePath;

	public ReadFileRemoteOperation(String remotePath) {
		this.remotePath = remotePath;
	}

	@Override
	protected RemoteOperationResult run(OwnCloudClient client) throws FileNotFoundException {
		File file = client.toFile(remotePath);
		if (!file.isFile()) {
			throw new FileNotFoundException(remotePath);
		}
		RemoteOperationResult result = RemoteOperationResult.ok();
		result.getData().add(new RemoteFile(remotePath, file));
		return result;
	}
}
