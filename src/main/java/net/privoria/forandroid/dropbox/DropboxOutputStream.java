/*
 * Buffers everything written into a temporary file, uploads it to Dropbox under the given name
 * when closed, then deletes the temp file.
 */
package net.privoria.forandroid.dropbox;

import app.format.WritableSink;
import app.text2.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DropboxOutputStream implements WritableSink {

	public DropboxOutputStream(DropboxManager manager, String fileName) {
		this.manager = manager;
		this.fileName = fileName;
		File temp = null;
		FileOutputStream stream = null;
		try {
			temp = Files.createTempFile("dropbox");
			stream = new FileOutputStream(temp);
		}
		catch (IOException e) {
		}
		this.tempFile = temp;
		this.stream = stream;
	}

	@Override
	public boolean isOpen() {
		return stream != null;
	}

	@Override
	public void write(byte[] data, int size) {
		try {
			stream.write(data, 0, size);
		}
		catch (IOException e) {
			// A failed write marks the whole file as bad, so close() skips the upload and a
			// partial file never overwrites the remote one.
			writeFailed = true;
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		try {
			stream.close();
			if (!writeFailed) {
				getManager().uploadFile(fileName, tempFile);
			}
			// The temp file is deleted whether or not the upload ran; uploadFile() reports its own
			// errors instead of throwing.
			tempFile.delete();
		}
		catch (IOException e) {
		}
	}

	protected DropboxManager getManager() {
		return manager;
	}

	private final DropboxManager manager;
	private final String fileName;
	private final File tempFile;
	private final FileOutputStream stream;
	private boolean writeFailed;

	@Override
	public FileOutputStream getOutputStream() {
		return stream;
	}

}
