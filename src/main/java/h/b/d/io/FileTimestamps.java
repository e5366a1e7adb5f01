package h.b.d.io;

import crypt.store.BlockDevice;

/**
 * A CacheStore that also tracks per-path timestamps and opens block devices.
 */
public interface FileTimestamps extends CacheStore {
  BlockDevice openDevice(String key);

  String resolveKey(String key);

  long timestampOf(String path);

  void relate(String sourcePath, String targetPath);

  Long latestTimestamp();
}
