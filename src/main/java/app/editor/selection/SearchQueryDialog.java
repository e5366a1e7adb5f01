/*
 * Builds a text search over the host's entries: onPrepare renders the query field, an exact-match
 * checkbox for multi-word queries, stored or recent texts to pick from and an eraser. addEntries
 * splits the query into terms, scores each item that passes the filter by how many terms its
 * selected fields contain, or by a numeric id match, and inserts it sorted by the number of
 * missing terms. onEntryRendered shows a short excerpt around the first match in each field, using
 * the terms addEntries stored, so addEntries must run first. Typed queries go into the shared
 * recent history, which the footer editor can prune.
 */
package app.editor.selection;

import static app.text.phrase.Phrases.countOfIterable;
import static app.text.phrase.Phrases.recent;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.SearchHistory;
import app.sync.tasks.BasePageSorter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.fields.FieldDefinitions;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.ExactMatchLabel;
import app.ui.labels.SearchLabel;
import app.ui.labels.TextLabel;
import app.util.StringComparator;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Enables the definition of a search query.
 */
public class SearchQueryDialog extends FilterableListAction {

  /**
   * Excerpts already shown for the entry being rendered; cleared per entry so a repeated excerpt
   * is printed once.
   */
  private final Set<String> suggested;
  private String query;
  private final boolean limitToVisible;
  /**
   * Toggled by the exact-match checkbox; takes effect only while the query contains a space.
   */
  private boolean matchCase;
  /**
   * Built by addEntries and reused by onEntryRendered.
   */
  private String[] terms;
  /**
   * Set by addEntries when the query is a single integer term; besides enabling id matching it
   * lets collectFields include the presenter, links and colors fields.
   */
  private Long numericValue;
  private final AbstractExporter host;

  public SearchQueryDialog(final Step context, final AbstractExporter host) {
    this(context, host, false);
  }

  public SearchQueryDialog(final Step context, final AbstractExporter host,
      boolean limitToVisible) {
    super(context, host, true, false);
    this.host = host;
    this.limitToVisible = limitToVisible;
    suggested = new HashSet<>();
  }

  @Override
  public void onPrepare(Context2 context) {
    context.getBuilder().startAndAddText(TextLabel.INSTANCE);
    context.getBuilder()
        .addImageWithSource(this,
            createQueryField());
    context.getBuilder().addRightLink(new ChainStep(this) {

      @Override
      public IconCode computeState() {
        return Icon2.CONFIRM;
      }

      @Override
      protected void perform(Context2 context) {
      }

    });
    if (hasMultipleWords()) {
      context.getBuilder().addCheckbox(this, ExactMatchLabel.INSTANCE, new BooleanHandler() {

        @Override
        public boolean getValue() {
          return matchCase;
        }

        @Override
        public void setValue(boolean state) {
          matchCase = state;
          markStale();
        }

      });
    }
    // With an empty query, texts to pick from are offered: the shared recent history when the
    // layout stores no texts, otherwise the layout's own texts, where one equal to the query is
    // shown bold instead of as a button.
    if (StringUtils.isNullOrEmpty(query)) {
      if (!getSource().getLayout().hasTexts()) {
        SearchHistory filter = BasePageSorter.noFilter;
        if (filter.hasRecentTexts(getSource())) {
          context.getBuilder().startBlock();
          for (final String text : filter.getRecentTexts(getSource())) {
            context.getBuilder()
                .addButtonNoText(new ChainStep(this) {

                  @Override
                  protected void perform(Context2 context) {
                    query = text;
                    markStale();
                  }

                })
                .addPlainLabelNull(text);
          }
        }
      }
      if (getSource().getLayout().hasTexts()) {
        context.getBuilder().startBlock();
        for (final String text : getSource().getLayout().getTexts()) {
          if (context.getComparator().isEqual(context.getLocale(), text, query)) {
            context.getBuilder().resetMarked().addBoldText(query);
          } else {
            context.getBuilder()
                .addButtonNoText(new ChainStep(this) {

                  @Override
                  protected void perform(Context2 context) {
                    query = text;
                    markStale();
                  }

                })
                .addPlainLabelNull(text);
          }
        }
      }
    }
    context.getBuilder().startBlock();
    // The eraser is enabled only while a query is set.
    context.getBuilder().addBarUnhideAlt(new ChainStep(this) {

      @Override
      public boolean isEnabled(Context2 context) {
        return !StringUtils.isNullOrEmpty(query);
      }

      @Override
      public IconCode computeState() {
        return Icon2.ERASER;
      }

      @Override
      protected void perform(Context2 context) {
        query = null;
        markStale();
      }
    });
  }

