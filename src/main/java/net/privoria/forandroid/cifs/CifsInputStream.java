/*
 * Gives read access to a remote SMB file by downloading it in full to a temp file in the
 * constructor and reading from that local copy. close removes the copy.
 */
package net.privoria.forandroid.cifs;

import app.format.StreamSource;
import app.text2.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CifsInputStream extends StreamSource {

  private final CifsManager cifsManager;
  
  private File tempFile;
  
  /**
   * If the download is empty, the temp file is deleted and stream stays null, so isOpen reports
   * false; a failed download shows up this same way, since errors are reported, not thrown. If the
   * temp file cannot be created, the IOException is swallowed and the stream also stays closed.
   */
  public CifsInputStream(CifsManager cifsManager, String sourceFileName) {
    super();
    this.cifsManager = cifsManager;
    File result = null;
    try {
      result = Files.createTempFile("cifs");
      getCifsManager().download(sourceFileName, result);
      if(result.length() == 0) {
        result.delete();
        return;
      }
      stream = new FileInputStream(result);
    } catch (IOException e) {
    }
    tempFile = result;
  }
  
  @Override
  public int read(byte[] buffer) {
    try {
      return stream.read(buffer, 0, buffer.length);
    } catch (IOException e) {
      return 0;
    }
  }
  
  @Override
  public void close() {
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
    }
    if (tempFile != null) {
      tempFile.delete();
    }
  }

  protected CifsManager getCifsManager() {
    return cifsManager;
  }

  @Override
  public boolean isOpen() {
    return stream != null;
  }

}
