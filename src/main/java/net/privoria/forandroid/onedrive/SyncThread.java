/*
 * Runs a task on a new thread and blocks the caller on a shared zero-permit semaphore until the
 * task releases it. The release comes from run's finally block, or for tasks flagged no-release,
 * from an explicit release call. runLock serializes callers, so each permit meets exactly one
 * waiter.
 */
package net.privoria.forandroid.onedrive;

import java.util.concurrent.Semaphore;

public class SyncThread extends Thread {

  private static final Semaphore semaphore = new Semaphore(0, true);
  /** Lets only one runAndWait at a time start a task and wait for its release. */
  private static final Object runLock = new Object();
  protected final SyncRunnable runnable;

  public SyncThread(SyncRunnable runnable) {
    super(runnable);
    this.runnable = runnable;
  }

  protected static void release() {
    semaphore.release();
  }

  public static void runAndWait(SyncRunnable syncRunnable) {
    synchronized(runLock) {
      new SyncThread(syncRunnable).start();
      waitForRelease();
    }
  }

  protected static void waitForRelease() {
    try {
      semaphore.acquire();
    }
    catch(InterruptedException e) {
      // nothing
    }
  }

  @Override
  public void run() {
    try {
      super.run();
    }
    finally {
      // The finally block runs even when the task throws, so the caller is not left blocked.
      if(!runnable.isNoReleaseAtEnd()) {
        release();
      }
    }
  }

}