  /**
   * For each selected field with a label, shows the text around the first term that matches,
   * trying the terms in order.
   */
  @Override
  protected void onEntryRendered(Context2 context, Element item) {
    String label;
    final String locale = context.getLocale();
    final StringComparator comparator = context.getComparator();
    suggested.clear();
    for (AbstractPrimitiveView field : collectFields(context,
        item.getSettings().getProject())) {
      if (!item.getSettings().isSelected(field))
        continue;
      label = field.getLabel(context, item);
      if (label == null)
        continue;
      AbstractItemNode.clearItemState(item, field);
      int index;
      Integer i = null;
      for (String term : terms) {
        i = comparator.findMatch(locale, label, term);
        if (i != null)
          break;
      }
      if (i != null) {
        index = i;
        // Long labels are cut to a 20-character window that starts at the match, moved back up to
        // 10 characters towards a space, with ellipses where text was cut. For a 24-character
        // label matched at 12 with no space before it, the start moves to 2, the window covers 2
        // to 22 and both ends get an ellipsis.
        if (label.length() > 20) {
          for (int j = 0; j < 10 && index >= 1; j++) {
            if (Character.isSpaceChar(label.charAt(index)))
              break;
            index--;
          }
          String remove = label.substring(index,
              Math.min(index + 20, label.length()));
          if (index + remove.length() == label.length()) {
            if (index == 0) {
              label = remove;
            } else {
              label = "…" + remove;
            }
          } else {
            if (index == 0) {
              label = remove + "…";
            } else {
              label = "…" + remove + "…";
            }
          }
        }
        if (!suggested.contains(label)) {
          suggested.add(label);
          context.getBuilder().addCenteredText(label);
        }
      }
    }
    context.getBuilder().addNewline();
  }

  /**
   * Extends the note editor with the recent search history, shown only when the layout stores no
   * texts; each history entry has an eraser that forgets it, and the regular note list follows.
   */
  @Override
  protected Step createFooterAction() {
    return new ItemListEditor(this, getSource()) {

      @Override
      protected void renderBody(Context2 context) {
        if (!getHost().getLayout().hasTexts()) {
          DocumentBuilder builder = context.getBuilder();
          SearchHistory filter = BasePageSorter.noFilter;
          builder.addSummaryPlus(
              countOfIterable(filter.getRecentTexts(getHost()), recent(FieldDefinitions.text)));
          for (final String text : filter.getRecentTexts(getHost())) {
            context.getBuilder().addOpenable(new ChainStep(this) {

              @Override
              protected void perform(Context2 context) {
                BasePageSorter.noFilter.forgetText(getHost(), text);
              }

              @Override
              public IconCode computeState() {
                return Icon2.ERASER;
              }

            })
                .addPlainLabelNull(text);
          }
        }
        super.renderBody(context);
      }

    };
  }

  public StringHandler createQueryField() {
    return new StringHandler() {

      @Override
      public String getValue() {
        return query;
      }

      @Override
      public void setValue(String text) {
        // A non-empty value is stored in the shared recent history before the list is marked
        // stale.
        query = text;
        if (!StringUtils.isNullOrEmpty(query)) {
          BasePageSorter.noFilter.rememberText(getSource(), query);
        }
        markStale();
      }

    };
  }

  @Override
  protected boolean isFilterable() {
    return !StringUtils.isNullOrEmpty(query);
  }

