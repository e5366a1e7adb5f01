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

/** Creates a folder, with its missing parents when createFullPath is set; fails when it already exists. */
public class CreateFolderRemoteOperation extends RemoteOperation {
	private final String remotePath;
	private final boolean createFullPath;

	public CreateFolderRemoteOperation(String remotePath, boolean createFullPath) {
		this.remotePath = remotePath;
		this.createFullPath = createFullPath;
	}

	@Override
	protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
		File folder = client.toFile(remotePath);
		if (!(createFullPath ? folder.mkdirs() : folder.mkdir())) {
			throw new IOException("cannot create " + remotePath);
		}
		return RemoteOperationResult.ok();
	}
}
