/*
 * A redirect step that applies a display mode to a value binding through the context's selection
 * when it is resolved. NONE selects the binding. DRAWING selects it when nothing is selected and
 * otherwise toggles it. COLOR continues to a HighlightAction for the binding and value. The step
 * is enabled only while a selection exists and is active, and its key is the value.
 */
package app.picture.effect;

import app.core.Context2;
import app.form.option.DisplayMode;
import app.layout.handler.ValueBinding;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class ApplyModeAction extends RedirectStep {
  private final DisplayMode mode;
  private final ValueBinding target;
  private final Object value;

  public ApplyModeAction(Step parent, DisplayMode mode, ValueBinding binding, Object value) {
    super(parent);
    this.mode = mode;
    this.target = binding;
    this.value = value;
  }

  @Override
  protected Step resolveRedirect(Context2 context) {
    switch (mode) {
      case NONE:
        context.getSelection().select(target);
        return getParent();
      case DRAWING:
        if (!context.getSelection().isSelected()) {
          context.getSelection().select(target);
        } else {
          // When something is already selected, the target is toggled into the selection rather
          // than replacing it.
          context.getSelection().toggle(target, true);
        }
        return getParent();
      case COLOR:
        // Unlike the other cases, COLOR does not touch the selection and hands the binding and
        // value to the highlight step.
        return new HighlightAction(getParent(), target, value);
      // Any other mode returns to the parent and leaves the selection alone.
      default:
        return getParent();
    }
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (context.getSelection() == null) {
      return false;
    }
    if (!context.getSelection().isActive()) {
      return false;
    }
    return true;
  }

  @Override
  public Object getKey() {
    return value;
  }

  @Override
  public IconCode computeState() {
    return Icon2.ADD;
  }
}
