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
import java.util.Arrays;

/** Lists a folder: its own entry first, then each child by name (sub-folders end with "/"); fails when it is missing. */
public class ReadFolderRemoteOperation extends RemoteOperation {
	private final String remotePath;

	public ReadFolderRemoteOperation(String remotePath) {
		this.remotePath = remotePath.endsWith("/") ? remotePath : remotePath + "/";
	}

	@Override
	protected RemoteOperationResult run(OwnCloudClient client) throws FileNotFoundException {
		File folder = client.toFile(remotePath);
		File[] children = folder.listFiles();
		if (children == null) {
			throw new FileNotFoundException(remotePath);
		}
		Arrays.sort(children);
		RemoteOperationResult result = RemoteOperationResult.ok();
		result.getData().add(new RemoteFile(remotePath, folder));
		for (File child : children) {
			result.getData().add(new RemoteFile(remotePath + child.getName() + (child.isDirectory() ? "/" : ""), child));
		}
		return result;
	}
}
