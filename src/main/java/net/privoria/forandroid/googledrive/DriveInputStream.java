/*
 * Reads a Drive file by name by first downloading its whole content into a local temporary file
 * and then serving reads from that copy. The constructor does all the network work: it looks the
 * file up through GoogleDriveManager, downloads it, and opens the inherited stream only when the
 * download produced at least one byte, so isOpen tells whether there is anything to read. close
 * releases the stream and removes the copy.
 */
package net.privoria.forandroid.googledrive;

import com.google.api.services.drive.Drive;

import app.format.StreamSource;
import app.text2.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DriveInputStream extends StreamSource {

	private File cacheFile;

	public DriveInputStream(GoogleDriveManager driveManager, String sourceFileName) {
		com.google.api.services.drive.model.File remoteFile = driveManager.findFile(sourceFileName);
		if (remoteFile == null) {
			return;
		}
		try {
			Drive.Files.Get downloadLink = driveManager.getDriveService().files().get(remoteFile.getId());
			try {
				// the remote content is downloaded into a local cache file which is then read
				File cacheFile = Files.createTempFile(GoogleDriveManager.tempFilePrefix);
				this.cacheFile = cacheFile;
				FileOutputStream localOutput = new FileOutputStream(cacheFile);
				downloadLink.executeMediaAndDownloadTo(localOutput);
				localOutput.close();
				// An empty download is treated like a missing file: the copy is removed and the
				// stream stays null.
				if (this.cacheFile.length() == 0) {
					this.cacheFile.delete();
					this.cacheFile = null;
					return;
				}
				stream = new FileInputStream(this.cacheFile);
			} catch (IOException e) {
				// the stream stays closed
			}
		} catch (Exception e) {
			driveManager.reportError(e);
		}
	}

	@Override
	public int read(byte[] buffer) {
		try {
			return stream.read(buffer, 0, buffer.length);
		} catch (IOException e) {
			// A read failure gives 0 bytes read rather than an exception.
			return 0;
		}
	}

	@Override
	public void close() {
		if (stream != null) {
			try {
				stream.close();
				if (cacheFile != null) {
					cacheFile.delete();
				}
			} catch (IOException e) {
				// ignored
			}
		}
	}

	@Override
	public boolean isOpen() {
		return stream != null;
	}

}
