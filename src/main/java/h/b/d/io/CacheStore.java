package h.b.d.io;

import app.core.Context2;
import app.text.phrase.Text;
import java.util.Date;

/**
 * A folder of files, local or remote (a cloud drive, the media store): lists, reads, writes and
 * deletes files by path. Callers that name these members otherwise reach them through the default
 * methods.
 */
public interface CacheStore {
  String getId();

  /** Shows the folder on the page being drawn (its title, its location). */
  void applySession(Context2 session);

  /** Fetches the file at url into the folder under path. */
  void upload(String url, String path);

  void close();

  /** Why the folder cannot be written, shown when hasWriteAccess is false. */
  Text getWriteRequirement();

  /** Why the folder cannot be read, shown when isAvailable is false. */
  Text getReadRequirement();

  ByteSink createOutputStream(String path);
  ByteStream openInputStream(String path);

  boolean isRemote();
  boolean isAvailable();
  boolean hasWriteAccess();

  /** Copies the stream into the file at path and closes the stream; false when that failed. */
  boolean copyFrom(String path, ByteStream stream);

  void delete(String path, boolean useTrash, boolean ignoreMissing);

  /** Null when the file is missing. */
  Date getLastModified(String path);

  Iterable<String> listFilesByExtension(String extension);
  Iterable<String> listFiles();

  default ByteSink openFile(String path) {
    return createOutputStream(path);
  }

  default ByteSink getSink(String path) {
    return createOutputStream(path);
  }

  default ByteSink openFor(String path) {
    return createOutputStream(path);
  }

  default ByteSink openWrite(String path) {
    return createOutputStream(path);
  }

  default ByteStream read(String path) {
    return openInputStream(path);
  }

  default ByteStream openStream(String path) {
    return openInputStream(path);
  }
  default Date timestampOf(String path) {
    return getLastModified(path);
  }
  default ByteStream lookup(String path) {
    return openInputStream(path);
  }

  default ByteStream openRead(String path) {
    return openInputStream(path);
  }

  default boolean write(String path, ByteStream stream) {
    return copyFrom(path, stream);
  }

  /** Other names callers give copyFrom: each writes the stream to path, false when that failed. */
  default boolean isCompatible(String path, ByteStream stream) {
    return copyFrom(path, stream);
  }
  default boolean canStore(String path, ByteStream stream) {
    return copyFrom(path, stream);
  }
  default boolean isCopyable(String path, ByteStream stream) {
    return copyFrom(path, stream);
  }
  default boolean isValid(String path, ByteStream stream) {
    return copyFrom(path, stream);
  }
  default boolean validate(String path, ByteStream stream) {
    return copyFrom(path, stream);
  }
  default void discard(String path, boolean useTrash, boolean ignoreMissing) {
    delete(path, useTrash, ignoreMissing);
  }
  default Date getTimestamp(String path) {
    return getLastModified(path);
  }

  default Date getModified(String path) {
    return getLastModified(path);
  }

  default Date getFileDate(String path) {
    return getLastModified(path);
  }

  default Iterable<String> getCachedNames(String extension) {
    return listFilesByExtension(extension);
  }

  default Iterable<String> getFileNames() {
    return listFiles();
  }

  default Iterable<String> getAllNames() {
    return listFiles();
  }

  default void download(String url, String path) {
    upload(url, path);
  }

  default boolean canRead() {
    return isAvailable();
  }

  default boolean canWrite() {
    return hasWriteAccess();
  }

  /** Shows the folder's location on the page being drawn. */
  default void appendPath(Context2 session) {
    applySession(session);
  }

  default void render(Context2 session) {
    applySession(session);
  }
}
