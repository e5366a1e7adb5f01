/*
 * Lets the user pick, for a root field and each nested level below it, one child field out of a
 * group of alternatives, then creates new linked elements for the chosen chains and returns a
 * paged list of them. onBeforeResolve renders the choice tree through walkChildren, which on its
 * first pass preselects the first child of each group and on later renders rebuilds the tree from
 * the shared selected set, which buttons change radio-style. selectTarget then runs addCandidates
 * over every source item, creating and linking one new element per value not yet reached and
 * grouping them by editor in pending. isEnabled must run before computeCommand, since it stores
 * the hint the label shows.
 */
package app.editor.selection;

import static app.text.phrase.Phrases.countOfList;
import static app.text.phrase.Phrases.withNewPrefix;
import static app.text.phrase.Phrases.zeroCount;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.ui.labels.AddAllText;
import app.ui.labels.AddLabel;
import app.ui.labels.IgnoredText;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChainSelector extends SelectStep {

  /**
   * Chosen child fields in insertion order; shared by the rendering walk, the choice buttons and
   * addCandidates, which only expands children found here.
   */
  private final Set<ValueField> selected;
  /**
   * New elements created by addCandidates, grouped by the editor of their entity type;
   * selectTarget lists only the first group.
   */
  private final Map<Project, ExportList> pending;
  private final ExportList source;
  private final ValueField root;
  /**
   * First child of the root, set by isEnabled and read by computeCommand; null until isEnabled
   * runs or when the root has no children.
   */
  private ValueField resultHint;
  /**
   * False until the first walk in onBeforeResolve completes; while false, walkChildren preselects
   * the first child of each group it displays.
   */
  private boolean applied;

  protected ChainSelector(Step context, ValueField root,
      ExportList items) {
    super(context);
    this.root = root;
    this.source = items;
    selected = new LinkedHashSet<>();
    pending = new LinkedHashMap<>();
  }

  @Override
  protected void onBeforeResolve(Context2 context) {
    // A fresh processed set per call makes every render rebuild the whole tree.
    walkChildren(context, getRoot(), new HashSet<>(), 0, false);
    applied = true;
    context.getBuilder().startBlock();
  }

  @Override
  protected void collectItems(Context2 context, CommandList items) {
    for (ValueField candidate : selected) {
      items.addSimple(AddLabel.INSTANCE, candidate);
    }
  }

  @Override
  protected Step selectTarget(Context2 context) {
    // Each source item adds its new elements to pending; if none are created the step falls back
    // to a screen that only reports a zero count.
    for (Element item : getSource().getItems()) {
      addCandidates(context, item, getRoot(), 0);
    }
    if (pending.isEmpty()) {
      return new WrappedStep(getParent()) {

        @Override
        protected void renderBody(Context2 context) {
          context.getBuilder().addNormalText(zeroCount(AbstractItemNode.defaultStyle));
        }

        @Override
        protected Text computeCommand() {
          return ChainSelector.this.computeCommand();
        }

        @Override
        public Object getKey() {
          return ChainSelector.this.getKey();
        }
      };
    }
    // Returns on the first iteration, so only the first editor group in insertion order is shown
    // for editing.
    for (final Project project : pending.keySet()) {
      final ExportList options = pending.get(project);
      return new PagedListScreen(getParent(), getDefaults(),
          getRoot().getContext(),
          MenuMode.MODIFY) {

        @Override
        protected Iterable<Element> fetchItems(Context2 context) {
          return options;
        }

        @Override
        protected Text computeCommand() {
          return countOfList(options, withNewPrefix(AbstractItemNode.defaultStyle));
        }
      };
    }
    return getParent();
  }

  /**
   * Renders one group of alternative children for recent, then recurses into the fields reachable
   * from recent's context; level 6 is the deepest walked, since levels above 5 do not recurse. The
   * processed set keeps a field, or a field whose owner was already walked, from being rendered
   * twice. When parent is true the group is not shown and its children are removed from the
   * selection; the recursion passes true exactly when no child of this group is selected, so
   * groups directly below an unchosen group lose their choices.
   */
  protected void walkChildren(Context2 context, final ValueField recent, Set<ValueField> processed,
      final int level, boolean parent) {
    if (processed.contains(recent))
      return;
    if (processed.contains(recent.getOwner2()))
      return;
    processed.add(recent);
    boolean displayed = false;
    if (!parent) {
      displayed = false;
      for (final ValueField child : findChildren(context, recent, level)) {
        if (!displayed) {
          // Only the first child, and only before applied is set, becomes the default choice.
          if (!applied) {
            selected.add(child);
          }
          context.getBuilder().addSummaryPlus(recent.getLabel());
          displayed = true;
        }
        if (selected.contains(child)) {
          context.getBuilder().markAndAddBold(child);
        } else {
          // Picking a child first clears every sibling, so the group behaves like a radio choice.
          context.getBuilder().addButtonWithText(new ChainStep(this) {

            @Override
            protected void perform(Context2 context) {
              for (ValueField previous : findChildren(context, recent, level)) {
                selected.remove(previous);
              }
              selected.add(child);
            }

          }, child);
        }
      }
    } else {
      for (final ValueField previous : findChildren(context, recent, level)) {
        selected.remove(previous);
      }
    }
    // Groups that showed nothing, including every group walked with parent true and every group
    // without children, stop here without recursing.
    if (!displayed) {
      return;
    }
    // skipped ends up true when any child of this group is selected.
    boolean skipped = false;
    for (final ValueField child : findChildren(context, recent, level)) {
      if (selected.contains(child)) {
        skipped = true;
      }
    }
    // Nested groups get a button that clears their choice, or reset the mark when nothing is
    // chosen; the level 0 group gets neither.
    if (level > 0 && !parent) {
      if (!skipped) {
        context.getBuilder().resetMarked();
      } else {
        context.getBuilder().addButtonNoText(new ChainStep(this) {

          @Override
          protected void perform(Context2 context) {
            for (ValueField previous : findChildren(context, recent, level)) {
              selected.remove(previous);
            }
          }

        });
      }
      context.getBuilder().addText(IgnoredText.INSTANCE);
    }
    if (level > 5) {
      return;
    }
    for (FormElement edge : recent.getContext().getElements(context)) {
      if (edge.summaryNameWeight() != null) {
        walkChildren(context, edge.summaryNameWeight(),
            processed, level + 1, !skipped);
      }
    }
  }

  /**
   * Returns the fields reached from parent's context elements that count as alternatives: each
   * must be a root field, not parent itself, not owned by parent or by a root field, in a
   * different and unshared context and not calculated; delete-mode fields are kept only at level
   * 0. A root parent or one without the owner flag yields an empty list.
   */
  protected Iterable<ValueField> findChildren(Context2 context,
      ValueField parent, int level) {
    if (parent.isRoot())
      return Collections.emptyList();
    if (!parent.hasOwnerFlag())
      return Collections.emptyList();
    List<ValueField> range = new ArrayList<>();
    for (FormElement link : parent.getContext().getElements(context)) {
      ValueField next = link.summaryNameWeight();
      if (next == null)
        continue;
      if (!next.isRoot())
        continue;
      if (next.isDeleteMode() && level > 0)
        continue;
      if (next == parent)
        continue;
      if (next.getOwner2() == parent)
        continue;
      if (next.getOwner2().isRoot())
        continue;
      if (next.getContext() == parent.getContext())
        continue;
      if (next.sharesContext())
        continue;
      if (next.isCalculated())
        continue;
      range.add(next);
    }
    return range;
  }

  protected ReportModel getDefaults() {
    return source.getSource();
  }

  protected ExportList getSource() {
    return source;
  }

  protected ValueField getRoot() {
    return root;
  }

  /**
   * For each selected child of parent, links a probe element of the context's first VARIETY type
   * to item and collects child's effective values for it, minus the values already reached through
   * item's existing links. The probe is used for the first candidate and a fresh linked element is
   * created for each further one, each linked to one candidate and queued in pending; three
   * candidates give the probe plus two new elements. The method then recurses one level down from
   * each element linked to item.
   */
  protected void addCandidates(Context2 context, Element item,
      ValueField parent, int level) {
    for (ValueField child : findChildren(context, parent, level)) {
      if (!selected.contains(child))
        continue;
      Set<Element> candidates = new HashSet<>();
      Set<Element> remove = new HashSet<>();
      for (Element linked : parent.getValueSubset(context, item)) {
        CollectionUtil.addAll(remove, child.getValueSubset(context, linked));
      }
      EntityType type = CollectionUtils.firstOf(parent.getContext().getPart(TourPartType.VARIETY));
      Element entry = this.getDefaults().createElement(context, type);
      parent.addLink(context, item, entry);
      for (Element target : child
          .getEffectiveValues(context, entry)) {
        if (remove.contains(target))
          continue;
        candidates.add(target);
      }
      // With no candidates the probe is marked CLEANED and the method returns, so later children
      // of parent are not handled.
      if (candidates.isEmpty()) {
        entry.setState(context, EntityState.CLEANED);
        return;
      }
      ExportList existing = pending.get(type.getEditor());
      if (existing == null) {
        existing = new ExportList();
        pending.put(type.getEditor(), existing);
      }
      for (Element candidate : candidates) {
        if (entry == null) {
          entry = getDefaults().createElement(context, type);
          parent.addLink(context, item, entry);
        }
        existing.addItem(entry);
        child.addLink(context, entry, candidate);
        entry = null;
      }
      // Iterates a copy of item's linked elements, so the recursion cannot alter the collection
      // being walked.
      LinkedList<Element> processed = new ExportList();
      CollectionUtils2.addAll(processed, parent.getValueSubset(context, item));
      for (Element linked : processed) {
        for (FormElement edge : linked.getSettings().getVisibleElements(context)) {
          ValueField edgeParent = edge.summaryNameWeight();
          if (edgeParent == null || edgeParent.sharesContext())
            continue;
          addCandidates(context, linked, edgeParent,
              level + 1);
        }
      }
    }
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (CollectionUtils.isEmpty(source.getItems()))
      return false;
    if (source.getSource().shouldSkipProcessing(context))
      return false;
    // Stores the first root child as the hint for computeCommand; the step is enabled only if the
    // root has at least one child.
    resultHint = CollectionUtils.firstOf(findChildren(context, getRoot(), 0));
    return resultHint != null;
  }

  @Override
  public Object getKey() {
    return getRoot().highCountColumn;
  }

  @Override
  protected IconCode computeState() {
    return Icon2.ADD;
  }

  @Override
  protected Text computeCommand() {
    if (resultHint != null) {
      return new TextSequence(AddAllText.INSTANCE, resultHint.getLabel());
    }
    return AddAllText.INSTANCE;
  }

  /**
   * Wraps a single element in a new list so it is handled like the list form.
   */
  public ChainSelector(Step context, final Element item,
      ValueField parent) {
    this(context, parent, new ExportList());
    source.add(item);
  }

  public ChainSelector(Step context, final ExportList items,
      ValueField parent) {
    this(context, parent, items);
  }

}
