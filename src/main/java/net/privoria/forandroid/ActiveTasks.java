package net.privoria.forandroid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tasks running off the UI thread (DisplayScreen.runTask); while any runs, BaseActivity keeps
 * the activity open.
 */
public final class ActiveTasks {

  public static final List<Runnable> items = new CopyOnWriteArrayList<>();

  private ActiveTasks() {
  }
}
