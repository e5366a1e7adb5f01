/*
 * Wraps a step in a `StoreStep` tied to a store identifier and overrides its icon, its command
 * label and sometimes when it shows, based on the license in the context. `isAllowed` and
 * `tryPerform` connect `Action.resolve` to the interface. A success returns true. A failure lets
 * the result act on the given step and returns false.
 */
package app.commands;

import app.core.Context2;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.DaysText;
import app.ui.labels.InstallLicenseLabel;
import app.ui.labels.InstallProLabel;
import app.ui.labels.UpdateLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.Step;
import ui.layout.step.StoreStep;
import app.backup.transfer.Progress;

public class ProDecorators {

  /**
   * Shows only when the base step is enabled and the license status is not active, so it
   * disappears once the licence is active.
   */
  public static final Step wrapUnlock(Step step) {
    return new StoreStep(
      step,
      "com.example.app.pro"
    ) {
      
      @Override
      public boolean isEnabled(Context2 context) {
        if(!super.isEnabled(context)) {
          return false;
        }
        return !context.getLicense().getStatus().isActive();
      }

      @Override
      public IconCode computeState() {
        return Icon2.UNLOCK;
      }
      
      @Override
      protected Text computeCommand() {
        return InstallLicenseLabel.INSTANCE;
      }
  
    };
  }
  /**
   * Shows only when the base step is enabled, the license features are active and the trial is not
   * active.
   */
  public static final Step wrapProAccess(Step step) {
    return new StoreStep(
      step,
      "com.example.app.pro2" ) {

      @Override
      public boolean isEnabled(Context2 context) {
        if(!super.isEnabled(context)) {
          return false;
        }
        if(!context.getLicense().getFeatures().isActive()) {
          return false;
        }
        return !context.getLicense().getTrial().isActive();
      }

      @Override
      public IconCode computeState() {
        return Icon2.PRO;
      }
      
      @Override
      protected Text computeCommand() {
        return InstallProLabel.INSTANCE;
      }

    };
  }

  /**
   * Keeps the base enablement and changes only the icon and the label.
   */
  public static final Step wrapTrialExtension(Step step, Progress progress) {
    return new StoreStep(
      step,
      "com.example.app.trialextension"
    ) {

      @Override
      public IconCode computeState() {
        return Icon2.LEARN;
      }
    
      
      // Builds a new text on each call from `AddLabel`, the current `progress.getFailed()` value
      // as plain text, and `DaysText`, so the label follows the progress value at the time it is
      // asked.
      @Override
      protected Text computeCommand() {
        return new TextSequence(
          AddLabel.INSTANCE, new PlainText(progress.getFailed()), DaysText.INSTANCE
        );
      }
  
    };
  }

  /**
   * Keeps the base enablement and icon and only replaces the command label. It uses the same store
   * identifier as `wrapUnlock`.
   */
  public static final Step wrapProFeature(Step step) {
    return new StoreStep(
      step,
      "com.example.app.pro"
    ) {

      @Override
      protected Text computeCommand() {
        return UpdateLabel.INSTANCE;
      }

    };
  }

  public static final boolean isAllowed(Context2 context, Action action) {
    return action.resolve(context).isSuccess();
  }

  /**
   * Calls `perform` only on a failed result, giving it the step so it can react there. The caller
   * learns the outcome from the returned flag.
   */
  public static final boolean tryPerform(Context2 context, Step step, Action action) {
    Result result = action.resolve(context);
    if(result.isSuccess()) {
      return true;
    }
    result.perform(context, step);
    return false;
  }

  

}
