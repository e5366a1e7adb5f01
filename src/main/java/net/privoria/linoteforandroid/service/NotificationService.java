package net.privoria.linoteforandroid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.binder.BinderFeature;
import app.calendar.DateMath;
import app.core.Language;
import app.history.Sample;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import h.b.d.io.CsvReader;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.LineReader2;
import h.b.d.io.StringLineWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.privoria.forandroid.NotificationRegistry;
import net.privoria.linoteforandroid.R;

/**
 * Started service only; the minute tick runs on the static handler while an instance is set.
 */
public class NotificationService extends Service {
  private static NotificationService instance;

  private static final android.os.Handler handler = new android.os.Handler();

  /**
   * One-minute tick used by the notification service.
   */
  private static final Runnable minuteTickRunnable = new Runnable() {
    @Override
    public void run() {
      // Milliseconds elapsed since the start of the minute; the next tick lands on the next minute.
      long processingMillis = dispatchDueNotifications();
      // Example: a return of 1_250 gives a 58_750 ms delay; a return of 0 gives a full 60 s, and
      // the clamp stops a negative delay.
      long nextTickInMillis = Math.max(0L, 60_000L - processingMillis);
      handler.postDelayed(this, nextTickInMillis);
    }
  };

  /**
   * Seconds-of-minute helper for alarm scheduling.
   *
   * @return Current second value (0..59)
   */
  public static int getSecondOfMinute() {
    var cal = Calendar.getInstance();
    cal.setTime(new Date());

    return cal.get(Calendar.SECOND);
  }

  /**
   * Minute epoch millis for the scheduler heartbeat.
   *
   * @return Epoch millis truncated to the start of the current minute
   */
  public static long currentMinuteMillis() {
    var cal = Calendar.getInstance();
    cal.setTime(new Date());
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);

