/*
 * A UI step that shows and edits a SortModel for a Project, either for the table's own sort owner
 * or for a ValueField's sort order. renderBody builds the screen in order: an optional read-only
 * toggle, an ordered list of the model's rules with per-rule option choices and a grouping toggle,
 * group management for the owner model, and a favorite toggle. isSortModelOwner, containsSortModel
 * and isSortAllowed decide which parts appear. The rule view is created once and reused on later
 * renders.
 */
package app.sort.column;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.diagnostic.DiagnosticCollector;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.SortModel;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.SortRuleGroup;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.DeleteLabel;
import app.ui.labels.FavoriteLabel;
import app.ui.labels.GroupingLabels;
import app.ui.labels.NormalText;
import app.ui.labels.PublisherLabel;
import app.ui.labels.SortOrderLabels;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.Iterator;

public class ColumnItem extends WrappedStep {
   /**
    * A menu of help tips that getPipeline returns only for a sortable item over the table's own
    * sort owner.
    */
   public static final MenuNode DEFAULT_SORT_TYPE = new MenuNode(SortOrderLabels.INSTANCE) {
      @Override
      protected void build() {
         this.addText(HelpTips.tipCompareForms);
         this.addText(HelpTips.tipCustomOrder);
         this.addText(HelpTips.tipHugeListsSort);
         this.addText(HelpTips.tipListStatistics);
         this.addText(HelpTips.tipNamedSortOrders);
      }
   };
   /**
    * Created on the first render where sorting is allowed. findSortedItem reads it, but it is
    * called only from the view's applyToItem, and by then the view exists.
    */
   private OrderedView<SortRule> view;
   private final Project table;
   private final ValueField valueField;
   private final SortModel sortModel;
   private final boolean sortable;

   protected ColumnItem(Step parent, Project table, ValueField valueField, boolean sortable, SortModel sortModel) {
      super(parent);
      this.table = table;
      this.valueField = valueField;
      this.sortModel = sortModel;
      this.sortable = sortable;
   }

   /**
    * Uses the table's sort owner, with no field.
    */
   public ColumnItem(Step parent, Project table, boolean sortable) {
      this(parent, table, null, sortable, table.getSortOwner());
   }

   /**
    * Uses the field's context as the table and the field's sort order as the model.
    */
   public ColumnItem(Step parent, ValueField valueField, boolean sortable) {
      this(parent, valueField.getContext(), valueField, sortable, valueField.getSortOrder());
   }

   /**
    * Edits the given model for its own table, and is never sortable.
    */
   public ColumnItem(Step parent, SortModel sortModel) {
      this(parent, sortModel.getTable(), null, false, sortModel);
   }

   /**
    * Returning null means there is no extra item action, and that is also what lets onAttach offer
    * the clear step.
    */
   protected Step createItemAction(Step parent) {
      return null;
   }

   /**
    * Opens a sortable ColumnCopy over the given group, which serves as both its sort model and its
    * ownerModel.
    */
   protected Step createGroupAction(Step parent, SortModel model) {
      return new ColumnCopy(this, parent, this.getTableItem(), null, true, model, model);
   }

   @Override
   public void beforeStep(Context2 context) {
      this.getTableItem().updateFrequency(context);
   }

