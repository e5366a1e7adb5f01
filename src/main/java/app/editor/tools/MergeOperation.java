/*
 * Keeps the merge choices in fields shared by its methods: the target project, the target view,
 * the field pairs and the column pairs. onBeforeResolve rebuilds those pairs on each showing.
 * isConfirmed and addCommands read them, and handleSelect uses them to clone, copy and delete. The
 * ChainStep entries change the target or view and let the next showing pair again, so handleSelect
 * works on the pairs from the latest resolve.
 */
package app.editor.tools;

import app.core.Context2;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.CopyText;
import app.ui.labels.DeleteLabel2;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.query.plan.PlanBuilder;
import app.editor.rules.Project;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merges this project into another one.
 *
 * <p>
 * Fields of both projects are paired by their name, unmatched fields are cloned into the
 * target project, the items are copied into the target and this project is deleted.
 */
public class MergeOperation extends WrenchAction {

  /**
   * Project the items are merged into; picked by default in onBeforeResolve and replaced by the
   * chain entries.
   */
  protected Project mergeTarget;
  /**
   * Entity type used when new target items are created; cleared whenever the target changes.
   */
  protected EntityType targetView;
  /**
   * Number of target fields left without a source partner, computed at the end of onBeforeResolve.
   */
  protected int unmatchedCount;

  public MergeOperation(Step parent, Step guard, Project from) {
    super(parent, guard, from);
  }

  /**
   * Menu with the two merge help tips, returned by getMenu.
   */
  public MenuNode options = new MenuNode() {
    @Override
    protected void build() {
      addText(HelpTips.tipMergeFields);
      addText(HelpTips.tipMergeForms);
    }
  };

  /**
   * True as soon as either field has children; for example, a plain source field paired with a
   * target field that has children still counts as linked.
   */
  protected static boolean hasDefinedLink(FormElement one, FormElement two) {
    if (one.hasChildren()) {
      return true;
    }
    if (two.hasChildren()) {
      return true;
    }
    return false;
  }

  @Override
  public MenuNode getMenu() {
    return options;
  }

  @Override
  protected void onBeforeResolve(Context2 session) {
    super.onBeforeResolve(session);

    // The source project itself is excluded, so it can never be its own target.
    List<Project> candidates = new ArrayList<>();
    for (Project project : EntityManager.filterActive(getDefinition().getManager())) {
      if (project == getDefinition()) {
        continue;
      }
      candidates.add(project);
    }

    if (getMergeTarget() == null) {
      // A default is picked only while no target is set, so a choice made through an entry
      // survives later showings.
      mergeTarget = CollectionUtils.pickAny(candidates);
    }

    session.getBuilder().addLabel(Phrases.identity(Project.LABEL).asText());

    for (Project candidate : candidates) {
      if (candidate == mergeTarget) {
        session.getBuilder().addSelected(candidate);
        continue;
      }
      // Each other candidate becomes an entry whose action switches the target.
      session.getBuilder().addEntry(new ChainStep(this) {
        @Override
        protected void perform(Context2 session) {
          mergeTarget = candidate;
          targetView = null; // the view has to be chosen again for the new target
        }
      }, candidate);
    }

    if (getMergeTarget() == null) {
      return;
    }

    // The view defaults to the target's first entity type; when there is none, it stays null until
    // the user picks one below.
    EntityType targetType = CollectionUtils.firstOrNull(getMergeTarget().getEntityTypes());
    if (getTargetView() == null) {
      targetView = targetType;
    }

    // The view list is shown only when the target has no entity type, using the types offered for
    // this session.
    if (targetType == null) {
      session.getBuilder().addLabel(TourPartType.VARIETY.getSource().getForms());
      Iterable<EntityType> views = getMergeTarget().getEntityTypesFor(session);

      for (EntityType view : views) {
        if (view == targetView) {
          session.getBuilder().addSelected(view);
          continue;
        }
        session.getBuilder().addEntry(new ChainStep(this) {
          @Override
          protected void perform(Context2 session) {
            targetView = view;
          }
        }, view);
      }
    }

    // Without a view no pairing is done, and isConfirmed also returns false.
    if (getTargetView() == null) {
      return;
    }

    // Both maps are emptied on every resolve so pairs made for an earlier target do not remain.
    matches.clear();
    memberMatches.clear();

    // pair each source field with the first target field of the same name and kind
    Iterable<FormElement> leftList = getDefinition().getFormElements(session);

    for (FormElement l : leftList) {
      AbstractPrimitiveView lv = l.asPrimitive();
      String lt = l.render(session.getLanguage());
      // Source fields without a rendered name in the session language are never paired.
      if (lt == null) {
        continue;
      }

      Iterable<FormElement> rightList = getMergeTarget().getFormElements(session);
      for (FormElement r : rightList) {
        String rt = r.render(session.getLanguage());
        // Names are compared by the session comparator in the session locale.
        if (!session.getComparator().matches(session.getLocale(), lt, rt)) {
          continue;
        }

        AbstractPrimitiveView rv = r.asPrimitive();
        // A primitive field can only pair with a primitive field, and a non-primitive with a
        // non-primitive.
        if ((lv != null && rv == null) || (lv == null && rv != null)) {
          continue;
        }
        if (lv != null && rv != null) {
          // Primitive fields must also share the same owner.
          if (lv.getOwner() != rv.getOwner()) {
            continue;
          }
          if (lv.getPrimitiveDefinition() == getRules().getColumnListType()) {
            SelectionField ls = (SelectionField) lv;
            SelectionField rs = (SelectionField) rv;

            // For column lists, each visible source column is paired with the first visible target
            // column whose display text matches.
            for (Column lc : ls.getVisibleItems()) {
              String lct = lc.getDisplayText(session, false);
              for (Column rc : rs.getVisibleItems()) {
                String rct = rc.getDisplayText(session, false);
                if (session.getComparator().matches(session.getLocale(), lct, rct)) {
                  memberMatches.put(lc, rc);
                  break;
                }
              }
            }
          }
        }
        
        ValueField lvf = l.getValueField();
        ValueField rvf = r.getValueField();
        // Fields whose value fields both exist but have different contexts are not paired.
        if (lvf != null && rvf != null && lvf.getContext() != rvf.getContext()) {
          continue;
        }
        
        if (matches.isEmpty()) {
          // The section title is added just before the first pair is recorded.
          session.getBuilder().addLabel(Phrases.identity(FormElement.NAME_KEY).asTitle());
        }
        matches.put(l, r);
        session.getBuilder().addOption(r);
        // The first matching target field wins; later target fields are not tried for this source
        // field.
        break;
      }
    }
    
    // With no pair at all, a warning is shown and isConfirmed stays false.
    if (matches.isEmpty()) {
      session.getBuilder().finish();
      session.getBuilder().addMessage(Phrases.negated(Phrases.identity(FormElement.NAME_KEY)));
    }

    int size = CollectionUtils.count(getMergeTarget().getFormElements(session));
    // For example, a target with 5 fields of which 3 were paired gives an unmatched count of 2.
    unmatchedCount = size - matches.size();
  }

