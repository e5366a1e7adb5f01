/*
 * Handles an alarm broadcast by passing it to the live activity's terminal, if any, then bringing
 * the main activity forward with a resynchronize action.
 */
package net.privoria.linoteforandroid.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.privoria.forandroid.BaseActivity;
import net.privoria.linoteforandroid.LinoteActivity;

public class AlarmReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Null when no activity instance exists, so the terminal call is skipped.
    BaseActivity activity = LinoteActivity.instance;
    if (activity != null)
      activity.getTerminal().onAlarm();
    Intent relaunch = new Intent(context, LinoteActivity.class);
    // A receiver context has no task, so NEW_TASK is required.
    relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    relaunch.setAction("resynchronize");
    context.startActivity(relaunch);
  }
}
