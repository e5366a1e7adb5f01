/*
 * Adapts a NextCloudManager to the app's remote-folder interface, forwarding every read, write,
 * listing, date lookup, upload and delete to the one manager passed in, keyed by bare file name.
 * Reads and writes go through NextCloudInputStream and NextCloudFileWriter, which stage data in
 * local temp files, and the manager's calls block until the remote operation has finished.
 */
package net.privoria.forandroid.nextcloud;

import h.b.d.io.ByteSink;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

import java.util.Date;

import net.privoria.forandroid.storage.AbstractRemoteFolder;
import net.privoria.forandroid.storage.StorageFolders;

/**
 * Folder view backed by NextCloudManager, which addresses every file name under the remote
 * /Privoria/ folder.
 */
public class NextCloudFileSystem extends AbstractRemoteFolder {
	
	public NextCloudFileSystem(StorageFolders folderManager, NextCloudManager manager) {
		super(folderManager);
		this.manager = manager;
	}

	private final NextCloudManager manager;

	@Override
	protected Text getLabel() {
		return Phrases.NEXT_CLOUD;
	}

	@Override
	public NextCloudInputStream openInputStream(String fileName) {
		return new NextCloudInputStream(this.getManager(), fileName);
	}
	
	@Override
	public Date getLastModified(String fileName) {
		return this.getManager().getModifiedDate(fileName);
	}

	@Override
	public void upload(String fileURL, String fileName) {
		this.getManager().uploadFromUrl(fileURL, fileName);
	}

	@Override
	public ByteSink createOutputStream(final String fileName) {
		return new NextCloudFileWriter(this.getManager(), fileName);
	}

	protected NextCloudManager getManager() {
		return this.manager;
	}

	@Override
	public String getId() {
		return this.getManager().getId();
	}

	@Override
	public Iterable<String> listFiles() {
		return this.getManager().listFiles();
	}

	@Override
	public void delete(String fileName, boolean useTrash, boolean ignoreMissing) {
		// useTrash is not passed on, so the result is the same for either value; only
		// ignoreMissing changes whether a failed delete is reported.
		this.getManager().deleteFile(fileName, ignoreMissing);
	}

}
