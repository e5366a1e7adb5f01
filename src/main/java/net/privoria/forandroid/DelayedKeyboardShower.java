/*
 * Runnable that schedules a KeyboardShowTask on the edit text 300 ms after it runs.
 */
package net.privoria.forandroid;

import android.widget.EditText;

class DelayedKeyboardShower implements Runnable {

  final DisplayScreen screen;

  final EditText editText;

  DelayedKeyboardShower(DisplayScreen screen, EditText editText) {
    this.screen = screen;
    this.editText = editText;
  }

  @Override
  public void run() {
    editText.postDelayed(new KeyboardShowTask(this), 300);
  }

}
