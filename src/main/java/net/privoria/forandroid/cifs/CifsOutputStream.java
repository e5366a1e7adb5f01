/*
 * Collects written bytes in a local temp file and sends the file to the SMB share under the given
 * name when the sink is closed. A write error marks the sink so close skips the upload, and the
 * temp file is deleted either way unless closing it fails.
 */
package net.privoria.forandroid.cifs;

import app.format.WritableSink;
import app.text2.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CifsOutputStream implements WritableSink {

  private final CifsManager cifsManager;
  
  private final FileOutputStream outputStream;
  
  private final File tempFile;
  
  private final String fileName;
  
  private boolean writeFailed;
  
  /**
   * If the temp file cannot be created, outputStream stays null and isOpen reports false.
   */
  public CifsOutputStream(CifsManager cifsManager, String fileName) {
    super();
    this.cifsManager = cifsManager;
    this.fileName = fileName;
    FileOutputStream stream = null;
    File file = null;
    try {
      file = Files.createTempFile("cifs");
      stream = new FileOutputStream(file);
    } catch (IOException e) {
    }
    this.tempFile = file;
    this.outputStream = stream;
  }
  
  @Override
  public void write(byte[] buffer, int count) {
    try {
      outputStream.write(buffer, 0, count);
    } catch (IOException e) {
      // Errors are not thrown to the caller; the flag stops close from uploading a file with data
      // missing.
      writeFailed = true;
      e.printStackTrace();
    }
  }

  protected CifsManager getCifsManager() {
    return cifsManager;
  }
  
  @Override
  public FileOutputStream getOutputStream() {
    return outputStream;
  }

  @Override
  public void close() {
    try {
      // If closing the local file throws, both the upload and the temp-file delete are skipped.
      outputStream.close();
      if (!writeFailed) {
        getCifsManager().upload(fileName, tempFile);
      }
      tempFile.delete();
    } catch (IOException e) {
    }
  }
  
  @Override
  public boolean isOpen() {
    return outputStream != null;
  }
  
}
