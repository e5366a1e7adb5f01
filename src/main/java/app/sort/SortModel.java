/*
 * Holds the ordered sort rules of one Project and keeps them in step with the table's form
 * elements. getColumns, getColumnView and the methods built on them call refresh first. refresh
 * rebuilds the list only while populated is false, and clear and invalidate reset that flag.
 * Persistence is a round trip through writeTo and readFrom, which copyTo and sameSortAs reuse on a
 * fresh node from the table's entity manager to copy or compare two models. The index-hidden,
 * not-groupable and favorite flags are stored in the same node as the rules.
 */
package app.sort;

import app.core.Coded;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.diagnostic.DiagnosticCollector;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.handler.BooleanHandler;
import h.b.d.ordering.Hideable;
import h.b.d.ordering.OrderedCollection;
import h.b.d.ordering.SwappableList;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.IndexText;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SortModel implements Persister, Hideable {
   /**
    * Built over columns in the constructor. Callers receive it only through getColumnView and
    * getColumns, after a refresh.
    */
   private final SwappableList<SortRule> columnView;
   private final List<SortRule> columns;
   private final Project table;
   private boolean favorite;
   private boolean indexHidden;
   private boolean notGroupable;
   /**
    * True once refresh has finished a rebuild, and refresh does nothing while it stays true. clear
    * and invalidate set it back to false, but readFrom and prependColumn leave it unchanged.
    */
   private boolean populated;

   public SortModel(Project table) {
      this.table = table;
      this.columns = new ArrayList<>();
      this.columnView = new SwappableList<>(this.columns);
   }

   public void setFavorite(boolean favorite) {
      this.favorite = favorite;
   }

   public void setIndexHidden(boolean indexHidden) {
      this.indexHidden = indexHidden;
   }

   public void setNotGroupable(boolean notGroupable) {
      this.notGroupable = notGroupable;
   }

   /**
    * Inserts at index 0 without touching populated. If a later refresh runs, it removes this rule
    * when its item is not among the table's rows or when the rule has no options.
    */
   public void prependColumn(SortRule column) {
      this.columns.add(0, column);
   }

   /**
    * Adds a toggle labelled with IndexText. The toggle reads as on while the index is not hidden,
    * and it stores the inverse of the chosen value in indexHidden.
    */
   public void bindFavoriteToggle(Context2 context, Step step, ValueField field) {
      context.getUi().addToggle(step, IndexText.INSTANCE, new BooleanHandler() {
         @Override
         public boolean getValue() {
            return !SortModel.this.isIndexHidden();
         }

         @Override
         public void setValue(boolean value) {
            SortModel.this.setIndexHidden(!value);
         }
      });
   }

   /**
    * Empties the rules and forces a rebuild, so the next getter recreates the default set from the
    * table's rows.
    */
   public void clear(Context2 context) {
      this.columns.clear();
      this.populated = false;
   }

   public void invalidate() {
      this.populated = false;
   }

   /**
    * Rebuild order matters: stale property rules are dropped, the trailing block of built-in rules
    * is measured, new property rules are inserted ahead of that block, missing built-in rules are
    * appended, and then rules without options are removed.
    */
   public void refresh(Context2 context) {
      if(!this.populated) {
         // A LinkedHashSet keeps the table's row order and drops duplicate rows, so new property
         // rules are inserted in row order.
         Set<FormElement> rows = new LinkedHashSet<>();
         Iterable<FormElement> tableRows = this.loadTableRows(context);
         CollectionUtil.addAll(rows, tableRows);
         Iterator<SortRule> columnIterator = this.columns.iterator();

         // Removes rules whose item no longer belongs to the table. Rules with a null item are
         // kept.
         while(columnIterator.hasNext()) {
            SortRule column = columnIterator.next();
            FormElement item = column.getItem();
            if(item != null && !rows.contains(item)) {
               columnIterator.remove();
            }
         }

         Set<Identifier> fixedTypes = new HashSet<>();
         fixedTypes.add(IndexSortRule.TYPE);
         fixedTypes.add(ModificationSortRule.TYPE);
         fixedTypes.add(CustomSortRule.TYPE);
         // number of built-in columns at the end; new property columns go before them
         int trailingFixed = 0;

         // Counts the built-in rules from the end. For example, [P(a), Index, Custom] gives 2,
         // while [Index, P(a), Custom] gives 1 because P(a) stops the count. A null key also stops
         // the count.
         for(int offset = 0; offset < this.columns.size(); ++offset) {
            SortRule column = this.columns.get(this.columns.size() - 1 - offset);
            if(column.getKey() == null || !fixedTypes.contains(column.getKey())) {
               break;
            }

            ++trailingFixed;
         }

         Set<FormElement> presentItems = new HashSet<>();

         for(SortRule column : this.columns) {
            if(column.getItem() != null) {
               presentItems.add(column.getItem());
            }
         }

         // Each new row goes in at size minus trailingFixed. Starting from [P(a), Index, Custom]
         // with new rows b and c, b lands at index 1 and then c at index 2, giving [P(a), P(b),
         // P(c), Index, Custom].
         for(FormElement row : rows) {
            if(!presentItems.contains(row)) {
               SortRule column = new PropertySortRule(row);
               this.columns.add(this.columns.size() - trailingFixed, column);
            }
         }

         Set<Identifier> presentTypes = new HashSet<>();

         for(SortRule column : this.columns) {
            presentTypes.add(column.getKey());
         }

         // Any missing built-in rule is appended at the very end, in the order index,
         // modification, custom.
         if(!presentTypes.contains(IndexSortRule.TYPE)) {
            SortRule indexColumn = new IndexSortRule();
            this.columns.add(indexColumn);
         }

         if(!presentTypes.contains(ModificationSortRule.TYPE)) {
            SortRule modificationColumn = new ModificationSortRule();
            this.columns.add(modificationColumn);
         }

         if(!presentTypes.contains(CustomSortRule.TYPE)) {
            CustomSortRule customColumn = new CustomSortRule();
            this.columns.add(customColumn);
         }

         // Any rule whose option list is empty is removed here, including a built-in rule that was
         // just appended.
         Iterator<SortRule> emptyIterator = this.columns.iterator();

         while(emptyIterator.hasNext()) {
            if(CollectionUtils.isEmpty(emptyIterator.next().getRules())) {
               emptyIterator.remove();
            }
         }

         this.populated = true;
      }
   }

   /**
    * Writes with skipEmpty false, so rules whose item was removed from the form are copied as
    * well. target.readFrom then replaces the target's rules and flags, but it does not change the
    * target's populated flag.
    */
   public void copyTo(Context2 context, SortModel target) {
      this.refresh(context);
      ConfigNode node = this.getTable().getEntityManager().createNode();
      this.writeTo(node, false);
      target.readFrom(node);
   }

   public Project getTable() {
      return this.table;
   }

   public OrderedCollection<SortRule> getColumnView(Context2 context) {
      this.refresh(context);
      return this.columnView;
   }

   public Iterable<SortRule> getColumns(Context2 context) {
      this.refresh(context);
      return this.columnView.items();
   }

   /**
    * Supplies the rows that refresh reconciles against. A subclass that overrides this changes
    * which property rules survive and which are added.
    */
   protected Iterable<FormElement> loadTableRows(Context2 context) {
      return this.getTable().getFormElements(context);
   }

   /**
    * When field is non-null, walks past leading rules whose item is the field's owner and stops at
    * the first other rule. When field is null, it stops at the first rule. The stopped-at rule is
    * returned only if it is custom; otherwise, or when the list runs out, the result is null.
    */
   public SortRule findSortColumn(Context2 context, ValueField field) {
      Iterator<SortRule> iterator = this.getColumnView(context).items().iterator();

      SortRule column;
      do {
         if(!iterator.hasNext()) {
            column = null;
            break;
         }

         column = iterator.next();
      } while(field != null && column.getItem() == field.getOwner2());

      return column != null && column.isCustom()?column:null;
   }

   public EntityManager getDataStore() {
      return this.table.getEntityManager();
   }

   /**
    * Scans in order and returns true when a custom-type rule comes first. It returns false at the
    * first earlier rule whose item is null, has no summaryNameWeight, or has a summaryNameWeight
    * whose context is not this table.
    */
   public boolean hasSortColumn(Context2 context) {
      Iterator<SortRule> iterator = this.getColumns(context).iterator();

      while(iterator.hasNext()) {
         SortRule column = iterator.next();
         if(column.getKey() == CustomSortRule.TYPE) {
            return true;
         }

         if(column.getItem() == null || column.getItem().summaryNameWeight() == null || column.getItem().summaryNameWeight().getContext() != this.getTable()) {
            return false;
         }
      }

      return false;
   }

   /**
    * Refreshes both models and writes each to its own node with skipEmpty true, so rules for items
    * removed from the form are ignored. The node comparison also covers the flags, which are
    * written only when true.
    */
   public boolean sameSortAs(Context2 context, SortModel other) {
      this.refresh(context);
      ConfigNode ownNode = this.getTable().getEntityManager().createNode();
      this.writeTo(ownNode, true);
      ConfigNode otherNode = this.getTable().getEntityManager().createNode();
      other.refresh(context);
      other.writeTo(otherNode, true);
      return ownNode.equals(otherNode)?true:false;
   }

   public boolean isFavorite() {
      return this.favorite;
   }

   public boolean isIndexHidden() {
      return this.indexHidden;
   }

   /**
    * Returns false when the index is hidden or when the field's context has exactly one form
    * element. Otherwise it scans the rules and returns true at the first custom one. It passes
    * over non-custom rules whose item's summaryNameWeight is the field's owner, and any other
    * non-custom rule ends with false.
    */
   public boolean canSortBy(Context2 context, ValueField field) {
      if(this.indexHidden) {
         return false;
      } else if(field != null && CollectionUtils.count(field.getContext().getFormElements(context)) == 1) {
         return false;
      } else {
         Iterator<SortRule> iterator = this.getColumns(context).iterator();

         SortRule column;
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            column = iterator.next();
            if(column.isCustom()) {
               return true;
            }
         } while(field != null && column.getItem() != null && column.getItem().summaryNameWeight() == field.getOwner2());

         return false;
      }
   }

   public boolean isNotGroupable() {
      return this.notGroupable;
   }

   /**
    * The index counts positions after the removal. A rule that was not in the list is still
    * inserted, and an index past the end makes ArrayList throw IndexOutOfBoundsException.
    */
   public void moveColumn(SortRule column, int index) {
      this.columns.remove(column);
      this.columns.add(index, column);
   }

   /**
    * Finds the rule at columnIndex and then its option at ruleIndex. Only when both exist does it
    * move that rule to the front and force that option, and an index out of range does nothing.
    * The move happens after the loop, so the list is not changed while it is being iterated.
    */
   public void sortByColumnItem(Context2 context, int columnIndex, int ruleIndex) {
      this.refresh(context);
      int index = 0;
      Iterator<SortRule> iterator = this.columns.iterator();

      SortRule column = null;
      SortOption option = null;
      while(iterator.hasNext()) {
         SortRule candidate = iterator.next();
         if(index != columnIndex) {
            ++index;
            continue;
         }

         Iterator<SortOption> options = candidate.getRules().iterator();
         int optionIndex = 0;

         while(options.hasNext()) {
            SortOption next = options.next();
            if(optionIndex == ruleIndex) {
               column = candidate;
               option = next;
               break;
            }

            ++optionIndex;
         }
         // Stops after examining the target rule, whether or not the option index matched.
         break;
      }

      if(column != null) {
         if(option != null) {
            this.moveColumn(column, 0);
            column.setForcedRule(option);
         }
      }
   }

   public void onSaveState(Context2 context, Step step) {
   }

   public void onRestoreState(Context2 context, DiagnosticCollector collector) {
   }

   /**
    * Clears the rules first, so a null reader leaves an empty list while the flags keep their
    * values.
    */
   @Override
   public void readFrom(ValueReader reader) {
      this.columns.clear();
      if(reader != null) {
         // Unknown type strings produce no rule and are skipped silently. A property rule whose
         // stored id is null is reported and skipped.
         for(ValueReader child : reader.getChildren("column")) {
            Identifier type = new Identifier(child.getString("type"));
            SortRule column = null;
            if(type.equals(PropertySortRule.TYPE)) {
               FormElement item = (FormElement)child.getId();
               if(item == null) {
                  ErrorReporter.report();
                  continue;
               }

               column = new PropertySortRule(item);
            } else if(type.equals(IndexSortRule.TYPE)) {
               column = new IndexSortRule();
            } else if(type.equals(ModificationSortRule.TYPE)) {
               column = new ModificationSortRule();
            } else if(type.equals(CustomSortRule.TYPE)) {
               column = new CustomSortRule();
            }

            if(column != null) {
               // The stored direction is matched against the identifiers of the rule's options.
               // With no match, or with a blank direction, no option is forced.
               Identifier direction = new Identifier();
               direction.readString("sort_direction", child);
               if(!direction.isBlank()) {
                  for(SortOption option : column.getRules()) {
                     if(direction.equals(option.getIdentifier())) {
                        column.setForcedRule(option);
                        break;
                     }
                  }
               }

               this.columns.add(column);
            }
         }

         this.indexHidden = reader.getFlag("index_hidden");
         this.notGroupable = reader.getFlag("not_groupable");
         this.favorite = reader.getFlag("favorite");
      }
   }

   @Override
   public void writeTo(ValueWriter writer, boolean skipEmpty) {
      for(SortRule column : this.columns) {
         if(!skipEmpty || column.getItem() == null || !column.getItem().isRemovedFromForm()) {
            ValueWriter child = writer.addChild("column");
            Identifier type = column.getKey();
            child.setString("type", type.getValue());
            if(PropertySortRule.TYPE.equals(type)) {
               child.setIdObject(column.getItem());
            } else if(!IndexSortRule.TYPE.equals(type)) {
               ModificationSortRule.TYPE.equals(type);
            }

            // sort_direction is written only when findRule yields an option. That value is what
            // readFrom uses to force the option again.
            Coded rule = column.findRule();
            if(rule != null) {
               rule.getIdentifier().writeString("sort_direction", child);
            }
         }
      }

      // Each flag is written only when it is true, so a false flag and a missing flag produce the
      // same node, which keeps sameSortAs insensitive to that difference.
      if(this.indexHidden) {
         writer.setBoolean("index_hidden", this.indexHidden);
      }

      if(this.notGroupable) {
         writer.setBoolean("not_groupable", this.notGroupable);
      }

      if(this.favorite) {
         writer.setBoolean("favorite", this.favorite);
      }
   }

   @Override
   public boolean isHidden2() {
      return false;
   }

   public boolean isGroupable() {
      return false;
   }
}
