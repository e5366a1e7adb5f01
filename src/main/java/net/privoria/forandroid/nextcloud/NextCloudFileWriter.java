/*
 * Collects written bytes in a local temp file and uploads that file through NextCloudManager only
 * when the writer is closed, then deletes the temp file. A write error marks the writer as failed,
 * and that skips the upload on close.
 */
package net.privoria.forandroid.nextcloud;

import app.format.WritableSink;
import app.text2.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NextCloudFileWriter implements WritableSink {

	private final NextCloudManager manager;
	private final String fileName;
	private FileOutputStream stream;
	private File file;
	private boolean writeFailed;

	public NextCloudFileWriter(NextCloudManager manager, String fileName) {
		super();
		this.manager = manager;
		this.fileName = fileName;
		// If creating the temp file or its stream fails, the error is swallowed and stream stays
		// null, which isOpen reports as false.
		try {
			this.file = Files.createTempFile("nextcloud"); //$NON-NLS-1p$
			this.stream = new FileOutputStream(this.file);
		}
		catch (IOException e) {
		}
	}

	@Override
	public void write(byte[] buffer, int size) {
		try {
			this.stream.write(buffer, 0, size);
		}
		catch (IOException e) {
			this.writeFailed = true;
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		// important: first close temp file, then upload
		try {
			this.stream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		if (!this.writeFailed) {
			this.manager.uploadFile(this.fileName, this.file);
		}
		this.file.delete();
	}

	@Override
	public OutputStream getOutputStream() {
		return this.stream;
	}

	@Override
	public boolean isOpen() {
		return this.stream != null;
	}

}