  /**
   * In exact-match mode the whole query is one term; otherwise it is split at whitespace, a blank
   * query giving no terms. With several terms the full query is appended as an extra term, so "red
   * car" becomes red, car and red car.
   */
  @Override
  public void addEntries(Context2 context) {
    String value;
    final String locale = context.getLocale();
    final StringComparator comparator = context.getComparator();
    if (isExactMatch()) {
      this.terms = new String[] { query };
    } else {
      this.terms = query.trim().isEmpty() ? new String[0] : query.trim().split("\\s+");
    }
    if (terms.length > 1) {
      String[] combined = new String[terms.length + 1];
      for (int i = 0; i < terms.length; i++) {
        combined[i] = terms[i];
      }
      combined[terms.length] = query;
      this.terms = combined;
    }
    Boolean[] contains = new Boolean[terms.length];
    AbstractPrimitiveView idField = getSource().getRegistry()
        .getLockField();
    numericValue = null;
    // Only a single integer term enables the id comparison; a value outside the long range leaves
    // numericValue null.
    if (terms.length == 1 && StringUtils.isInteger(terms[0])) {
      try {
        numericValue = Long.valueOf(terms[0]);
      } catch (final NumberFormatException e) {
      }
    }
    // wanted is the term count, at least 1, so wanted minus remain is the number of terms an item
    // misses. With the three terms of "red car", an item containing red and car but not the phrase
    // gets 1, one matching all three gets 0.
    long wanted = Math.max(1, terms.length);
    long remain;
    for (Project entry : getVisibleEntries(context)) {
      // In visible-only mode excluded projects are skipped.
      if (isVisibleOnly() && entry.isExcluded())
        continue;
      List<AbstractPrimitiveView> fields = new ArrayList<>();
      // Fields are collected once per project and after numericValue is set, since that value
      // changes which fields are searched.
      CollectionUtils2.addAll(fields, collectFields(context, entry));
      for (Element item : getSource().copyElementPages(entry)) {
        if (!matchesFilter(context, item))
          continue;
        for (int i = 0; i < terms.length; i++) {
          contains[i] = false;
        }
        // remain counts distinct terms found in any selected field; the contains flags keep a term
        // from being counted twice.
        remain = 0;
        for (AbstractPrimitiveView field : fields) {
          if (!item.getSettings().isSelected(field))
            continue;
          value = field.getLabel(context, item);
          if (value == null)
            continue;
          AbstractItemNode.clearItemState(item, field);
          for (int i = 0; i < terms.length; i++) {
            if (!contains[i]
                && comparator.hasMatch(locale, value, terms[i])) {
              contains[i] = true;
              remain++;
            }
          }
        }
        // Check if there was a match so far.
        if (remain == 0 && numericValue != null) {
          // When no term matched, an item whose lock field value equals the number counts as one
          // match; for the query 42 this gives a sort key of 0.
          final Double nr = (Double) idField.getValue2(context, item);
          if (nr != null && nr.longValue() == numericValue.longValue()) {
            remain++;
          }
        }
        if (remain == 0)
          continue;
        if (insertSorted(item, wanted - remain))
          continue;
        // Stops at the first matching item the list does not take.
        return;
      }
    }
  }

  /**
   * Returns enabled if one of the forms found has an element that is not separated.
   */
  @Override
  public boolean isEnabled(Context2 context) {
    if (!super.isEnabled(context))
      return false;
    for (Project form : EntityManager.filterVisible(getSource().getRegistry(), context)) {
      for (FormElement edge : form.getElements(context)) {
        if (edge.isSeparated())
          continue;
        return true;
      }
    }
    return false;
  }

  @Override
  protected AbstractExporter getSource() {
    return host;
  }

  @Override
  public IconCode computeState() {
    return Icon2.SEARCH;
  }

  /**
   * Only a literal space counts, so a query separated by tabs alone is one word here although
   * addEntries would split it.
   */
  protected boolean hasMultipleWords() {
    if (StringUtils.isNullOrEmpty(query))
      return false;
    if (!query.contains(" "))
      return false;
    return true;
  }

  public ExportList getResultsFilter() {
    return snapshot();
  }

  @Override
  protected Text computeCommand() {
    return SearchLabel.INSTANCE;
  }

  /**
   * Returns the fields of parent's elements that can be searched: elements flagged field-hidden,
   * without a field or separated are skipped, as are fields hidden from text in visible-only mode.
   * The presenter, links and colors fields of the entity view are searched only when the query is
   * a number.
   */
  public Iterable<AbstractPrimitiveView> collectFields(Context2 context, Project parent) {
    EntityView fieldProvider = parent.getEntityView();
    List<AbstractPrimitiveView> fields = new ArrayList<>();
    AbstractPrimitiveView field;
    for (FormElement edge : parent.getElements(context)) {
      if (edge.isFieldHidden())
        continue;
      field = edge.filterHidden();
      if (field == null)
        continue;
      if (edge.isSeparated())
        continue;
      if (isVisibleOnly() && field.isReceiveTextHidden())
        continue;
      if (numericValue == null
          && (field.getOwner() == fieldProvider.getPresenter()
              || field.getOwner() == fieldProvider.getLinks()
              || field.getOwner() == fieldProvider.getColors()))
        continue;
      fields.add(field);
    }
    return fields;
  }

  /**
   * Exact match needs both a multi-word query and the checkbox set; otherwise matchCase is
   * ignored.
   */
  public boolean isExactMatch() {
    if (!hasMultipleWords())
      return false;
    return matchCase;
  }

  protected boolean isVisibleOnly() {
    return limitToVisible;
  }

}
