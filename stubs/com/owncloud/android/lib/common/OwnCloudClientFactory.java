/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.common;

import android.content.Context;
import android.net.Uri;

public class OwnCloudClientFactory {
	/** A client for the store at uri; followRedirects has no meaning for a local store. */
	public static OwnCloudClient createOwnCloudClient(Uri uri, Context context, boolean followRedirects) {
		if (uri == null) {
			throw new IllegalArgumentException("no server URI");
		}
		return new OwnCloudClient(uri);
	}
}
