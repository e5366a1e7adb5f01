/*
 * Downloads the named remote file into a local temp file during construction, serves reads from
 * that file, and deletes it on close. An empty download counts as absent: the temp file is removed
 * and no stream is opened, so isOpen returns false.
 */
package net.privoria.forandroid.nextcloud;

import app.format.StreamSource;
import app.text2.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class NextCloudInputStream extends StreamSource {
	
	public NextCloudInputStream(NextCloudManager nextCloudManager, String sourceFileName) {
		this.manager = nextCloudManager;
		File file = null;
		try {
			file = Files.createTempFile("nextcloud"); //$NON-NLS-1p$
			nextCloudManager.downloadFile(sourceFileName, file);
			if(file.length() == 0) {
				file.delete();
				return;
			}
			this.stream = new FileInputStream(file);
		}
		catch (IOException e) {
		}
		this.tempFile = file;
	}

	private final NextCloudManager manager;
	private File tempFile;

	@Override
	public int read(byte[] buffer) {
		try {
			return this.stream.read(buffer, 0, buffer.length);
		}
		catch (IOException e) {
		}
		// A read error returns 0 instead of the end-of-stream value.
		return 0;
	}

	@Override
	public void close() {
		if(this.stream != null) {
			try {
				this.stream.close();
				if(this.tempFile != null) {
					this.tempFile.delete();
				}
			}
			catch (IOException e) {
			}
		}
	}
	
	@Override
	public boolean isOpen() {
		return this.stream != null;
	}
	
}
