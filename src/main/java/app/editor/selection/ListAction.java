/*
 * Renders a project's list settings page in three parts: a preview built from the first element
 * page, an entry for every form element except the owner of the list config, and, below a nested
 * step, a section naming visible elements in project order. Project.prepare runs in beforeStep,
 * before the body is drawn. The step is enabled only when the tree is visible, type editing is
 * allowed and at least one element survives the owner exclusion.
 */
package app.editor.selection;

import app.barcode.PixelGrid;
import app.core.Context2;
import h.b.d.ordering.OrderedView;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.picture.ReportImageElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.ExampleText;
import app.ui.labels.ExpandLabel;
import app.ui.labels.SummaryLabel;
import document.print.page.Separator;
import java.util.HashSet;
import java.util.Set;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public final class ListAction
    extends WrappedStep {

  /**
   * Static, so every ListAction returns the same key from getKey.
   */
  private static final Marker MARKER = Step.createMarker();
  private final Project project;
  private final ValueField listConfig;
  private final boolean topLevel;
  private final FormElement current;
  private final Long itemId;

  public ListAction(Step step, Project project, ValueField listConfig, boolean topLevel, FormElement current, Long itemId) {
    super(step);

    this.project = project;
    this.listConfig = listConfig;
    this.topLevel = topLevel;
    this.current = current;
    this.itemId = itemId;
  }

  @Override
  protected void beforeStep(Context2 context) {
    getProject().prepare(context);
  }

  @Override
  protected void renderBody(Context2 context) {
    if (getProject().hasNoVisibleElements(context)) {
      context.getPage().addNote(Phrases.zeroCount(Phrases.visible(FormElement.NAME_KEY)));
      context.getPage().addDivider();
    }

    // Only the first element page serves as the preview sample; with none, the whole example block
    // is skipped.
    Element parent = CollectionUtils.first(getTree().getSession().getElementPages(getProject()));

    if (parent != null) {
      /* Example */

      context.getPage().addTitle(ExampleText.INSTANCE);
      context.getPage().beginPreview();

      // The list counts as a hierarchy when it is grouped by this field with grouping switched on,
      // or when the sort model can sort by it; the preview then gets a marker labelled 1.
      boolean isHierarchy = ((getProject().isGroupedBy(getListConfig()) && getProject().isGroupingEnabled())
                || getProject().getSortModel().canSortBy(context, getListConfig()));

      if (isHierarchy) {
        context.getPage().addMarker(String.valueOf(1));
      }

      ReportImageElement imageElement = getProject().getImageElement(context);
      if (imageElement != null) {
        PixelGrid image = imageElement.computeRawValue(context, parent);
        context.getPage().addImage(image);
      }

      boolean flag2 = false;
      Separator separator = Separator.SPACE;

      // The image element was already drawn above from the same sample, so the loop skips it to
      // avoid drawing it twice.
      for (FormElement loop : AbstractItemNode.getItemsExcluding(context, parent, getListConfig())) {
        if (loop == imageElement) {
          continue;
        }

        // Only the current element's cell is drawn with the ITEM row kind.
        RowKind rowKind = (loop == current) ? RowKind.ITEM : RowKind.NONE;

        // A parent-row element always opens a new row; if its cell draws anything, a line
        // separator follows and another row opens, so the next inline cell starts fresh.
        if (loop.isMatchParentRow()) {
          context.getPage().newRow();

          if (loop.drawCell(context, context.getPage(), parent, null, 1, separator, null, false, false, rowKind)) {
            separator = Separator.LINE;
            context.getPage().newRow();
            flag2 = true;
          }

          continue;
        }

        // Once something has been drawn, an element with a separated policy forces a line before
        // its cell.
        if (flag2 && loop.isSeparatedPolicy()) {
          separator = Separator.LINE;
        }

        // A drawn inline cell resets the separator to a space, but a visible summary then switches
        // it to a line, so the next cell is divided by a line.
        if (loop.drawCell(context, context.getPage(), parent, null, 1, separator, null, false, false, rowKind)) {
          separator = Separator.SPACE;
          flag2 = true;
        }

        if (loop.isSummaryVisible()) {
          separator = Separator.LINE;
        }
      }

      context.getPage().endPreview();
    }

    /* Content */

    ReportImageElement currentImage = getProject().getExpandableElement(context);
    FormElement previous = null;

    // Grouping takes precedence over a layout node; with neither, rendering falls back to
    // renderSortGroupSwitches.
    if (getProject().isGroupedBy(getListConfig()) && getProject().isGroupingEnabled()) {
      getProject().renderSortGroupSwitches(context, this);
    } else if (getProject().getSortModel().findSortColumn(context, getListConfig()) != null) {
      getProject().getSortModel().bindFavoriteToggle(context, this, getListConfig());
    } else {
      getProject().renderSortGroupSwitches(context, this);
    }

    for (final FormElement file : getEntities(context)) {
      // Each element receives the previous element's return value, so rows chain; the first
      // element receives null.
      previous = file.addElement(context, this, getProject(), isTopLevel(), previous, getListConfig(), getCurrent());

      // The expand toggle comes right after the expandable element's row and reads and writes the
      // project's expanded flag.
      if (file == currentImage) {
        context.getPage().addToggle(this, ExpandLabel.INSTANCE, new BooleanHandler() {

              @Override
              public boolean getValue() {
                return getProject().isExpanded();
              }

              @Override
              public void setValue(boolean value) {
                getProject().setExpanded(value);
              }
            });
      }
    }

    /* Footer */

    if (!topLevel) {
      // Hidden elements are dropped; the section's order comes from getOrdered, not from the
      // HashSet.
      Set<FormElement> set = new HashSet<>();
      for (FormElement child : getEntities(context)) {
        if (child.isHiddenFlag()) {
          continue;
        }
        set.add(child);
      }

      context.getPage().addSection(new OrderedView<FormElement>(
          getProject().getOrdered(context, set),
          FormElement.NAME_KEY) {

            @Override
            protected void applyToItem(Context2 context, FormElement item) {
              context.getPage().addLabel(item);
            }
          }.wrapWithoutKey(this));
    }
  }

  protected Project getProject() {
    return project;
  }

  protected Iterable<FormElement> getEntities(Context2 context) {
    return new FavoriteIterable(getProject().getElements(context)) {

      @Override
      protected boolean matches(FormElement file) {
        // With no list config every element passes; otherwise only the element that owns the
        // config is left out.
        return (getListConfig() == null || (getListConfig().getOwner2() != file));
      }
    };
  }

  protected FormElement getCurrent() {
    return current;
  }

  protected EntityView getTree() {
    return this.project.getManager();
  }

  protected ValueField getListConfig() {
    return listConfig;
  }

  protected boolean isTopLevel() {
    return topLevel;
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (getTree().isHidden()) return false;
    if (!getProject().canPerform(context, ActionKind.EDIT_TYPE, null)) return false;
    // This builds the filtered iterable again, so the check reflects the current project elements.
    return (!CollectionUtils.isEmpty((Iterable<?>) getEntities(context)));
  }

  @Override
  public Object getKey() {
    return MARKER;
  }

  @Override
  protected Text getHeader(Context2 context) {
    // Only nested lists show the project as their header.
    if (!topLevel) return getProject();
    return null;
  }

  @Override
  public IconCode computeState() {
    return Icon2.LIST;
  }

  @Override
  protected Text computeCommand() {
    return SummaryLabel.INSTANCE;
  }
}
