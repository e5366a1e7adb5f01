/*
 * Offers an "add" step for each project in the exporter's registry whose link action would be
 * enabled. collectEntries rebuilds that list on every call: it creates a task per project through
 * createTask and keeps the project only if that task is enabled. isEnabled and resolveNext
 * therefore each rerun the whole scan. resolveNext jumps straight to the only candidate's task
 * when there is just one, and otherwise lists every candidate as a page command.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.editor.selection.EntityLinkAction;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import java.util.ArrayList;
import java.util.List;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class AddTask
    extends ResolveStep
{
  public AddTask(Step parent, AbstractExporter source, boolean flag) {
    super(parent);
    this.context = source;
    this.skipIgnored = flag;
  }

  @Override
  public boolean isEnabled(Context2 ctx) {
    // Checked first, so an exporter that asks to skip never triggers the registry scan.
    if (getContext().shouldSkipProcessing(ctx)) {
      return false;
    }

    return
        !CollectionUtils.isEmpty(
            collectEntries(ctx));
  }

  @Override
  public IconCode computeState() {
    return Icon2.ADD;
  }

  @Override
  protected Step resolveNext(final Context2 ctx) {
    // singleOrNull yields an entry only when the list has exactly one; with two or more projects
    // this falls through to the loop.
    final Project uniqueEntry =
        CollectionUtils.singleOrNull(
            collectEntries(ctx));

    if (uniqueEntry != null) {
      return createTask(ctx, uniqueEntry);
    }

    for (final Project project : collectEntries(ctx))
    {
      Step task = createTask(ctx, project);

      ctx.getPage().addCommand(task).setLabel(
              project.getLabel(ctx))
          .withIcon(
              project.getType()
                  .getIcon());
    }

    // Null leaves the page showing the commands added above instead of moving on.
    return null;
  }

  @Override
  public Text computeCommand() {
    return AddLabel.INSTANCE;
  }

  protected Step createTask(
      Context2 ctx, final Project project)
  {
    // Wrapping happens only when the exporter reports filtered pages for the project; otherwise
    // the link hangs directly off the parent step.
    Step task = getParent();

    if (
        !CollectionUtils.isEmpty(
            getContext()
                .getFilteredPages(project, ctx))
    )
    {
      task = getContext()
          .wrapWithFilter(
                  getParent(),
                  project, false);
    }

    return new EntityLinkAction(
        task,
        getContext(),
        project);
  }

  protected AbstractExporter getContext() {
    return context;
  }

  protected Iterable<Project> collectEntries(final Context2 ctx) {
    final List<Project> entries = new ArrayList<Project>();

    for (final Project definition : getContext()
        .getRegistry()
        .queryEntities(ctx)
        .items()
        )
    {
      // With skipIgnored false, ignored projects are still offered if their task is enabled.
      if (isSkipIgnored() && definition.isIgnored()) {
        continue;
      }

      Step task = createTask(ctx, definition);

      if (task.isEnabled(ctx)) {
        entries.add(definition);
      }
    }

    return entries;
  }

  protected boolean isSkipIgnored() {
    return skipIgnored;
  }

  private final boolean skipIgnored;
  private final AbstractExporter context;
}
