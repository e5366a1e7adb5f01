/*
 * Downloads a OneDrive item, found by name, into a temporary file and serves reads from a
 * FileInputStream over that copy. The constructor blocks until the download ends, because the work
 * runs through SyncThread.runAndWait. The inherited stream stays unset when no item matches, the
 * download throws, or the downloaded file is empty, so isOpen then reports false. close deletes
 * the temporary copy.
 */
package net.privoria.forandroid.onedrive;

import com.microsoft.graph.models.extensions.DriveItem;

import app.format.StreamSource;
import app.text2.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveItemInputStream extends StreamSource {

  private final OneDriveManager manager;
  private File file;

  public DriveItemInputStream(final OneDriveManager manager, String sourceFileName) {
    this.manager = manager;
    final DriveItem item = manager.findItemByName(sourceFileName);
    if(item == null) {
      return;
    }
    // The task sets file and stream on another thread, and runAndWait returns only after the task
    // releases the semaphore, so both are set before the constructor returns.
    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        try {
          file = Files.createTempFile("onedrive");
          FileOutputStream fos = new FileOutputStream(file);
          InputStream is = manager()
              .getGraphClient()
              .me()
              .drive()
              .items(item.id)
              .content()
              .buildRequest()
              .get();
          byte[] buffer = new byte[1024];
          int length;
          while((length = is.read(buffer)) > 0) {
            fos.write(buffer, 0, length);
          }
          is.close();
          fos.close();
          // A zero-length download is treated like a missing file: the copy is removed, so isOpen
          // is false.
          if(file.length() == 0) {
            file.delete();
            file = null;
            // pas de stream car pas de fichier
          }
          else {
            stream = new FileInputStream(file);
          }
        }
        catch(Exception e) {
          manager.reportError(e);
        }
      }
    });
  }

  @Override
  public int read(byte[] buffer) {
    try {
      // A failure here returns 0 instead of throwing.
      return stream.read(buffer,0,buffer.length);
    } catch (IOException e) {
      return 0;
    }
  }

  @Override
  public void close() {
    if(stream != null) {
      try {
        stream.close();
        // The temporary copy is deleted only when a stream was opened over it.
        if(file != null) {
          file.delete();
        }
      } catch (IOException e) {
        // nothing
      }
    }
  }

  protected OneDriveManager manager() {
    return manager;
  }

  @Override
  public boolean isOpen() {
    return stream != null;
  }

}
