package net.privoria.forandroid;

import android.app.Activity;

import java.io.File;

/**
 * The app's own folders.
 */
public final class AppFolders {

  private AppFolders() {
  }

  /**
   * The private folder that holds the app's data files.
   */
  public static File getDataFolder(Activity activity) {
    return activity.getFilesDir();
  }
}
