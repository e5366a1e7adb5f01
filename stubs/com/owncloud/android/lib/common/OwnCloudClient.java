/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.common;

import android.net.Uri;
import java.io.File;

/** Holds the base URI, the credentials and the user id; resolves a remote path to its file in the store. */
public class OwnCloudClient {
	private final Uri baseUri;
	private OwnCloudBasicCredentials credentials;
	private String userId;

	OwnCloudClient(Uri baseUri) {
		this.baseUri = baseUri;
	}

	public Uri getBaseUri() {
		return baseUri;
	}

	public void setCredentials(OwnCloudBasicCredentials credentials) {
		this.credentials = credentials;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** The store's root folder, or null when the base URI names no existing folder (the server is unreachable). */
	public File getRoot() {
		if (baseUri == null || !"file".equals(baseUri.getScheme()) || baseUri.getPath() == null) {
			return null;
		}
		File root = new File(baseUri.getPath());
		return root.isDirectory() ? root : null;
	}

	/** The file for a remote path such as "/folder/name"; a trailing slash names a folder. */
	public File toFile(String remotePath) {
		return new File(getRoot(), remotePath);
	}
}