    return cal.getTime().getTime();
  }

  /**
   * Requires a non-null instance; the only shown caller checks it first.
   */
  protected static void showNotification(Sample notificationItem) {

    // Example: text "x" with count 7 gives "x:7".
    String customAppUri = notificationItem.text + ":" + notificationItem.count;

    Language language = Language.parse(Locale.getDefault().toString());

    NotificationManager notificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String bindersLabelForAndroid = StringUtils.capitalizeFirst(BinderFeature.bindersLabel.render(language));
      // The channel id must match the builder's below; recreating an existing channel does not
      // duplicate it.
      NotificationChannel notificationChannel = new NotificationChannel("binders", bindersLabelForAndroid, NotificationManager.IMPORTANCE_DEFAULT);

      notificationManager.createNotificationChannel(notificationChannel);
    }

    final Context context = instance.getBaseContext();

    var intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    intent.putExtra("customAppUri", customAppUri);
    // FLAG_IMMUTABLE is required on Android 12 and later. The count is the request code too:
    // under one code, FLAG_UPDATE_CURRENT gives every notification the same intent with the last
    // item's link, so each would open the last record.
    var pendingIntent = PendingIntent.getActivity(instance, notificationItem.count, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    var builder = new NotificationCompat.Builder(instance, "binders");
    builder.setSmallIcon(R.drawable.ic_notification);
    builder.setAutoCancel(true);
    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("event");
    if (StringUtils.isNullOrEmpty(notificationItem.title) == false)
      builder.setContentTitle(notificationItem.title);
    builder.setContentIntent(pendingIntent);
    // The count is the notification id, so a later item with the same count replaces the shown
    // one.
    notificationManager.notify(notificationItem.count, builder.build());
  }

  /**
   * Dispatch notifications for the current minute.
   *
   * <p>Notifications older than the current minute are dropped; those falling within the current
   * minute are shown and removed from the pending list.
   *
   * @return Milliseconds elapsed since the start of the current minute, or 0 when nothing was processed
   */
  static long dispatchDueNotifications() {
    if (instance == null)
      return 0;

    var pendingNotifications = NotificationRegistry.pendingNotifications;
    synchronized (pendingNotifications) {
      if (pendingNotifications.isEmpty())
        return 0;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Context context = instance.getBaseContext();
        if (context != null) {
          var notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          // When notifications are disabled, nothing is removed; once they are enabled again,
          // items whose minute has passed are dropped unshown.
          if (notificationManager != null && notificationManager.areNotificationsEnabled() == false)
            return 0;
        }
      }

      long currentMinuteTime = currentMinuteMillis();
      long nextMinuteTime = currentMinuteTime + DateMath.secondsToMillis(60L);

      var iterator = pendingNotifications.iterator();
      while (iterator.hasNext()) {
        var notification = iterator.next();
        var dateTime = notification.timestamp;
        if (dateTime >= nextMinuteTime)
          break;

        // Items from past minutes are discarded without being shown.
        if (dateTime < currentMinuteTime) {
          iterator.remove();
          continue;
        }

        iterator.remove();
        showNotification(notification);
      }

      // Example: minute start 10:15:00.000 and now 10:15:00.180 give 180.
      return new Date().getTime() - currentMinuteTime;
    }
  }

  protected File getCacheFile() {
    // The system may delete cache files, which loses the saved pending list.
    return new File(getBaseContext().getCacheDir(), "notifications.bin");
  }

  /**
   * Persist pending notifications as comma-separated lines in the cache file.
   */
  @Override
  public void onDestroy() {
    try {
      var pendingNotifications = NotificationRegistry.pendingNotifications;
      synchronized (pendingNotifications) {
        // Holding the lock keeps the list from changing mid-write; fields are written as
        // timestamp, title, text, count, the order onStartCommand reads.
        var fileOutputStream = new FileOutputStream(getCacheFile());
        var outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        var writer = new BufferedWriter(outputStreamWriter);

        for (var notification : pendingNotifications) {
          var joiner = new DelimitedJoiner(',');
          joiner.appendField(String.valueOf(notification.timestamp));
          joiner.appendField(notification.title);
          joiner.appendField(notification.text);
          joiner.appendField(String.valueOf(notification.count));

          var result = new StringLineWriter();
          joiner.writeTo(result);
          writer.write(result.toString());
          writer.newLine();
        }

        writer.close();
        outputStreamWriter.close();
      }
    }
    catch (Throwable th) {
      // Write errors are ignored.
    }

    handler.removeCallbacks(minuteTickRunnable);
    stopSelf();
    super.onDestroy();
    NotificationService.instance = null;
  }

  /**
   * Reload pending notifications from the cache file when no instance runs, then schedule the
   * minute tick at the start of the next minute.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      var pendingNotifications = NotificationRegistry.pendingNotifications;
      // Only a start without a running instance reloads the saved list.
      if (instance == null) synchronized (pendingNotifications) {
        // A missing file throws here, before the clear, so the in-memory list is kept.
        var fileInputStream = new FileInputStream(getCacheFile());
        var inputStreamReader = new InputStreamReader(fileInputStream);
        var reader = new BufferedReader(inputStreamReader);

        pendingNotifications.clear();

        String line;
        while ((line = reader.readLine()) != null) {
          var record = new ArrayList<String>();
          var fileLine = line;
          // Returns the same line on every call, so each file line is parsed as a record of its
          // own.
          LineReader2 lineSource = new LineReader2() {
            @Override
            public void close() {
            }

            @Override
            public String readLine() {
              return fileLine;
            }
          };
          var csv = new CsvReader(lineSource, ',');
          CollectionUtils2.addAll(record, csv.readRecord());

          var notification = new Sample();
          // A malformed line throws and stops the load; records read before it stay.
          notification.timestamp = Long.valueOf(record.get(0));
          notification.title = record.get(1);
          notification.text = record.get(2);
          notification.count = Integer.valueOf(record.get(3));
          NotificationRegistry.pendingNotifications.add(notification);
        }

        reader.close();
        fileInputStream.close();
      }
    }
    catch (Throwable th) {
      // Keep startup tolerant when previous state is missing or corrupt.
    }

    // Set after loading, so the first tick sees the restored list.
    instance = this;

    // Repeated start commands would otherwise queue several ticks.
    handler.removeCallbacks(minuteTickRunnable);

    // Example: at second 42 the first tick comes 18 s later, at the next minute start.
    int timer = 60 - getSecondOfMinute();
    if (timer < 0)
      timer += 60;
    handler.postDelayed(minuteTickRunnable, timer * 1000);

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
