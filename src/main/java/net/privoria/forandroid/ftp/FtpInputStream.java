/*
 * Reads a remote FTP file by downloading all of it into a temp file when constructed and then
 * serving reads from a local stream on that file. The caller reads until done and must call close,
 * which closes the stream and deletes the temp file. A download that leaves the file empty
 * produces an instance with no stream, and isOpen reports false.
 */
package net.privoria.forandroid.ftp;

import app.format.StreamSource;
import app.text2.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FtpInputStream extends StreamSource
{
  private final FtpManager ftpManager;
  /**
   * Stays null when the download was empty, because the early return skips the assignment below,
   * so close has no file to delete.
   */
  private File tempFile;
  
  public FtpInputStream(FtpManager ftpManager, String id)
  {
    this.ftpManager = ftpManager;
    File tempFile = null;
    try
    {
      tempFile = Files.createTempFile(FtpManager.tempPrefix);
      getFtpManager().download(id, tempFile);
      // An empty remote file and a retrieval that wrote nothing look the same here; both leave
      // stream null.
      if(tempFile.length() == 0)
      {
        tempFile.delete();
        return;
      }
      this.stream = new FileInputStream(tempFile);
    }
    catch(IOException e)
    {
      
    }
    this.tempFile = tempFile;
  }
  
  @Override
  public int read(byte[] buffer)
  {
    try
    {
      return this.stream.read(buffer, 0, buffer.length);
    }
    catch(IOException e)
    {
      return 0;
    }
  }
  
  @Override
  public void close()
  {
    try
    {
      if(this.stream != null)
        this.stream.close();
      if(this.tempFile != null)
        this.tempFile.delete();
    }
    catch(IOException e)
    {
      
    }
  }
  
  protected FtpManager getFtpManager()
  {
    return this.ftpManager;
  }
  
  @Override
  public boolean isOpen()
  {
    return stream != null;
  }
}
