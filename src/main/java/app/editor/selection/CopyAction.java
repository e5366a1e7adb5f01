/*
 * Builds a paged selection step that copies the chosen elements. Each element handed to
 * applyToEntity is recorded in a local set, and isApplicable then keeps it off the selectable
 * list. Before the page is drawn, the collector renders its report over the base class's current
 * selection. Once the selection is confirmed, createFollowUpAction makes the copies and opens a
 * paged list screen showing exactly those copies.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.CopyText;
import app.ui.labels.LocalizedText;
import java.util.HashSet;
import java.util.Set;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

public abstract class CopyAction
    extends PagedSelectionAction {

  /**
   * Holds the elements already applied, which is not the same set as the base class's live
   * selection of ticked checkboxes.
   */
  private final Set<Element> selectedSet = new HashSet<>();
  private final AbstractItemCollector selectionHelper;
  private final Project project;

  public CopyAction(Step step, Project project, ReportModel filter, ValueField indices) {
    super(step, filter, indices, false);

    this.project = project;
    // The anonymous collector reads getSelectedEntities each time it computes, so its counts and
    // report follow whatever is ticked at that moment.
    this.selectionHelper = new AbstractItemCollector(getEntityFilter(), project) {

      @Override
      public Iterable<Element> computeItems() {
        return getSelectedEntities();
      }
    };
  }

  @Override
  protected void collectItems(Context2 context, CommandList list) {
    // This replaces the base collectItems, so a null getDialogMessage does not suppress the count
    // line here.
    selectionHelper.addCountsTo(context, list);
  }

  @Override
  protected LocalizedText getDialogMessage() {
    return null;
  }

  @Override
  protected boolean isApplicable(Context2 context, Element element) {
    return !selectedSet.contains(element);
  }

  @Override
  protected void beforeRun(Context2 context) {
    selectionHelper.renderReport(context, this, null);
  }

  @Override
  protected final Step createFollowUpAction(Context2 context) {
    // selectTarget calls this only after it has applied every selected element, and the same
    // copies list backs both the screen's items and its count text.
    ExportList copies = selectionHelper.createCopies(context);

    return new PagedListScreen(getParent(), getEntityFilter(), getProject(), MenuMode.VIEW) {

      @Override
      protected Iterable<Element> fetchItems(Context2 context) {
        return copies;
      }

      @Override
      protected Text computeCommand() {
        return Phrases.countOfList(copies, Phrases.withNewPrefix(AbstractItemNode.defaultStyle));
      }
    };
  }

  @Override
  protected void applyToEntity(Context2 context, Element entity) {
    selectedSet.add(entity);
  }

  protected Project getProject() {
    return project;
  }

  @Override
  public IconCode computeState() {
    return Icon2.COPY;
  }

  @Override
  protected Text computeCommand() {
    return CopyText.INSTANCE;
  }
}
