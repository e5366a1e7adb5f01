/*
 * Collects written bytes in a temporary file, and on close uploads that file to OneDrive under the
 * given name through the manager, then deletes it. A failed write is remembered, and close then
 * skips the upload.
 */
package net.privoria.forandroid.onedrive;

import app.format.WritableSink;
import app.text2.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveItemOutputStream implements WritableSink {

  private final OneDriveManager manager;
  private final FileOutputStream stream;
  private final File file;
  private final String fileName;
  private boolean writeFailed;

  public DriveItemOutputStream(OneDriveManager oneDriveManager, String fileName) {
    this.manager = oneDriveManager;
    this.fileName = fileName;
    // If the temporary file cannot be created, both fields stay null and isOpen reports false.
    File file = null;
    FileOutputStream stream = null;
    try {
      file = Files.createTempFile("onedrive");
      file.deleteOnExit();
      stream = new FileOutputStream(file);
    }
    catch(IOException e) {
    }
    this.file = file;
    this.stream = stream;
  }

  @Override
  public void write(byte[] array, int numBytes) {
    try {
      stream.write(array, 0, numBytes);
    } catch (IOException e) {
      writeFailed = true;
      manager().reportError(e);
    }
  }

  protected OneDriveManager manager() {
    return manager;
  }

  @Override
  public void close() {
    try {
      stream.close();
    } catch (IOException e) {
      manager().reportError(e);
    }
    // uploadFile blocks until the chunked upload reports success or failure, so the file is not
    // deleted while it is still being read.
    if(!writeFailed) {
      manager().uploadFile(file, fileName);
    }
    file.delete();
  }

  @Override
  public OutputStream getOutputStream() {
    return stream;
  }

  @Override
  public boolean isOpen() {
    return stream != null;
  }

}