  @Override
  protected void addCommands(Context2 session, CommandList commands) {
    DeleteLabel2 del = DeleteLabel2.instance;
    commands.addIfNonZero(del, 1L, Project.LABEL);
    // The unmatched count from the last resolve is announced with the delete label.
    commands.addIfNonZero(del, unmatchedCount, FormElement.NAME_KEY);

    // The source project's item pages are counted and announced as items to copy.
    Iterable<Element> items = getTarget().getElementPages(getDefinition());
    int size = CollectionUtils.count(items);

    commands.addIfNonZero(CopyText.INSTANCE, size, AbstractItemNode.defaultStyle);
  }

  @Override
  protected boolean isConfirmed(Context2 session) {
    if (getMergeTarget() == null) {
      return false;
    }
    if (getTargetView() == null) {
      return false;
    }
    // Confirmation needs a target, a view and at least one field pair.
    return !matches.isEmpty();
  }

  @Override
  protected void handleSelect(Context2 session) {
    new PlanBuilder(session, getRules()) {
      @Override
      protected void initialize() {
        // Every source field that is not yet paired is cloned into the target plan and paired with
        // its clone, so after reset matches covers all source fields.
        setPlan(getMergeTarget());

        List<FormElement> list = new ArrayList<>();
        CollectionUtils2.addAll(list, getDefinition().getFormElements(session));

        for (FormElement e : list) {
          if (matches.containsKey(e)) {
            continue;
          }
          FormElement clone = cloneNode(e, false);
          matches.put(e, clone);
        }
      }
    }.reset();

    // The matching mode is chosen once: a single linked pair is enough to match items by value.
    boolean links = false;
    for (Map.Entry<FormElement, FormElement> e : matches.entrySet()) {
      if (hasDefinedLink(e.getKey(), e.getValue())) {
        links = true;
      }
    }

    if (links) {
      ExportList targetList = new ExportList();
      // The target items are listed once before the loop, so items created during the loop are
      // never candidates for later source items.
      CollectionUtils2.addAll(targetList, getTarget().getElementPages(getMergeTarget()));

      for (Element e : getTarget().getElementPages(getDefinition())) {
        boolean match = false;

        // look for a target item whose linked fields hold the same values
        top:
        for (Element candidate : targetList) {
          // Counts the pairs whose values agree between the source item e and the target item candidate.
          int count = 0;
          // Counts the pairs that are compared at all.
          int considered = 0;

          for (Map.Entry<FormElement, FormElement> entry : matches.entrySet()) {
            FormElement lf = entry.getKey();
            FormElement rf = entry.getValue();

            // Only pairs whose target field is a root and that are linked take part in the
            // comparison.
            if (!rf.isRoot()) {
              continue;
            }
            
            if (!hasDefinedLink(lf, rf)) {
              continue;
            }
            considered++;

            AbstractPrimitiveView lv = lf.asPrimitive();
            AbstractPrimitiveView rv = rf.asPrimitive();
            ValueField leftLink = lf.getValueField();
            ValueField rightLink = rf.getValueField();

            if (lv != null) {
              Object a = lv.getValue2(session, e);
              // A missing value on either side skips the pair without counting it. With 2
              // considered pairs and one null value, the count is at most 1, so that candidate is
              // not used.
              if (a == null) {
                continue;
              }

              Object b = rv.getValue2(session, candidate);
              if (b == null) {
                continue;
              }

              int diff = lv.getPrimitiveDefinition().compareValues(session, a, b);
              if (diff == 0) {
                count++;
              }
            } else if (leftLink != null) {
              // For linked fields, the two results of findOnly count as agreeing when both are
              // null or when their ids are equal.
              Element a = CollectionUtils.findOnly(leftLink.getSubsetValues(e));
              Element b = CollectionUtils.findOnly(rightLink.getSubsetValues(candidate));

              if (a == null && b == null) {
                count++;
              } else if (a == null || b == null) {
                continue;
              } else if (a.getId() == b.getId()) {
                count++;
              }
            }
          }

          // A target item is used only when the count equals the number of compared pairs. The
          // first such item takes the source item.
          if (considered > 0 && count == considered) {
            match = true;
            mergeMatched(session, e, candidate);
            break top;
          }

        }

        if (!match) {
          // A source item with no fully agreeing target item gets a new item of the chosen view.
          mergeMatched(session, e, getTarget().createElement(session, getTargetView()));
        }
      }

    } else {
      ExportList targetList = new ExportList();
      CollectionUtils2.addAll(targetList, getTarget().getElementPages(getDefinition()));

      for (Element e : targetList) {
        // Without linked pairs, every source item goes into a new target item of the chosen view.
        mergeMatched(session, e, getTarget().createElement(session, getTargetView()));
      }
    }

    new PlanBuilder(session, getRules()) {
      @Override
      protected void initialize() {
        setPlan(getDefinition());
        // The source project is marked DELETED through a plan of its own, after all items were
        // copied.
        getDefinition().getState().applyValue(getContext(), EntityState.DELETED);
      }
    }.reset();
  }

