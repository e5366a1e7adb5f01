/*
 * Sets up a fresh project model under the next binder file name, shows its title, then hands off
 * to a final redirect step that recalculates. The redirect builds a plan for the given scenario
 * kind over the model's registry. It marks every accessible project's renderer and its entity type
 * renderers as pending calculation, then releases the plan cache and leads to a reminder step for
 * the same model. The model's in-progress flag stays true from setup until that recalculation
 * ends.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.io.SyncState;
import app.model.tree.ProjectModel;
import app.query.plan.PlanBuilder;
import app.query.plan.ScenarioKind;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import ui.layout.step.RedirectStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class FirstSyncTask
    extends ResolveStep
{
  public FirstSyncTask(Step parent, ScenarioKind kind, LocalizedText text) {
    super(parent);
    this.taskFactory = kind;
    this.settings = text;
  }

  @Override
  protected Step resolveNext(final Context2 ctx) {
    final SyncState timestamps = ctx.getSyncState();

    String nextName = new BinderFileNames(timestamps.getTimestamps())
        .nextFileName();

    // workspace stays null until this line runs, so getManager and the redirect below depend on
    // resolveNext having been called first.
    workspace = ProjectModel.createNew(
        timestamps.getTimestamps().getEntry(nextName), nextName);

    getWorkspace().processDocument(ctx);
    getWorkspace().setInProgress(true);

    // Empty custom text falls back to the scenario kind's own title, and the chosen text goes both
    // to the configuration and to the page heading.
    Text tx = getSettings().isEmpty() ?
        getTaskFactory().getTitle() :
        getSettings();

    getWorkspace().getConfiguration().setTitle(ctx.getLanguage(), tx);
    ctx.getPage().addSpace().addTitle(tx);
    ctx.getPage().addSeparator();

    final Step parent = getParent();

    return new RedirectStep(parent) {

      @Override
      protected Step resolveRedirect(Context2 ctx) {
        final PlanBuilder taskScenario =
            getTaskFactory()
                .createActivity(
                    ctx,
                    getManager());

        taskScenario
            .reset();

        for (Project def : EntityManager
            .filterAccessible(getManager(), ctx)
        ) {
          def
              .getRenderer()
              .markCalcPending();

          for (EntityType entityType : def.getEntityTypes()) {
            entityType.getRenderer()
                .markCalcPending();
          }
        }

        taskScenario.releaseCache();
        getManager().refreshChangedItems();

        getWorkspace().setInProgress(false);

        return new ReminderTask(
            parent,
            getWorkspace());
      }

      @Override
      public boolean isFinal() {
        return true;
      }
    };
  }

  protected ProjectModel getWorkspace() {
    return workspace;
  }

  @Override
  protected Text computeCommand() {
    return AbstractExporter.defaultType;
  }

  private ProjectModel workspace;

  private final ScenarioKind taskFactory;

  protected LocalizedText getSettings() {
    return settings;
  }

  protected EntityManager getManager() {
    return getWorkspace().getRegistry();
  }

  private final LocalizedText settings;

  protected ScenarioKind getTaskFactory() {
    return taskFactory;
  }
}
