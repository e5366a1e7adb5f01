package net.privoria.forandroid.ui;

import android.content.DialogInterface;

import app.text.phrase.Text;
import net.privoria.forandroid.DisplayScreen;

/**
 * A panel that edits one value: what is entered is committed when the panel is validated or
 * closed, and the page is then shown again.
 */
public abstract class Cell extends BasePanel {

  private boolean committed;

  public Cell(DisplayScreen terminal, Text buttonCaption) {
    super(terminal, buttonCaption);
    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (!committed) {
          commit();
        }
        committed = false;
        getTerminal().reexecute();
      }
    });
  }

  /**
   * Writes what is entered back to the value; true when the panel may close.
   */
  protected abstract boolean commit();

  @Override
  protected boolean onValidate() {
    committed = commit();
    return committed;
  }
}
