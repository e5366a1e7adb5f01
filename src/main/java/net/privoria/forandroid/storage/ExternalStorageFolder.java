/*
 * Adapts a file-system folder to the app's storage and session interfaces, adding Android's
 * external-storage permission checks when the folder is marked external. For an external folder,
 * write access depends on the runtime permission, and the read and write requirements become
 * permission-denied messages. Other folders keep the behaviour inherited from FileStorage.
 */
package net.privoria.forandroid.storage;

import android.Manifest;
import android.app.Activity;

import app.text.phrase.Text;
import app.format.FileStorage;
import app.core.session.Session;

import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.DisplayScreen;

public class ExternalStorageFolder extends FileStorage implements Session.Store, Session.Account {

	public ExternalStorageFolder(DisplayScreen terminal, String rootPath, boolean external) {
		super(rootPath);
		this.terminal = terminal;
		this.external = external;
	}

	@Override
	public boolean isAvailable() {
		return super.isAvailable();
	}

	@Override
	public boolean hasWriteAccess() {
		if (isExternal()) {
			// Checked on every call, so a permission granted or revoked while the app runs is seen
			// at once.
			return AndroidCompat.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		return super.hasWriteAccess();
	}

	@Override
	public Text getWriteRequirement() {
		if (isExternal()) {
			return AndroidCompat.getPermissionDeniedMessage(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		return super.getWriteRequirement();
	}

	@Override
	public Text getReadRequirement() {
		if (isExternal()) {
			return AndroidCompat.getPermissionDeniedMessage(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		return super.getReadRequirement();
	}

	@Override
	public void delete(String fileName, boolean useTrash, boolean ignoreMissing) {
		super.delete(fileName, useTrash, ignoreMissing);
	}

	protected Activity getActivity() {
		// The activity is looked up through the screen on each call rather than stored here.
		return getTerminal().getActivity();
	}

	protected DisplayScreen getTerminal() {
		return terminal;
	}

	protected boolean isExternal() {
		return external;
	}

	private final DisplayScreen terminal;
	private final boolean external;


	/** The folder is the store of the open binder while it can be read. */
	@Override
	public boolean isOpen() {
		return isAvailable();
	}

	/** A folder of the device: the binders it holds are kept on the device. */
	@Override
	public boolean isCached() {
		return !isRemote();
	}
}
