package h.b.d.io;

import app.core.Context2;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

/**
 * Entry point to the cache stores. Several lookups map a key to a CacheStore, and timestamps are
 * themselves a CacheStore.
 */
public interface Storage {
  void record(Context2 ctx, Step step);
  void saveFormat(Context2 ctx, FileFormat format);
  Iterable<CacheStore> allCaches();

  FileTimestamps timestamps();
  FileTimestamps timestampsFor(String text);

  CacheStore defaultCache();
  CacheStore cacheFor(String key);
  CacheStore cacheNamed(String key);
  CacheStore cacheOf(String key);

  Long lastModified(String text);

  Step filter(Step step, NameFilter filter);

  void schedule(Context2 ctx, Step step, Runnable runnable);
  MenuNode buildMenu();

  String resolve(String text);
  boolean isReady();
  boolean isDirty();
  boolean hasChanges();

  void flush();
  boolean trySet(boolean flag);
}
