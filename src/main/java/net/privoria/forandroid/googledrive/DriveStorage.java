/*
 * Presents Google Drive as one of the app's remote storage folders by forwarding each folder
 * operation to a shared GoogleDriveManager. File names are the keys throughout: listing, dates,
 * deletion and streams all resolve names through the manager inside its working folder. Reading
 * and writing go through DriveInputStream and DriveOutputStream, which both stage data in a local
 * temporary file.
 */
package net.privoria.forandroid.googledrive;

import h.b.d.io.ByteSink;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import net.privoria.forandroid.storage.AbstractRemoteFolder;
import net.privoria.forandroid.storage.StorageFolders;

import java.util.Date;

public class DriveStorage extends AbstractRemoteFolder {

	private final GoogleDriveManager driveManager;

	public DriveStorage(StorageFolders folderManager, GoogleDriveManager driveManager) {
		super(folderManager);
		this.driveManager = driveManager;
	}
	
	@Override
	public boolean isAvailable() {
		return getDriveManager().isServiceAvailable();
	}

	@Override
	public Iterable<String> listFiles() {
		return getDriveManager().listFileNames();
	}

	@Override
	public Date getLastModified(String fileName) {
		return getDriveManager().getModifiedDate(fileName);
	}

	@Override
	public ByteSink createOutputStream(final String fileName) {
		return new DriveOutputStream(getDriveManager(), fileName);
	}

	@Override
	public void delete(String fileName, boolean recycleBin, boolean quiet) {
		getDriveManager().deleteFile(fileName, quiet);
	}

	@Override
	protected Text getLabel() {
		return Phrases.GOOGLE_DRIVE;
	}

	@Override
	public DriveInputStream openInputStream(String fileName) {
		return new DriveInputStream(getDriveManager(), fileName);
	}

	@Override
	public void upload(String url, String fileName) {
		getDriveManager().uploadFromUrl(url, fileName);
	}

	@Override
	public String getId() {
		return getDriveManager().getId();
	}

	protected GoogleDriveManager getDriveManager() {
		return driveManager;
	}

}
