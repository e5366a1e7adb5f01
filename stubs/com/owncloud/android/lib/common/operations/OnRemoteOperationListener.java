/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.common.operations;

public interface OnRemoteOperationListener {
	void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result);
}
