package net.privoria.forandroid;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.calendar.DateMath;

/**
 * The alarm of the background synchronization: while the background action is on, the app's
 * alarm receiver (alarm.AlarmReceiver, which resynchronizes) goes off every background delay.
 */
public class SyncManager {
  private final BaseActivity activity;

  public SyncManager(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets the alarm from the background settings, or cancels it when the background action is off.
   */
  public void start() {
    AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent().setClassName(activity, activity.getPackageName() + ".alarm.AlarmReceiver");
    PendingIntent alarm = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    if (!activity.isUseBackgroundAction()) {
      alarms.cancel(alarm);
      return;
    }
    long every = DateMath.minutesToMillis(activity.getBackgroundDelay());
    alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + every, every, alarm);
  }
}
