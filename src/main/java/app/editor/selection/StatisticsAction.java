/*
 * Lists the primitive views of a project's form elements that support at least one statistic. Each
 * view gets a toggle per enabled statistic, which adds or removes that statistic on the view. A
 * view that already has an active statistic is shown as a link to a nested step with its statistic
 * menus; other views get a plain title. An optional excluded field leaves out the element that
 * owns it. The step is enabled only when the tree is visible, type editing is allowed, the project
 * is not read-only and at least one target exists.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.stats.spec.Statistic;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.StatisticsText;
import java.util.ArrayList;
import java.util.List;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public final class StatisticsAction
    extends WrappedStep {

  private final Project project;
  private final ValueField excluded;

  public StatisticsAction(Step parent, Project project) {
    // A null exclusion means no element is skipped.
    this(parent, project, null);
  }

  public StatisticsAction(Step parent, Project project, ValueField excluded) {
    super(parent);

    this.project = project;
    this.excluded = excluded;
  }

  @Override
  protected void renderBody(Context2 context) {
    for (AbstractPrimitiveView cell : collectTargets(context)) {

      // The nested step uses the view itself as both its key and its command text.
      if (cell.hasActiveStatistic()) {
        (context.getPage().addLink(new WrappedStep(this) {

              @Override
              protected void renderBody(Context2 context) {
                cell.addStatisticMenus(context, this);
              }

              @Override
              public Object getKey() {
                return cell;
              }

              @Override
              protected Text computeCommand() {
                return cell;
              }
            }))
            .addLabel(cell);
      } else {
        context.getPage().addTitle(cell);
      }

      // Only statistics the view enables get a toggle; the toggle reads the active state live on
      // each render.
      for (Statistic statistic : Statistic.values()) {
        if (!cell.isStatisticEnabled(statistic)) {
          continue;
        }

        context.getPage().addToggle(this, statistic.getFormula(), new BooleanHandler() {

              @Override
              public boolean getValue() {
                return cell.isStatisticActive(statistic);
              }

              @Override
              public void setValue(boolean trigger) {
                if (trigger) {
                  cell.addStatistic(statistic);
                } else {
                  cell.removeStatistic(statistic);
                }
              }
            });
      }
    }
  }

  protected Project getProject() {
    return project;
  }

  protected Iterable<AbstractPrimitiveView> collectTargets(Context2 context) {
    List<AbstractPrimitiveView> plugins = new ArrayList<>();

    for (FormElement child : project.getElements(context)) {
      // Skips only the element whose identity matches the excluded field's owner.
      if (excluded != null && excluded.getOwner2() == child) {
        continue;
      }

      AbstractPrimitiveView plugin = child.getPrimitiveView();
      if (plugin == null) {
        continue;
      }

      // The break ensures each view is added once, however many statistics it enables.
      for (Statistic statistic : Statistic.values()) {
        if (plugin.isStatisticEnabled(statistic)) {
          plugins.add(plugin);
          break;
        }
      }
    }

    return plugins;
  }

  protected EntityView getCurrentTree() {
    return project.getManager();
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (getCurrentTree().isHidden()) return false;
    if (!project.canPerform(context, ActionKind.EDIT_TYPE, null)) return false;
    if (project.isReadOnly()) return false;
    // collectTargets builds a new list on every call, so this walks all project elements again.
    return (!CollectionUtils.isEmpty((Iterable<?>) collectTargets(context)));
  }

  @Override
  public IconCode computeState() {
    return Icon2.STATISTICS;
  }

  @Override
  protected Text computeCommand() {
    return StatisticsText.INSTANCE;
  }
}