   @Override
   protected void renderBody(Context2 context) {
      this.getSortModel().onSaveState(context, this);
      // Shown only for a sortable owner model. It reads as on while the table is not read-only,
      // and it writes the inverse of the chosen value into setReadOnly.
      if(this.sortable && this.isSortModelOwner()) {
         context.getUi().getBindings().bindToggle(this, Labels.BY_DEFAULT, new BooleanHandler() {
            @Override
            public boolean getValue() {
               return !ColumnItem.this.getTableItem().isReadOnly();
            }

            @Override
            public void setValue(boolean value) {
               ColumnItem.this.getTableItem().setReadOnly(!value);
            }
         });
      }

      if(this.isSortAllowed()) {
         if(this.view == null) {
            // Built only once, so the anonymous class keeps the context of this first render, and
            // onAttach uses that context in its sameSortAs call on later renders too.
            this.view = new OrderedView<SortRule>(this.getSortModel().getColumnView(context), FieldDefinitions.sort) {
               @Override
               protected void onAttach(ListStep list) {
                  if(ColumnItem.this.sortable && ColumnItem.this.isSortAllowed()) {
                     Step itemAction = ColumnItem.this.createItemAction(ColumnItem.this);
                     // The clear step is offered only when there is no item action and the model
                     // differs from a new SortRuleGroup for the table, that is, when clearing
                     // would change something.
                     if(itemAction == null && !ColumnItem.this.getSortModel().sameSortAs(context, new SortRuleGroup(ColumnItem.this.getTableItem()))) {
                        ChainStep clearStep = new ChainStep(ColumnItem.this) {
                           @Override
                           protected void perform(Context2 stepContext) {
                              ColumnItem.this.getSortModel().clear(stepContext);
                           }

                           @Override
                           protected IconCode computeState() {
                              return Icon2.ERASER;
                           }

                           @Override
                           protected Text computeCommand() {
                              return DeleteLabel.INSTANCE;
                           }
                        };
                        list.addSeparator();
                        list.addChild(clearStep);
                     }
                  }

                  // Called a second time, so each attach creates a fresh step. For ColumnCopy this
                  // adds a RemoveColumn after a separator.
                  Step extraAction = ColumnItem.this.createItemAction(ColumnItem.this);
                  if(extraAction != null) {
                     list.addSeparator();
                     list.addChild(extraAction);
                  }

               }

               @Override
               protected void applyToItem(Context2 itemContext, final SortRule column) {
                  final SortRule sortedItem = ColumnItem.this.findSortedItem();
                  // Only the current rule gets a sort action, option choices and the grouping
                  // toggle. Any other rule just has applyBefore called with its found rule.
                  if(column == this.getCurrent()) {
                     itemContext.getUi().addSortAction(column.getSortKey());
                     // Options are listed only when there are at least two. The active option sets
                     // the panel description and triggers a repaint if it is not applicable. Each
                     // other applicable option becomes a step that forces it, and other
                     // inapplicable options are left out.
                     if(CollectionUtils.count(column.getRules()) > 1) {
                        Iterator<SortOption> options = column.getRules().iterator();

                        while(options.hasNext()) {
                           final SortOption option = options.next();
                           Text description = option.createSortKey(itemContext, column);
                           if(description == null) {
                              description = NormalText.INSTANCE;
                           }

                           if(option == column.findRule()) {
                              itemContext.getUi().getPanel().setDescription(description);
                              if(!option.isApplicable(column)) {
                                 itemContext.getUi().repaintUi();
                              }
                           } else if(option.isApplicable(column)) {
                              itemContext.getUi().addStep(new ChainStep(ColumnItem.this) {
                                 @Override
                                 protected void perform(Context2 stepContext) {
                                    column.setForcedRule(option);
                                 }
                              }).setDescription(description);
                           }
                        }
                     }

                     // The grouping toggle appears only on the rule chosen by findSortedItem, and
                     // it stores the inverse of the chosen value in notGroupable.
                     if(column == sortedItem) {
                        itemContext.getUi().addBinding(ColumnItem.this, GroupingLabels.INSTANCE, new BooleanHandler() {
                           @Override
                           public boolean getValue() {
                              return !ColumnItem.this.getSortModel().isNotGroupable();
                           }

                           @Override
                           public void setValue(boolean value) {
                              ColumnItem.this.getSortModel().setNotGroupable(!value);
                           }
                        });
                     }
                  } else {
                     column.applyBefore(itemContext, column.findRule());
                  }

               }
            };
         }

         this.view.apply(this, context);
      }

      // Group management is shown only for the owner model, and only while the table is not
      // read-only or FORCE_SHOW is set.
      if(this.isSortModelOwner() && (!this.getTableItem().isReadOnly() || Project.FORCE_SHOW)) {
         context.getUi().clearItems();
         // With more than one group, a reorderable group list from createRemoveItems is shown
         // under the label. With a single group, only the label is shown.
         if(this.getTableItem().getSortGroups().size() > 1) {
            Step removeItems = this.createRemoveItems(null);
            context.getUi().addChildNode(removeItems).setLabel(PublisherLabel.instance);
         } else {
            context.getUi().addLabel(PublisherLabel.instance);
         }

         // For each group this adds its action step, applies its sort, restores its state into the
         // shared DiagnosticCollector, and reports the worst detail collected.
         for(SortRuleGroup group : this.getTableItem().getSortGroups()) {
            Step groupAction = this.createGroupAction(this, group);
            context.getUi().addGroup(groupAction);
            group.applySort(context);
            DiagnosticCollector collector = DiagnosticCollector.getInstance();
            group.onRestoreState(context, collector);
            collector.reportWorstDetail(context);
         }

         // Resolved only when chosen: it refreshes changed items on the entity manager, creates a
         // new group on the table, and opens a ColumnCopy for that group under this redirect's
         // parent.
         RedirectStep addStep = new RedirectStep(this) {
            @Override
            protected Step resolveRedirect(Context2 redirectContext) {
               ColumnItem.this.getTableSortModel().refreshChangedItems();
               SortRuleGroup group = ColumnItem.this.getTableItem().createGroup();
               return ColumnItem.this.createGroupAction(this.getParent(), group);
            }

            @Override
            public IconCode computeState() {
               return Icon2.ADD;
            }

            @Override
            protected Text computeCommand() {
               return AddLabel.INSTANCE;
            }
         };
         context.getUi().addRedirect(addStep);
      }

      if(this.sortable && this.getSortModel().isGroupable()) {
         context.getUi().getBindings().addToggle(this, FavoriteLabel.FAVORITE, new BooleanHandler() {
            @Override
            public boolean getValue() {
               return ColumnItem.this.getSortModel().isFavorite();
            }

            @Override
            public void setValue(boolean value) {
               ColumnItem.this.getSortModel().setFavorite(value);
            }
         });
      }

   }

