package h.b.d.io;

import app.core.Context2;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

/**
 * The root of the folders the app reads and writes: the app's own folder (binders), the cache
 * folder, the cloud and mail folders, and the steps that let the user pick or grant them. Callers
 * that name these members otherwise reach them through the default methods.
 */
public interface Storage {
  /** Asks the user for access to the storage, then goes on with the command. */
  void requestAccess(Context2 ctx, Step command);

  /** Lets the user pick a file of the format to import. */
  void pickFile(Context2 ctx, FileFormat format);

  Iterable<CacheStore> listFolders();

  /** The app's own folder, where the binders are. */
  FileTimestamps getAppFolder();

  /** The local folder new documents (photos, copies) are written to: the app's own folder. */
  default FileTimestamps getLocalStore() {
    return getAppFolder();
  }

  FileTimestamps openFolder(String path);

  CacheStore getCacheFolder();

  CacheStore findFolder(String id);

  CacheStore createZipFolder(String zipName);

  CacheStore createMailFolder(String email);

  /** When the remote copy of the folder last changed, or null. */
  Long getRemoteModified(String path);

  /** A step that deletes the files the filter accepts. */
  Step createDeleteStep(Step parent, NameFilter filter);

  /** Adds a step per folder the user may choose; done runs once one is chosen. */
  void addFolderSteps(Context2 ctx, Step parent, Runnable done);

  MenuNode getMenu();

  String pickFolder(String initialPath);

  boolean isVisible();
  boolean isHidden();
  boolean requestPermission();

  void flush();

  /** Checks the remote folders' connections; false when one is down. */
  boolean checkConnections(boolean reconnect);

  default FileTimestamps getTimestamps() {
    return getAppFolder();
  }

  /** The app's own folder, whose access is checked before the user works in it. */
  default FileTimestamps getFolder() {
    return getAppFolder();
  }

  /** True when the app may reach only its own sandboxed storage. */
  boolean isLimitedAccess();

  default boolean isSandboxed() {
    return isLimitedAccess();
  }
}
