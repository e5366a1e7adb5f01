/*
 * Presents the FTP server as a storage folder by forwarding each folder operation to the
 * FtpManager given at construction, which holds the live connection. Reads go through
 * FtpInputStream and writes through FtpOutputStream, and both stage the file in a local temp file.
 * Listing can rebuild the connection when the FTP settings have changed since the last one.
 */
package net.privoria.forandroid.ftp;

import h.b.d.io.ByteSink;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import net.privoria.forandroid.storage.AbstractRemoteFolder;
import net.privoria.forandroid.storage.StorageFolders;

import java.util.Date;

public class FtpFolder extends AbstractRemoteFolder
{
  private final FtpManager ftpManager;
  
  public FtpFolder(StorageFolders folderManager, FtpManager ftpManager)
  {
    super(folderManager);
    this.ftpManager = ftpManager;
  }
  
  @Override
  public Date getLastModified(String id)
  {
    return getManager().getModifiedDate(id);
  }
  
  @Override
  public void upload(String url, String id)
  {
    getManager().uploadFromUrl(url, id);
  }
  
  /**
   * Nothing reaches the server while bytes are written; the returned sink uploads the whole temp
   * file under id only when it is closed.
   */
  @Override
  public ByteSink createOutputStream(final String id)
  {
    return new FtpOutputStream(getManager(), id);
  }
  
  @Override
  public String getId()
  {
    return getManager().getId();
  }
  
  /**
   * Names come from the manager's current working directory, and the manager may reconnect first
   * if the settings changed.
   */
  @Override
  public Iterable<String> listFiles()
  {
    return getManager().listNames();
  }
  
  @Override
  public boolean isAvailable()
  {
    return getManager().isAvailable();
  }
  
  /**
   * ignoreMissing is passed on so that a failed delete is not reported.
   */
  @Override
  public void delete(String id, boolean useTrash, boolean ignoreMissing)
  {
    getManager().deleteFile(id, ignoreMissing);
  }
  
  @Override
  protected Text getLabel()
  {
    return Phrases.FTP;
  }
  
  @Override
  public FtpInputStream openInputStream(String id)
  {
    return new FtpInputStream(getManager(), id);
  }
  
  protected FtpManager getManager()
  {
    return this.ftpManager;
  }
}
