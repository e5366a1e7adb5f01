/*
 * Presents the SMB share as a remote storage folder by passing each call to its CifsManager. Reads
 * and writes go through temp-file streams that copy the whole file down when opened or up when
 * closed.
 */
package net.privoria.forandroid.cifs;

import app.text.phrase.Phrases;
import app.text.phrase.Text;

import java.util.Date;

import net.privoria.forandroid.storage.AbstractRemoteFolder;
import net.privoria.forandroid.storage.StorageFolders;

public class CifsFolder extends AbstractRemoteFolder {

  private final CifsManager cifsManager;
  
  public CifsFolder(StorageFolders folderManager, CifsManager cifsManager) {
    super(folderManager);
    this.cifsManager = cifsManager;
  }

  @Override
  public Date getLastModified(String fileName) {
    return getManager().getLastModified(fileName);
  }

  @Override
  public void upload(String fileURL, String fileName) {
    getManager().uploadFromUrl(fileURL, fileName);
  }

  @Override
  public String getId() {
    return getManager().getId();
  }
  
  @Override
  public Iterable<String> listFiles() {
    return getManager().list();
  }

  @Override
  public boolean isAvailable() {
    return getManager().canRead();
  }
  
  @Override
  public void delete(String fileName, boolean useTrash, boolean ignoreMissing) {
    getManager().deleteFile(fileName, ignoreMissing);
  }

  @Override
  protected Text getLabel() {
    return Phrases.CIFS_SMB;
  }

  @Override
  public CifsInputStream openInputStream(String fileName) {
    return new CifsInputStream(getManager(), fileName);
  }

  @Override
  public CifsOutputStream createOutputStream(final String fileName) {
    // Nothing reaches the server until the returned stream is closed.
    return new CifsOutputStream(getManager(), fileName);
  }

  protected CifsManager getManager() {
    return cifsManager;
  }

}
