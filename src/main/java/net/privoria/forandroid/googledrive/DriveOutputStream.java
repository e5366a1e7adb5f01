/*
 * Collects written bytes in a local temporary file and, on close, uploads them as a new Drive file
 * in the working folder, then deletes the previous file of that name. Nothing reaches Drive before
 * close, because writes go straight to the FileOutputStream opened in the constructor. A failed
 * write marks the sink so that close discards the copy instead of uploading it. isOpen is false
 * when the temporary file could not be created or opened.
 */
package net.privoria.forandroid.googledrive;

import com.google.api.client.http.FileContent;

import app.format.WritableSink;
import app.text2.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveOutputStream implements WritableSink {

	private final File tempFile;
	private final FileOutputStream outputStream;
	private final GoogleDriveManager driveManager;
	private final String fileName;
	/**
	 * Set by the first write that throws and never cleared, so one failure cancels the whole
	 * upload.
	 */
	private boolean writeFailed;

	public DriveOutputStream(final GoogleDriveManager driveManager, String fileName) {
		super();
		this.driveManager = driveManager;
		this.fileName = fileName;

		File tempFile = null;
		FileOutputStream outputStream = null;
		try {
			tempFile = Files.createTempFile(GoogleDriveManager.tempFilePrefix);
			outputStream = new FileOutputStream(tempFile);
		} catch (IOException e) {
			// the sink stays closed
		}
		this.tempFile = tempFile;
		this.outputStream = outputStream;
	}

	@Override
	public void write(byte[] src, int count) {
		try {
			this.outputStream.write(src, 0, count);
		} catch (IOException exception) {
			this.writeFailed = true;
			exception.printStackTrace();
		}
	}

	protected GoogleDriveManager getDriveManager() {
		return driveManager;
	}

	@Override
	public void close() {
		try {
			this.outputStream.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}

		// an incomplete local copy leaves the remote file as it was
		if (this.writeFailed) {
			this.tempFile.delete();
			return;
		}
		// the remote file is replaced by the content written locally, once that is uploaded
		com.google.api.services.drive.model.File oldFile = getDriveManager().findFile(fileName);

		try {
			com.google.api.services.drive.model.File newFile = getDriveManager().createFileMetadata(fileName);

			// The content is sent as generic bytes; only the name in the metadata is matched by
			// later lookups.
			FileContent mediaContent = new FileContent("application/octet-stream", this.tempFile);
			newFile = getDriveManager().getDriveService().files().create(newFile, mediaContent).setFields("id").execute();
			// a service that wrote the new content over the old file answers its id: that file stays
			if (oldFile != null && !oldFile.getId().equals(newFile.getId())) {
				getDriveManager().getDriveService().files().delete(oldFile.getId()).execute();
			}

		} catch (IOException exception) {
			getDriveManager().reportError(exception);
		}
		// The temporary copy is removed whether or not the upload succeeded.
		this.tempFile.delete();
	}

	@Override
	public OutputStream getOutputStream() {
		return outputStream;
	}

	@Override
	public boolean isOpen() {
		return outputStream != null;
	}

}
