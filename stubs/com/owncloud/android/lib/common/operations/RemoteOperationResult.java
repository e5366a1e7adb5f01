/*
 * Stand-in (stubs/) for the Nextcloud Android client library, which no reachable registry serves: only the
 * classes and members that net/privoria/forandroid/nextcloud calls, written from those callers. The "server" is a
 * local store: the client's base URI names a folder (file:///path), and remote paths are files under it.
 */
package com.owncloud.android.lib.common.operations;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/** The outcome of one operation: success, or a failure with its exception; serverFail when the store is unreachable. */
public class RemoteOperationResult {
	/** What the outcome was; a missing file or folder is FILE_NOT_FOUND. */
	public enum ResultCode { OK, FILE_NOT_FOUND, UNKNOWN_ERROR }

	private final boolean success;
	private final boolean serverFail;
	private final Exception exception;
	private final ArrayList<Object> data = new ArrayList<Object>();

	public RemoteOperationResult(boolean success, boolean serverFail, Exception exception) {
		this.success = success;
		this.serverFail = serverFail;
		this.exception = exception;
	}

	public static RemoteOperationResult ok() {
		return new RemoteOperationResult(true, false, null);
	}

	public static RemoteOperationResult failed(Exception exception) {
		return new RemoteOperationResult(false, false, exception);
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isServerFail() {
		return serverFail;
	}

	public ResultCode getCode() {
		if (success) {
			return ResultCode.OK;
		}
		return exception instanceof FileNotFoundException ? ResultCode.FILE_NOT_FOUND : ResultCode.UNKNOWN_ERROR;
	}

	public Exception getException() {
		return exception;
	}

	public ArrayList<Object> getData() {
		return data;
	}
}
