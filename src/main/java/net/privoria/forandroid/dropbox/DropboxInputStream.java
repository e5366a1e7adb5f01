/*
 * Downloads the whole remote file into a temporary file while it is constructed, then serves reads
 * from that file and deletes it on close.
 */
package net.privoria.forandroid.dropbox;

import app.format.StreamSource;
import app.text2.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DropboxInputStream extends StreamSource {

	public DropboxInputStream(DropboxManager manager, String sourceFileName) {
		this.manager = manager;
		File temp = null;
		try {
			temp = Files.createTempFile("dropbox");
			getManager().downloadFile(sourceFileName, temp);
			// An empty download counts as no file: the temp file is removed and the stream stays
			// null, so isOpen() reports false.
			if (temp.length() == 0) {
				temp.delete();
				return;
			}
			stream = new FileInputStream(temp);
		}
		catch (IOException e) {
		}
		tempFile = temp;
	}

	@Override
	public boolean isOpen() {
		return stream != null;
	}

	@Override
	public int read(byte[] data) {
		try {
			// Returns 0 instead of throwing when the read fails; FileInputStream itself gives -1
			// at end of file.
			return stream.read(data, 0, data.length);
		}
		catch (IOException e) {
		}
		return 0;
	}

	@Override
	public void close() {
		try {
			if (stream != null) {
				stream.close();
			}
			if (tempFile != null) {
				tempFile.delete();
			}
		}
		catch (IOException e) {
		}
	}

	protected DropboxManager getManager() {
		return manager;
	}

	private final DropboxManager manager;
	private File tempFile;
}
