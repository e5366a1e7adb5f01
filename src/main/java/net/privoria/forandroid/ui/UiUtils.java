package net.privoria.forandroid.ui;

/**
 * Whether the app waits for the result of an activity it started: DisplayScreen sets it when it
 * starts one for a result and clears it when the result comes. BaseActivity.onResume forgets a
 * started activity only when no result is awaited.
 */
public final class UiUtils {

  private static volatile boolean awaitingResult;

  private UiUtils() {
  }

  public static boolean isAwaitingResult() {
    return awaitingResult;
  }

  public static void setAwaitingResult(boolean awaitingResult) {
    UiUtils.awaitingResult = awaitingResult;
  }
}
