/*
 * Handles the broadcast sent after a chooser selection by copying the chosen component's package
 * and class names into two static fields. These keep their values until clearChoice or the next
 * selection, and a broadcast without extras or without the chosen component leaves them unchanged.
 */
package net.privoria.forandroid;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers which component the user picked from a chooser.
 */
public class ChoiceReceiver extends BroadcastReceiver {

  public static String chosenPackage;

  public static String chosenClass;

  public static void clearChoice() {
    chosenPackage = null;
    chosenClass = null;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent == null) {
      return;
    }
    if (intent.getExtras() == null) {
      return;
    }
    ComponentName component = (ComponentName)intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
    if (component == null) {
      return;
    }
    chosenPackage = component.getPackageName();
    chosenClass = component.getClassName();
  }

}