  @Override
  public Text createOperation() {
    // The operation text is built from two patterns that put the replace label before the project
    // label.
    return new TextSequence(
        new PatternText("$1 with $2", "$1 par $2", Labels.REPLACE, Phrases.identity(Project.LABEL).asText()));
  }

  /*
   * Copies the values of the matched fields from one item to the other.
   */
  protected void mergeMatched(Context2 session, Element from, Element to) {
    // Copies, for each field pair, the value of the source item into the target item; pairs whose
    // source field has no value on this item are skipped.
    EnumerationFieldType enums = getRules().getColumnListType();

    Iterator<Map.Entry<FormElement, FormElement>> it = matches.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<FormElement, FormElement> entry = it.next();
      FormElement lf = entry.getKey();
      FormElement rf = entry.getValue();

      AbstractPrimitiveView lv = lf.asPrimitive();
      AbstractPrimitiveView rv = rf.asPrimitive();
      ValueField leftLink = lf.getValueField();
      ValueField rightLink = rf.getValueField();

      if (!lf.hasValue(from)) {
        continue;
      }

      if (lv != null) {
        if (lv.getPrimitiveDefinition() == enums) {
          AbstractPrimitiveView lp = enums.asEnumeration(lv);
          AbstractPrimitiveView rp = enums.asEnumeration(rv);
          // For column lists, only source columns with a column pair are carried over. For
          // example, active source columns A and B, with only A paired to A', add A' to the
          // target's list, which is created when the target item has none.
          ColumnList list = (ColumnList) lp.getValue2(session, from);
          if (list != null) {
            ColumnList target = (ColumnList) rp.getValue2(session, to);
            for (Column column : list.getActiveColumns()) {
              Column matched = memberMatches.get(column);
              if (matched == null) {
                continue;
              }
              if (target == null) {
                target = new ColumnList();
              }
              target.addSorted(matched);
            }
            rp.storeValue(session, to, target);
          }
        } else {
          // Other primitive values are stored as they are read from the source item.
          rv.storeValue(session, to, lv.getValue2(session, from));
        }
      } else if (leftLink != null) {
        Iterable<Element> values = leftLink.getSubsetValues(from);
        for (Element e : values) {
          // Linked fields add a link on the target item for each item linked from the source.
          rightLink.addLink(session, to, e);
        }
      }
    }
  }
  
  

  /**
   * Source field to target field; filled by name in onBeforeResolve and completed with clones in
   * handleSelect.
   */
  protected Map<FormElement, FormElement> matches = new HashMap<>();
  /**
   * Source column to target column, used by mergeMatched for column list values.
   */
  protected Map<Column, Column> memberMatches = new HashMap<>();

  protected Project getMergeTarget() {
    return mergeTarget;
  }

  @Override
  public boolean isEnabled(Context2 session) {
    // Enabled as soon as one active project other than the source exists.
    for (Project project : EntityManager.filterActive(getDefinition().getManager())) {
      if (project == getDefinition()) {
        continue;
      }
      return true;
    }
    return false;
  }

  protected EntityType getTargetView() {
    return targetView;
  }

}
