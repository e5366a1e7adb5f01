/*
 * Adapts OneDriveManager to the remote-folder interface: each operation delegates to the manager,
 * which blocks while its Graph calls run. Opening a file downloads it completely into a temporary
 * copy, and created output streams upload on close.
 */
package net.privoria.forandroid.onedrive;

import app.text.phrase.Phrases;
import app.text.phrase.Text;

import net.privoria.forandroid.storage.AbstractRemoteFolder;
import net.privoria.forandroid.storage.StorageFolders;

import java.util.Date;

public class OneDriveStorage extends AbstractRemoteFolder {

  private final OneDriveManager manager;

  public OneDriveStorage(StorageFolders folderManager, OneDriveManager manager) {
    super(folderManager);
    this.manager = manager;
  }

  @Override
  public Date getLastModified(String fileName) {

    return manager().getLastModified(fileName);
  }

  @Override
  public void upload(String fileURL, String fileName) {
    manager().uploadFromUrl(fileURL, fileName);
  }

  @Override
  public String getId() {
    return manager().getId();
  }

  @Override
  public Iterable<String> listFiles() {
    return manager().listFileNames();
  }

  /**
   * Each call makes a live listing request through the manager.
   */
  @Override
  public boolean isAvailable() {
    return manager().isFolderAccessible();
  }


  @Override
  public void delete(String fileName, boolean useTrash, boolean quiet) {
    // The deletion is a Graph delete request by item id, whatever useTrash is.
    manager().deleteItem(fileName, quiet);
  }

  @Override
  protected Text getLabel() {
    return Phrases.ONE_DRIVE;
  }

  @Override
  public DriveItemInputStream openInputStream(String fileName) {
    // The whole file is downloaded before this returns; check isOpen for a missing or empty file.
    return new DriveItemInputStream(manager(), fileName);
  }

  @Override
  public DriveItemOutputStream createOutputStream(final String fileName) {
    return new DriveItemOutputStream(manager(), fileName);
  }

  protected OneDriveManager manager() {
    return manager;
  }
}
