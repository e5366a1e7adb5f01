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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a remote file to the local folder followed by its remote path: targetFolder + remotePath. */
public class DownloadFileRemoteOperation extends RemoteOperation {
	private final String remotePath;
	private final String targetFolder;

	public DownloadFileRemoteOperation(String remotePath, String targetFolder) {
		this.remotePath = remotePath;
		this.targetFolder = targetFolder;
	}

	@Override
	protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
		File target = new File(targetFolder, remotePath);
		target.getParentFile().mkdirs();
		Files.copy(client.toFile(remotePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return RemoteOperationResult.ok();
	}
}
