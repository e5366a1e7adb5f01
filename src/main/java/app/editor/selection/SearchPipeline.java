/*
 * Fills the entity action menu for the primary element in a fixed order, in groups split by
 * separators: the pen action, the ordering screen, edit, references, copy, eraser and delete; lock
 * and star; then export, barcode, compare, error report, history and calculate. options is the
 * list the ordering screen and the compare command work on, while tree, secondary and filter are
 * handed to the reference, copy and delete steps.
 */
package app.editor.selection;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;

/**
 * Menu group collecting entity action steps like edit, copy, export.
 */
public class SearchPipeline extends ListStep {

  /**
   * Marker passed to ListStep by every instance of this menu.
   */
  public final static Marker DEFAULT_CONFIG = Step.createMarker();

  private final Element primary;
  private final Element secondary;
  private final Attachable filter;
  private final ValueField tree;
  private final ExportList options;

  public SearchPipeline(Step context, Element primary,
      Element target, ValueField tree, ExportList items) {
    this(context, primary, target, tree, items, null);
  }

  public SearchPipeline(Step context, Element primary,
      Element target, ValueField tree, ExportList items, Attachable filter) {
    super(context, DEFAULT_CONFIG);
    this.primary = primary;
    this.secondary = target;
    this.tree = tree;
    this.options = items;
    this.filter = filter;
  }

  @Override
  protected void collectChildren(Step context, Context2 ctx) {
    addChild(new PenItemAction(context, primary));
    addSeparator();
    addChild(new OrderableScreen(context, primary.getSettings().getProject(),
        primary.getModel(), primary) {
      @Override
      protected ExportList getItems() {
        return options;
      }
    });
    addChild(new EditItemAction(getParent(), primary));
    PageNode.addReferences(ctx, this, primary, null, tree, secondary);
    addChild(new CopyEntityAction(context, primary, secondary, tree, filter));
    addChild(new EraserAction(context, primary));
    // With a filter the delete action uses context itself as its target step, otherwise the parent
    // of context.
    DeleteAction2 navigationAction = new DeleteAction2(context, (filter != null)
      ? context
      : context.getParent(),
      secondary, tree, primary);
    addChild(navigationAction);
    addSeparator();
    // Lock and star each contribute one disabled and one hidden child.
    addDisabledChild(new LockItemAction(context, primary));
    addHiddenChild(new LockEntityAction(context, primary));
    addDisabledChild(new StarAction(context, primary));
    addHiddenChild(new StarItem(context, primary));
    addSeparator();
    // Two export entries are added, one with false and one with true as the flag.
    addChild(new ExportAction(context, primary, false));
    addChild(new ExportAction(context, primary, true));
    addChild(new PrintBarcodeAction(context, primary));
    addChild(new CompareCommand(context, primary, options));
    addChild(new ErrorReportAction(context, primary));
    addChild(new HistoryAction(context, primary));
    addChild(new CalculateCommand(context, primary));
    // The data source entry follows a blank row and is added only when the primary element's model
    // does not skip processing.
    if (!primary.getModel().shouldSkipProcessing(ctx)) {
      addEmpty();
      addChild(AbstractItemNode.dataSourceOf(primary).withParent(context));
    }
  }
}
