/*
 * Base activity that routes most lifecycle events to the DisplayScreen built in its constructor.
 * onCreate updates stored run statistics, calls onPrepare, sets a default theme when the current
 * one lacks the expected attribute and initializes the screen. It then reads the launch intent
 * into fields and shows any pending step, and onNewIntent repeats those last two steps. onPause
 * posts a self-reposting background runnable on the handler, and onResume removes it. Subclasses
 * fill the hooks handleData, createAction, getPendingAction and onPrepare, which do nothing or
 * return null here.
 */
package net.privoria.forandroid;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.DateTimeFormatter;
import app.settings.BooleanSetting;
import app.settings.LicenceSettings;
import app.settings.LongSetting;
import app.text.phrase.TextSequence;
import app.ui.labels.SyncingText;
import app.report.layout.ColorFilter2;
import ui.layout.step.Step;
import net.privoria.forandroid.ui.ResourceIdHolder;
import net.privoria.forandroid.ui.UiUtils;

import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity {

  private final DisplayScreen screen;

  /**
   * Runs the runnable posted in onPause. onResume removes all its callbacks, so background runs
   * stop while the activity is visible, and onPause clears earlier ones before posting.
   */
  private final Handler handler;

  protected final BooleanSetting useBackgroundAction;

  /**
   * Repeat interval in minutes for the background runnable, read only through getBackgroundDelay,
   * which adds a floor and a default.
   */
  protected final LongSetting backgroundDelay;

  private String customAppUri;

  private long beginTime;

  private String actionExtra;

  private String intentAction;

  private String sharedText;

  private String mimeType;

  public BaseActivity(final ColorFilter2 requirements) {
    super();
    screen = new DisplayScreen(this, requirements);
    handler = new Handler();
    useBackgroundAction = new BooleanSetting("useBackgroundAction");
    backgroundDelay = new LongSetting("backgroundDelay");
  }

  protected long getBeginTime() {
    return beginTime;
  }

  public static int launcherIconId = 0;

  protected String getCustomAppUri() {
    return customAppUri;
  }

  protected String getIntentAction() {
    return intentAction;
  }

  protected String getSharedText() {
    return sharedText;
  }

  protected String getMimeType() {
    return mimeType;
  }

  /**
   * readIntent calls this only for an ACTION_VIEW intent that has data and no customAppUri extra,
   * passing the intent's MIME type, which may be null.
   */
  protected void handleData(final Uri uri, final String mimeType) {
  }

  /**
   * Overwrites every field on each call, so an extra missing from a later intent resets its field
   * to null, or beginTime to 0, instead of keeping the old value. onCreate and onNewIntent call it
   * before getPendingAction.
   */
  protected final void readIntent(final Intent intent) {
    customAppUri = intent.getStringExtra("customAppUri");
    beginTime = intent.getLongExtra("beginTime", 0L);
    actionExtra = intent.getStringExtra("action");
    intentAction = intent.getAction();
    mimeType = intent.getType();
    sharedText = intent.getStringExtra("android.intent.extra.TEXT");

    // Data of a view action (a file opened with the app) goes to handleData
    if (customAppUri == null) {
      boolean isView = intentAction != null && Intent.ACTION_VIEW.equals(intentAction);
      if (isView) {
        Uri intentData = intent.getData();
        if (intentData != null) {
          handleData(intentData, intent.getType());
        }
      }
    }
  }

  protected String getActionExtra() {
    return actionExtra;
  }

  public boolean isUseBackgroundAction() {
    return useBackgroundAction.getEnabled();
  }

  public long getBackgroundDelay() {
    Long delay = backgroundDelay.getLongValue();
    // An unset value or one below 10 minutes falls back to 60: 5 gives 60, while 10 and 30 are
    // kept.
    if (delay == null || (long)delay < 10L) return 60L;
    return delay;
  }

  /**
   * firstTime is true on the first background run after each pause. Returning null, or a step that
   * is not enabled, keeps the runnable from posting itself again.
   */
  protected Step createAction(final boolean firstTime) {
    return null;
  }

  protected Step getPendingAction() {
    return null;
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    getTerminal().dispatchActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Showing the previous page consumes the back press instead of leaving the activity.
    if (getTerminal().showPreviousPage()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Tests only whether the new orientation is portrait or landscape, or the night-mode bits are
    // yes or no, not whether either differs from before. So every configuration change with a
    // defined orientation or night mode triggers a relayout, which is only flagged while settings
    // are open.
    boolean orientationChanged = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    boolean configChanged = orientationChanged || nightMode == Configuration.UI_MODE_NIGHT_YES || nightMode == Configuration.UI_MODE_NIGHT_NO;
    if (configChanged) {
      if (getTerminal().isSettingsOpen()) {
        getTerminal().markLayoutDirty();
      } else {
        getTerminal().layoutScreen();
        getTerminal().layoutParamsByAlign();
      }
    }
  }

  protected void onPrepare() {
  }

  @Override
  protected void onCreate(final Bundle state) {
    super.onCreate(state);

    LicenceSettings licenceSettings = getTerminal().licenceSettings();
    DateTimeFormatter now = getTerminal().getDateFormatter();
    Date nowDate = now.getNow();

    getTerminal().licenceSettings().restoreSetting(licenceSettings.getFirstRunDate());
    Date firstRunDate = licenceSettings.getFirstRunDate().getDate();
    licenceSettings.restoreSetting(licenceSettings.getLastRunDate());
    Date lastRunDate = licenceSettings.getLastRunDate().getDate();
    licenceSettings.restoreSetting(licenceSettings.getRunDaysCount());
    Long runDaysCount = licenceSettings.getRunDaysCount().getLongValue();

    // Stored data can hold a first run date without a day count. The count is then seeded with the
    // days from the first run to now, and the block below may add one more.
    if (runDaysCount == null && firstRunDate != null) {
      int runDays = DateMath.daysBetween(firstRunDate, nowDate);
      runDaysCount = Long.valueOf((long)runDays);
    }
    if (firstRunDate == null) {
      licenceSettings.getFirstRunDate().setDate(nowDate);
      licenceSettings.storeSetting(licenceSettings.getFirstRunDate());
    }
    if (lastRunDate == null) {
      lastRunDate = nowDate;
    }
    // Counts days with at least one run: a missing count starts at 0, otherwise it grows by one
    // when today's calendar day differs from the last run's. Example: a first launch stores 0, a
    // second launch that day keeps 0, one the next day stores 1, and a launch after a gap of
    // several days still adds just one.
    if (runDaysCount == null) {
      runDaysCount = Long.valueOf(0L);
    } else {
      DateField2 day = DateField2.DAY;
      long lastDay = now.truncate(lastRunDate, day);
      long currentDay = now.truncate(nowDate, day);
      if (currentDay != lastDay) {
        Long updatedCount = Long.valueOf((long)runDaysCount + 1L);
        runDaysCount = updatedCount;
      }
    }
    licenceSettings.getRunDaysCount().setLongValue(runDaysCount);
    getTerminal().licenceSettings().storeSetting(licenceSettings.getRunDaysCount());
    licenceSettings.getLastRunDate().setDate(nowDate);
    getTerminal().licenceSettings().storeSetting(licenceSettings.getLastRunDate());

    getTerminal().licenceSettings().restoreSetting(licenceSettings.getRunCount());
    Long runCount = licenceSettings.getRunCount().getLongValue();
    if (runCount == null) {
      runCount = Long.valueOf(0L);
    }
    // Total launches; a missing count is taken as 0, so the first onCreate stores 1.
    licenceSettings.getRunCount().setLongValue(runCount + 1L);
    licenceSettings.storeSetting(licenceSettings.getRunCount());

    // onPrepare runs before the theme check and screen initialization; onResume calls it again, so
    // on a first start it runs twice.
    onPrepare();
    TypedArray themeAttribs = obtainStyledAttributes(ResourceIdHolder.themeStyleable);
    boolean hasTheme = themeAttribs.hasValue(ResourceIdHolder.themeAttribute);
    if (!hasTheme) {
      setTheme(ResourceIdHolder.defaultTheme);
    }
    themeAttribs.recycle();

    // The screen is initialized before readIntent, so handleData and the pending step act on an
    // initialized screen.
    getTerminal().initialize();

    Intent intent = getIntent();
    readIntent(intent);
    Step action = getPendingAction();
    if (action != null) {
      getTerminal().showStep(action);
    }
  }

  @Override
  public void onDestroy() {
    getTerminal().activityDestroyed();
    super.onDestroy();
  }

  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    if (super.onKeyUp(keyCode, event)) {
      return true;
    }
    // The menu key opens the menu only if the superclass did not already handle the key.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      getTerminal().menuKeyPressed();
      return true;
    }
    return false;
  }

  @Override
  protected void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    readIntent(intent);
    Step action = getPendingAction();
    if (action != null) {
      getTerminal().showStep(action);
    }
  }

  @Override
  protected void onPause() {
    getTerminal().activityPaused();
    super.onPause();

    // Runs the background action again and again, or finishes the task once nothing is left to do
    Runnable runnable = new Runnable() {
      // Each onPause builds a fresh runnable, so firstTime is true for its first run and false
      // once it has shown a step.
      boolean firstTime;

      {
        firstTime = true;
      }

      @Override
      public void run() {
        getTerminal().syncState();
        boolean proceed = false;
        // Only an enabled step, created while background runs are allowed, leads to the syncing
        // message, the step itself and a repost after getBackgroundDelay minutes.
        if (isUseBackgroundAction()) {
          if (getTerminal().navigator().canRunInBackground(true)) {
            Step action = createAction(firstTime);
            if (action != null && action.isEnabled(getTerminal())) {
              getTerminal().show(new TextSequence(getTerminal().getLanguage(), SyncingText.INSTANCE));
              getTerminal().showStep(action);
              firstTime = false;
              proceed = true;
              long minutes = getBackgroundDelay();
              long delay = DateMath.minutesToMillis(minutes);
              handler.postDelayed(this, delay);
            }
          }
        } else {
          getTerminal().navigator().canRunInBackground(false);
        }
        // Tasks still listed in ActiveTasks keep the activity from finishing, though this branch
        // does not post the runnable again.
        if (!ActiveTasks.items.isEmpty()) {
          proceed = true;
        }
        // With nothing left, any pending work is cancelled and the lock is taken and released
        // before the task is finished.
        if (!proceed) {
          if (getTerminal().getPending() != null) {
            getTerminal().getPending().cancel();
          }
          try {
            getTerminal().getLock().lock();
          } finally {
            getTerminal().getLock().unlock();
          }
          AndroidCompat.finishTask(BaseActivity.this);
        }
      }
    };

    if (getTerminal().isSettingsOpen()) {
      return;
    }
    // Unless the app closes when the screen goes off, or with the screen on, the first run waits
    // the refresh interval; otherwise it runs at once. Both paths drop anything queued before.
    if (!getTerminal().closesWhenScreenOff() || AndroidCompat.isScreenOn(this)) {
      handler.removeCallbacksAndMessages(null);
      // The first wait uses the screen's refresh minutes; later waits use getBackgroundDelay.
      long delay = DateMath.minutesToMillis(getTerminal().getRefreshMinutes());
      handler.postDelayed(runnable, delay);
    } else {
      handler.removeCallbacksAndMessages(null);
      handler.post(runnable);
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    getTerminal().handlePermissionResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    // A throwable from the superclass resume is swallowed, so the rest of this method still runs.
    try {
      super.onResume();
    } catch (Throwable ignored) {}
    if (!UiUtils.isAwaitingResult()) {
      getTerminal().setActivityStarted(false);
    }
    handler.removeCallbacksAndMessages(null);
    onPrepare();
    // onResume runs on the main thread, so runOnUiThread executes the soft input setup at once
    // rather than queuing it.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AndroidCompat.setSoftInputAdjust(BaseActivity.this);
      }
    });
    getTerminal().onResumeUi();
  }

  @Override
  protected void onStop() {
    super.onStop();
    getTerminal().activityStopped();
  }

  public DisplayScreen getTerminal() {
    return screen;
  }

}
