/*
 * A base result that reports failure and whose `perform` does nothing. `SUCCESS` is a shared
 * instance whose `isSuccess` returns true, and callers compare outcomes through `isSuccess`.
 */
package app.commands;

import app.core.Context2;
import ui.layout.step.Step;

public class Result {

  public void perform(Context2 context, Step step) {
    
  }

  public boolean isSuccess() {
    return false;
  }
  
  public static final Result SUCCESS = new Result() {
    
    public boolean isSuccess() {
      return true;
    }
    
  };

}
