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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a local file to a remote path, replacing what is there; the remote folder must exist. The file keeps the
 * given modification time (seconds since 1970), as the server does.
 */
public class UploadFileRemoteOperation extends RemoteOperation {
	private final String localPath;
	private final String remotePath;
	private final String lastModifiedTimestamp;

	public UploadFileRemoteOperation(String localPath, String remotePath, String mimeType, String lastModifiedTimestamp) {
		this.localPath = localPath;
		this.remotePath = remotePath;
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	@Override
	protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
		File target = client.toFile(remotePath);
		if (!target.getParentFile().isDirectory()) {
			throw new FileNotFoundException(remotePath);
		}
		Files.copy(new File(localPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		if (lastModifiedTimestamp != null) {
			target.setLastModified(Long.parseLong(lastModifiedTimestamp) * 1000L);
		}
		return RemoteOperationResult.ok();
	}
}
