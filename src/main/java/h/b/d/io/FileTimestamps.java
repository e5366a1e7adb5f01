package h.b.d.io;

import crypt.store.BlockDevice;

/**
 * A local folder that holds binders: besides the files, it opens their block devices and knows
 * sizes and free space.
 */
public interface FileTimestamps extends CacheStore {
  /** The block device of the binder file name. */
  BlockDevice openStore(String name);

  /** The path shown to the user for a file name. */
  String displayPath(String name);

  long fileSize(String name);

  /** Renames a file, replacing the target. */
  void move(String source, String target);

  /** Free bytes, or null when unknown. */
  Long usableSpace();

  default BlockDevice openDevice(String name) {
    return openStore(name);
  }

  default BlockDevice getDevice(String name) {
    return openStore(name);
  }

  default BlockDevice locate(String name) {
    return openStore(name);
  }

  default BlockDevice getFile(String name) {
    return openStore(name);
  }

  default BlockDevice getEntry(String name) {
    return openStore(name);
  }

  default BlockDevice resolve(String name) {
    return openStore(name);
  }

  default BlockDevice find(String name) {
    return openStore(name);
  }

  default long getSize(String name) {
    return fileSize(name);
  }

  default long sizeOf(String name) {
    return fileSize(name);
  }

  default long length(String name) {
    return fileSize(name);
  }

  default Long getFreeSpace() {
    return usableSpace();
  }
}
