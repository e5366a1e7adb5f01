/*
 * Writes files into the device's public Downloads collection through Android's MediaStore, as a
 * write-only store. Reading, listing, deleting and uploading do nothing or return empty or null
 * results, and isAvailable() is false. createOutputStream() takes a stream from
 * openDownloadStream(), which reuses a content URI remembered in MediaUrlCache for the same name
 * or inserts a new Downloads entry. It wraps that stream as a sink whose IO errors become
 * InvalidColorException. copyFrom() pipes a source into such a sink in 64 KiB chunks.
 */
package net.privoria.forandroid.storage;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.core.Context2;
import app.core.InvalidColorException;
import h.b.d.io.ByteSink;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.DeprecatedFeature;
import app.ui.labels.FileWriteErrorLabels;
import app.ui.labels.FolderNotWritableText;
import app.format.StreamSource;
import app.format.WritableSink;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import net.privoria.forandroid.MediaUrlCache;

public class MediaStoreFolder implements CacheStore {

	public MediaStoreFolder(Context context, MediaUrlCache urlManager) {
		this.context = context;
		this.urlManager = urlManager;
	}

	@Override
	public String getId() {
		return "media_download";
	}

	@Override
	public Text getWriteRequirement() {
		return FolderNotWritableText.INSTANCE;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public boolean copyFrom(String fileName, ByteStream binaryLoader) {
		// Returns false before copying when the source is missing or closed, or when no open sink
		// can be made.
		if (binaryLoader == null) {
			return false;
		}
		if (!binaryLoader.isOpen()) {
			return false;
		}
		ByteSink outputStream = createOutputStream(fileName);
		if (outputStream == null) {
			return false;
		}
		if (!outputStream.isOpen()) {
			return false;
		}

		int bufferSize = 65536;
		byte[] buffer = new byte[bufferSize];
		for (;;) {
			int read = binaryLoader.read(buffer);
			if (read <= 0) {
				break;
			}
			outputStream.write(buffer, read);
		}
		binaryLoader.close();
		outputStream.close();
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public ByteSink createOutputStream(String fileName) {
		try {
			// First tries the URI remembered for this name. If that gives no stream, for instance
			// because the entry was removed, it inserts a fresh Downloads entry.
			OutputStream tempOutputStream = openDownloadStream(fileName, false);
			if (tempOutputStream == null) {
				tempOutputStream = openDownloadStream(fileName, true);
			}
			if (tempOutputStream == null) {
				return null;
			}

			final OutputStream out = tempOutputStream;

			return new WritableSink() {

				@Override
				public boolean isOpen() {
					return out != null;
				}

				@Override
				public void write(byte[] value, int size) {
					if (out == null) {
						return;
					}
					try {
						out.write(value, 0, size);
						// Flushing after every chunk hands the data to the provider at once rather
						// than at close.
						out.flush();
					}
					catch (IOException e) {
						wrapError(e);
					}
				}

				@Override
				public void close() {
					if (out == null) {
						return;
					}
					// The closed flag makes close() idempotent, so a second call does not close
					// the stream again.
					if (closed) {
						return;
					}
					closed = true;
					try {
						out.close();
					}
					catch (IOException e) {
						wrapError(e);
					}
				}

				@Override
				public OutputStream getOutputStream() {
					return out;
				}

				protected final void wrapError(Exception e) {
					// The sink methods declare no checked exceptions, so errors leave as an
					// unchecked InvalidColorException carrying the file-write error label.
					throw new InvalidColorException(e, FileWriteErrorLabels.INSTANCE, true, false);
				}

				private boolean closed;

			};
		}
		catch (Throwable e) {
		}
		return null;
	}

	@Override
	public ByteStream openInputStream(String name) {
		return StreamSource.EMPTY;
	}

	@Override
	public Iterable<String> listFilesByExtension(String extension) {
		return null;
	}

	@Override
	public Date getLastModified(String fileName) {
		return null;
	}

	@SuppressLint("NewApi")
	protected OutputStream openDownloadStream(String fileName, boolean reset) {
		ContentResolver contentResolver = getContext().getContentResolver();
		Uri uri = getUrlManager().getUrl(Environment.DIRECTORY_DOWNLOADS, fileName);
		// With reset, or when nothing is cached for the name, a new Downloads entry is inserted
		// and its URI is cached for the next call.
		if (reset || uri == null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
			contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
			uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
			if (uri == null) {
				return null;
			}
			getUrlManager().putUrl(Environment.DIRECTORY_DOWNLOADS, fileName, uri);
		}
		try {
			return contentResolver.openOutputStream(uri);
		}
		catch (FileNotFoundException e) {
			// A missing file behind a remembered URI returns null, so the caller can retry with
			// reset. On that retry the same failure is thrown.
			if (reset) {
				throw new InvalidColorException(e, FileWriteErrorLabels.INSTANCE, true, false);
			}
			return null;
		}
		catch (Exception e) {
			throw new InvalidColorException(e, FileWriteErrorLabels.INSTANCE, true, false);
		}
	}

	@Override
	public void upload(String url, String fileName) {
	}

	@Override
	public void delete(String fileName, boolean useTrash, boolean ignoreMissing) {
	}

	@Override
	public Iterable<String> listFiles() {
		return null;
	}

	@Override
	public void close() {
	}

	@Override
	public void applySession(Context2 session) {
		session.getNavigation().setTitle(Phrases.DOWNLOADS_FOLDER);
	}

	@Override
	public Text getReadRequirement() {
		return DeprecatedFeature.instance;
	}

	@Override
	public boolean hasWriteAccess() {
		// Writing needs Android 10 (API 29) or later, where MediaStore.Downloads and RELATIVE_PATH
		// exist.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	@Override
	public boolean isRemote() {
		return false;
	}

	protected Context getContext() {
		return context;
	}

	protected MediaUrlCache getUrlManager() {
		return urlManager;
	}

	private final Context context;
	private final MediaUrlCache urlManager;

}
