package net.privoria.forandroid.ui;

/**
 * Whether the app waits for the result of an activity it started: DisplayScreen sets it when it
 * starts one for a result and clears it when the result comes. BaseActivity.onResume forgets a
 * started activity only when no result is awaited.
 */
public final class UiUtils {

  private static volatile boolean ready;

  private UiUtils() {
  }

  public static boolean isReady() {
    return ready;
  }

  public static void setReady(boolean awaitingResult) {
    ready = awaitingResult;
  }
}
