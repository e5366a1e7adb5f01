/*
 * Exposes a Dropbox account as a remote folder by forwarding each file operation to the
 * DropboxManager it was built with. Reads and writes go through DropboxInputStream and
 * DropboxOutputStream, which stage the data in a local temporary file.
 */
package net.privoria.forandroid.dropbox;

import h.b.d.io.ByteSink;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

import java.util.Date;

import net.privoria.forandroid.storage.AbstractRemoteFolder;
import net.privoria.forandroid.storage.StorageFolders;

public class DropboxFolder extends AbstractRemoteFolder {

	public DropboxFolder(StorageFolders folderManager, DropboxManager manager) {
		super(folderManager);
		this.manager = manager;
	}

	@Override
	public void delete(String fileName, boolean useTrash, boolean ignoreMissing) {
		// useTrash is not used here. ignoreMissing only decides whether a failed remote delete is
		// reported through reportError().
		getManager().deleteFile(fileName, ignoreMissing);
	}

	@Override
	public Iterable<String> listFiles() {
		return getManager().listNames();
	}

	@Override
	public DropboxInputStream openInputStream(String fileName) {
		return new DropboxInputStream(getManager(), fileName);
	}

	@Override
	public ByteSink createOutputStream(String fileName) {
		return new DropboxOutputStream(getManager(), fileName);
	}

	@Override
	public boolean isAvailable() {
		return getManager().isConnected();
	}

	/**
	 * Fetches fileURL over HTTP and stores the result remotely under fileName.
	 */
	@Override
	public void upload(String fileURL, String fileName) {
		getManager().importUrl(fileURL, fileName);
	}

	@Override
	public String getId() {
		return getManager().getId();
	}

	@Override
	public Date getLastModified(String fileName) {
		return getManager().getModifiedDate(fileName);
	}

	@Override
	protected Text getLabel() {
		return Phrases.DROPBOX;
	}

	protected DropboxManager getManager() {
		return manager;
	}

	private final DropboxManager manager;

}
