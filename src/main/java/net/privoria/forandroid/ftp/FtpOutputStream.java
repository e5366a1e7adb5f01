/*
 * Writes a remote FTP file by collecting all written bytes in a local temp file and uploading that
 * file under id through FtpManager when close is called, then deleting the temp file. The manager
 * is the same one that holds the connection, so the upload lands in its current working directory.
 * If the temp file or its stream could not be created, isOpen reports false.
 */
package net.privoria.forandroid.ftp;

import app.format.WritableSink;
import app.text2.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FtpOutputStream implements WritableSink
{
  private final FtpManager ftpManager;
  private final String id;
  private final File tempFile;
  private final FileOutputStream outputStream;
  /**
   * Stays set after the first failed write, so the later close skips the upload and does not store
   * a partial file on the server.
   */
  private boolean writeFailed;
  
  public FtpOutputStream(FtpManager ftpManager, String id)
  {
    this.ftpManager = ftpManager;
    this.id = id;
    File tempFile = null;
    FileOutputStream outputStream = null;
    try
    {
      tempFile = Files.createTempFile(FtpManager.tempPrefix);
      outputStream = new FileOutputStream(tempFile);
    }
    catch(IOException e)
    {
      
    }
    this.tempFile = tempFile;
    this.outputStream = outputStream;
  }
  
  /**
   * Writes the first length bytes of content; a length larger than the array makes
   * FileOutputStream throw, which is not an IOException and so is not caught here.
   */
  @Override
  public void write(byte[] content, int length)
  {
    try
    {
      this.outputStream.write(content, 0, length);
    }
    catch(IOException e)
    {
      this.writeFailed = true;
      e.printStackTrace();
    }
  }
  
  protected FtpManager getFtpManager()
  {
    return this.ftpManager;
  }
  
  @Override
  public FileOutputStream getOutputStream()
  {
    return this.outputStream;
  }
  
  @Override
  public void close()
  {
    try
    {
      // The stream is closed before the upload so that all written bytes are in the file that is
      // sent.
      this.outputStream.close();
      if(!this.writeFailed)
        getFtpManager().upload(this.id, this.tempFile);
      // The temp file is deleted whether or not the upload ran.
      this.tempFile.delete();
    }
    catch(IOException e)
    {
      
    }
  }
  
  @Override
  public boolean isOpen()
  {
    return outputStream != null;
  }
}
