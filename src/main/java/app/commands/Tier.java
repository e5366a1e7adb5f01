/*
 * Gates an action by license state. The only tier, `PRO`, is always enabled. It yields
 * `Result.SUCCESS` when the license status is active and otherwise a failing result whose
 * `perform` does nothing.
 */
package app.commands;

import app.core.Context2;
import ui.layout.step.Step;

public enum Tier {
  
  PRO("pro") {

    @Override
    public boolean isEnabled(Context2 context) {
      return true;
    }

    @Override
    public Result resolve(Context2 context, Action action) {
      if(context.getLicense().getStatus().isActive()) {
        return Result.SUCCESS;
      }
      // A fresh failing result is built on each call, so a failed `resolve` never returns the
      // shared `SUCCESS` instance.
      return new Result() {
      
        @Override
        public void perform(Context2 context, Step step) {
        }
      
      };
    }
    
  };
  
  private final String code;
  
  private Tier(String code) {
    this.code = code;
  }
  
  public abstract boolean isEnabled(Context2 context);

  public abstract Result resolve(Context2 context, Action action);

}
