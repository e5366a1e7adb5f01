/*
 * Deletes selected elements through an ItemRemover built from the project. The remover decides
 * which elements are offered, prepares removal before each page render and supplies the message
 * used for the count line. When the step is confirmed, it removes each selected element.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ItemRemover;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.LocalizedText;
import ui.layout.step.Step;

public abstract class DeleteAction
    extends PagedSelectionAction {

  private final Project project;
  private final ItemRemover helper;

  public DeleteAction(Step step, Project project, ReportModel filter, ValueField indices) {
    super(step, filter, indices, false);

    this.project = project;
    this.helper = new ItemRemover(project);
  }

  @Override
  protected boolean isApplicable(Context2 context, Element entity) {
    // A false result keeps the element out of the filtered list, so it never gets a checkbox.
    if (!helper.isRemovable(context, entity)) {
      return false;
    }
    return true;
  }

  @Override
  protected void beforeRun(Context2 context) {
    // Runs on each render after filtering and before paging, from onBeforeResolve.
    helper.prepareRemoval(context, this);
  }

  @Override
  protected LocalizedText getDialogMessage() {
    return helper.getActionMark();
  }

  @Override
  protected void applyToEntity(Context2 context, Element entity) {
    helper.perform(context, entity);
  }

  @Override
  public IconCode computeState() {
    return Icon2.DELETE;
  }

  @Override
  protected Text computeCommand() {
    return DeleteLabel2.instance;
  }
}
