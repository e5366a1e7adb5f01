/*
 * Shows the soft keyboard for the shower's edit text, then records that field as the screen's
 * focused edit text.
 */
package net.privoria.forandroid;

class KeyboardShowTask implements Runnable {

  final DelayedKeyboardShower shower;

  KeyboardShowTask(DelayedKeyboardShower shower) {
    this.shower = shower;
  }

  @Override
  public void run() {
    AndroidCompat.showKeyboard(shower.screen.getActivity(), shower.editText);
    shower.screen.focusedEditText = shower.editText;
  }

}
