/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.common.operations;

import android.os.Handler;
import com.owncloud.android.lib.common.OwnCloudClient;
import java.io.IOException;

/** An operation on the store, run on its own thread; the result reaches the listener through the handler, if given. */
public abstract class RemoteOperation {

	protected abstract RemoteOperationResult run(OwnCloudClient client) throws IOException;

	public Thread execute(final OwnCloudClient client, final OnRemoteOperationListener listener, final Handler handler) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final RemoteOperationResult result = runOn(client);
				if (listener == null) {
					return;
				}
				if (handler == null) {
					listener.onRemoteOperationFinish(RemoteOperation.this, result);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onRemoteOperationFinish(RemoteOperation.this, result);
						}
					});
				}
			}
		});
		thread.start();
		return thread;
	}

	RemoteOperationResult runOn(OwnCloudClient client) {
		if (client == null || client.getRoot() == null) {
			return new RemoteOperationResult(false, true, new IOException("no store at " + (client == null ? null : client.getBaseUri())));
		}
		try {
			return run(client);
		} catch (IOException | RuntimeException e) {
			return RemoteOperationResult.failed(e);
		}
	}
}