   @Override
   protected MenuNode getPipeline() {
      // The help menu is given only to a sortable item over the owner model.
      return !this.sortable?null:(!this.isSortModelOwner()?null:DEFAULT_SORT_TYPE);
   }

   /**
    * Wraps the table's groups in an ordered view whose items apply their sort. A null current
    * means no group starts selected.
    */
   protected Step createRemoveItems(SortRuleGroup current) {
      SwappableList<SortRuleGroup> groups = new SwappableList<>(this.getTableItem().getSortGroups());
      OrderedView<SortRuleGroup> groupView = new OrderedView<SortRuleGroup>(groups, FieldDefinitions.calculation) {
         @Override
         protected void applyToItem(Context2 itemContext, SortRuleGroup group) {
            group.applySort(itemContext);
         }
      };
      groupView.setCurrent(current);
      return groupView.wrapWithoutKey(this);
   }

   protected Project getTableItem() {
      return this.table;
   }

   protected SortModel getSortModel() {
      return this.sortModel;
   }

   /**
    * Searches the table's groups for this item's model by identity.
    */
   protected final boolean containsSortModel() {
      Iterator<SortRuleGroup> iterator = this.getTableItem().getSortGroups().iterator();

      SortRuleGroup group;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         group = iterator.next();
      } while(group != this.getSortModel());

      return true;
   }

   protected final boolean isSortModelOwner() {
      return this.getSortModel() == this.getTableItem().getSortOwner();
   }

   /**
    * Owner model: allowed unless the table is read-only. A non-owner model listed among the groups
    * is blocked when the table is read-only and FORCE_SHOW is off. A non-owner model not among the
    * groups is always allowed.
    */
   protected final boolean isSortAllowed() {
      if(this.isSortModelOwner()) {
         if(this.getTableItem().isReadOnly()) {
            return false;
         }
      } else if(this.containsSortModel() && !Project.FORCE_SHOW && this.getTableItem().isReadOnly()) {
         return false;
      }

      return true;
   }

   @Override
   public final boolean isEnabled(Context2 context) {
      // getColumns refreshes the model, so this reflects the rebuilt rule list.
      return !CollectionUtils.isEmpty(this.getSortModel().getColumns(context));
   }

   @Override
   public Object getKey() {
      // The model itself is the key, so two items over the same model share a key.
      return this.getSortModel();
   }

   @Override
   protected Text getFooter(Context2 context) {
      // Shows the field only when one is set and the model is not the table's owner; otherwise it
      // shows the table.
      return this.valueField != null && !this.isSortModelOwner()?this.valueField:this.getTableItem();
   }

   @Override
   protected IconCode computeState() {
      return Icon2.SORT;
   }

   @Override
   protected Text computeCommand() {
      return SortOrderLabels.INSTANCE;
   }

   // first column with a visible item that is report-only, skipping hidden items
   protected SortRule findSortedItem() {
      // The walk ends with null at the first rule with a null item, or at the first visible item
      // that is not report-only. For example, [hidden P(a), report-only P(b)] gives P(b), while
      // [P(c), report-only P(b)] gives null when c is visible and not report-only.
      if(this.sortable && this.isSortAllowed()) {
         for(SortRule column : this.view.items()) {
            if(column.getItem() == null) {
               break;
            }

            if(column.getItem().isHiddenFlag()) {
               continue;
            }

            if(column.getItem().isReportOnly()) {
               return column;
            }

            break;
         }
      }

      return null;
   }

   /**
    * The add step calls refreshChangedItems on this before it creates a new group.
    */
   protected EntityManager getTableSortModel() {
      return this.table.getEntityManager();
   }
}
