/*
 * Base for selection steps that list entities in pages of 100, each with a checkbox.
 * onBeforeResolve filters getEntities by lock state, search text and isApplicable, then calls
 * beforeRun and picks the page. It moves to the page of the focused id, then draws a header action
 * that inverts the selection, the page's checkboxes, and previous and next footer actions. Ticks
 * go into one set that survives paging. Confirmation needs that set to be non-empty, and
 * selectTarget passes each ticked element to applyToEntity before asking for a follow-up step.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.commands.Action;
import app.commands.ProDecorators;
import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.fields.AgreementSource;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.LocalizedText;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public abstract class PagedSelectionAction extends SelectStep {

  /**
   * Kept across renders and pages, so ticks made on one page remain when the user moves to
   * another.
   */
  private final Set<Element> selectedEntities = new HashSet<>();
  private final ReportModel entityFilter;
  private final ValueField listConfig;
  private final boolean multiSelect;
  /**
   * Index into the filtered list of the first row shown; the paging actions shift it by 100 and
   * each render clamps it.
   */
  private int pageStart;
  /**
   * Set by the paging actions so the next render resets the page scroll once.
   */
  private boolean needsReload;
  private String searchText;

  protected PagedSelectionAction(Step parent, ReportModel entityFilter, ValueField listConfig, boolean multiSelect) {
    super(parent);
    this.entityFilter = entityFilter;
    this.listConfig = listConfig;
    this.multiSelect = multiSelect;
  }

  @Override
  protected void collectItems(Context2 context, CommandList list) {
    LocalizedText dialogMessage = getDialogMessage();
    // Subclasses that return null get no count line.
    if (dialogMessage == null) return;
    list.addIfNonZero(dialogMessage, selectedEntities.size(), AbstractItemNode.defaultStyle);
  }

  @Override
  protected final boolean isConfirmed(Context2 context) {
    return !selectedEntities.isEmpty();
  }

  @Override
  protected final void onBeforeResolve(Context2 context) {
    // With no entities at all, only the zero message is shown: no paging, checkboxes or actions.
    if (getEntities().isEmpty()) {
      context.getPage().addMessage(Phrases.zeroCount(AbstractItemNode.defaultStyle));
      return;
    }

    if (needsReload) {
      needsReload = false;
      context.getPage().resetScroll();
    }

    int hiddenCount = 0;
    final ExportList items = new ExportList();
    Stack<Element> stack = new Stack<>();
    String searchText = getSearchText();

    for (Element f : getEntities()) {
      if (f.isLocked(context)) {
        hiddenCount++;
        continue;
      }

      if (!StringUtils.isNullOrEmpty(searchText)) {
        // The stack is cleared for each element, so hasReferenceTo starts from an empty path.
        stack.clear();
        if (!AbstractItemNode.hasReferenceTo(context, f, searchText, stack)) {
          continue;
        }
      }

      if (isApplicable(context, f)) {
        items.add(f);
      }
    }

    if (hiddenCount > 0) {
      context.getPage().addNote(Phrases.countOf(hiddenCount, Phrases.locked(AbstractItemNode.defaultStyle)));
    }

    beforeRun(context);
    // Clamps into the list: with 250 items and pageStart 300, min(300, 249) gives 249; with no
    // filtered items, min(0, -1) is -1 and max gives 0.
    pageStart = Math.max(Math.min(pageStart, items.size() - 1), 0);

    Object focus = context.getPage().getFocusValue();
    if (focus != null && focus instanceof Long) {
      int index = 0;
      for (Element entity : items) {
        if (entity.getId() == ((Long) focus).longValue()) {
          // Moves to the page holding the focused id, rounded down to a multiple of 100: index 237
          // gives 200.
          pageStart = index / 100 * 100;
          break;
        }
        index++;
      }
    }

    // Rows on this page: with 250 items and pageStart 200, min(300, 250) - 200 gives 50.
    final long size = Math.min(pageStart + 100, items.size()) - pageStart;
    final long total = items.size();

    // With 250 items and pageStart 200, page is 2 and pageCount is 3.
    int page = (int) Math.floor(pageStart / 100.0);
    int pageCount = (int) Math.ceil(total / 100.0);

    context.getPage().setPaging(null, page, pageCount, false);
    context.getPage().addDivider();

    if (items.size() > 1) {
      // Inverts the selection over every filtered item on every page, not just the shown page; it
      // is offered only when there is more than one item.
      context.getPage().addHeaderAction(new ChainStep(this) {

        @Override
        protected void perform(Context2 context) {
          for (Element child : items) {
            if (selectedEntities.contains(child)) {
              selectedEntities.remove(child);
              continue;
            }
            selectedEntities.add(child);
          }
        }
      });
    }

    long count = 0;
    // Iteration starts at pageStart, and count counts only rendered rows, so at most size
    // checkboxes are drawn.
    Iterator<Element> pageIterator = items.listIterator(pageStart);
    while (pageIterator.hasNext() && count < size) {
      final Element element = pageIterator.next();

      if (!isApplicable(context, element)) continue;

      context.getPage().addSelectBox(this, new BooleanHandler() {

        @Override
        public boolean getValue() {
          return selectedEntities.contains(element);
        }

        @Override
        public void setValue(boolean trigger) {
          if (trigger) {
            selectedEntities.add(element);
            return;
          }
          selectedEntities.remove(element);
        }
      });
      AbstractItemNode.renderExcluding(context, element, getEntityConfig());
      count++;
    }

    context.getPage().addDivider();
    context.getPage().addFooterAction(new ChainStep(this) {

      @Override
      protected void perform(Context2 context) {
        // Can go below zero; the next render's clamp brings it back to 0.
        pageStart = pageStart - 100;
        needsReload = true;
      }

      @Override
      public boolean isEnabled(Context2 context) {
        // Both paging actions are enabled only when there are at least 100 filtered items.
        return total >= 100;
      }

      @Override
      protected IconCode computeState() {
        return Icon2.PREVIOUS;
      }

      @Override
      protected Text computeCommand() {
        return Phrases.previous(getIconKey()).capitalized();
      }

      @Override
      public boolean isHidden() {
        return (pageStart == 0);
      }
    });

    context.getPage().addFooterAction(new ChainStep(this) {

      @Override
      protected void perform(Context2 context) {
        pageStart = pageStart + 100;
        needsReload = true;
      }

      @Override
      public boolean isEnabled(Context2 context) {
        return total >= 100;
      }

      @Override
      protected IconCode computeState() {
        return Icon2.NEXT;
      }

      @Override
      protected Text computeCommand() {
        return Phrases.nextOf(getIconKey()).capitalized();
      }

      @Override
      public boolean isHidden() {
        // Hidden when the next page would start past the end: with 250 items, pageStart 200 gives
        // 300 >= 250.
        return (pageStart + 100 >= total);
      }
    });
  }

  protected void beforeRun(Context2 context) {
  }

  protected abstract boolean isApplicable(Context2 context, Element entity);

  protected abstract void applyToEntity(Context2 context, Element entity);

  @Override
  protected final Step selectTarget(Context2 context) {
    // Elements are applied in HashSet iteration order, which is unspecified.
    for (Element e : selectedEntities) {
      applyToEntity(context, e);
    }
    return createFollowUpAction(context);
  }

  protected Step createFollowUpAction(Context2 context) {
    return null;
  }

  protected abstract LocalizedText getDialogMessage();

  @Override
  public boolean isEnabled(Context2 context) {
    // In multi-select mode, at least one entity must also pass isApplicable.
    if (getEntities().isEmpty()) return false;
    if (getEntityFilter().shouldSkipProcessing(context)) return false;
    if (!ProDecorators.isAllowed(context, Action.EDIT_ENTITY)) return false;
    if (multiSelect) {
      boolean isSelectable = false;
      for (Element entity : getEntities()) {
        if (isApplicable(context, entity)) {
          isSelectable = true;
          break;
        }
      }
      return isSelectable;
    }
    return true;
  }

  protected ReportModel getEntityFilter() {
    return entityFilter;
  }

  protected abstract ExportList getEntities();

  protected Iterable<Element> getSelectedEntities() {
    return selectedEntities;
  }

  protected AgreementSource getIconKey() {
    return AbstractItemNode.defaultStyle;
  }

  protected String getSearchText() {
    return searchText;
  }

  protected final ValueField getEntityConfig() {
    return listConfig;
  }
}
