/*
 * A task for SyncThread that states whether the thread releases the waiting caller when run ends,
 * or whether the task will call release itself later, as asynchronous callbacks do.
 */
package net.privoria.forandroid.onedrive;

public abstract class SyncRunnable implements Runnable {

  private final boolean noReleaseAtEnd;

  public SyncRunnable(boolean noReleaseAtEnd) {
    this.noReleaseAtEnd = noReleaseAtEnd;
  }

  public SyncRunnable() {
    this(false);
  }

  public boolean isNoReleaseAtEnd() {
    return noReleaseAtEnd;
  }

  protected void release() {
    SyncThread.release();
  }

}
