/*
 * Shows elements from a data source as a filtered, sorted and paged list step, with favorite
 * filter toggles, an optional group index, previous and next steps, and an action menu.
 * onBeforeResolve restores the filter and sort state, fetches every item, keeps the matches in
 * items, sorts them, may rotate them by group, and renders one page starting at offset.
 * onAfterResolve then adds the paging steps and a menu whose actions work on that same items list.
 * Paging state is changed by those steps, by onChanged and by applySelection, and takes effect on
 * the next resolve. The MenuMode passed to the constructor fixes flags that decide which controls
 * and actions appear.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.backup.transfer.links.Collector;
import app.chart.statistics.StatisticsSection;
import app.core.Context2;
import app.editor.rules.Project;
import app.editor.tools.ElementEditOperation;
import app.enumeration.sort.ValueField;
import app.export.LinkExporter;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.FilterGroup;
import app.filter.Refreshable;
import app.filter.core.ScopeFrame;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.form.option.FieldType;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.ListRenderer;
import app.layout.handler.IntegerHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.settings.StringSetting;
import app.sort.PageComparator;
import app.sort.SortRuleGroup;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.StringUtils;
import app.ui.labels.DeletedLabel;
import app.ui.labels.NewLabel;
import app.ui.labels.RecentLabel;
import app.ui.labels.SendLabel;
import app.view.selection.SelectionAction;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.SelectStep;
import ui.layout.step.SendStep;
import ui.layout.step.Step;
import ui.layout.step.ToggleStep;
import ui.layout.step.UploadStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * As Refreshable, onChanged sends the list back to its first page. As Attachable, attach and
 * getCurrent hold the element currently picked in the list.
 */
public class PagedListScreen extends SelectStep implements Refreshable, Attachable {

   /**
    * Marker that types the action menu ListStep added in onAfterResolve.
    */
   public static final Marker NAV_TYPE = Step.createMarker();
   /**
    * Current filter group. It is null until the first onBeforeResolve and again after
    * applySelection(null), and it is rebuilt from the host's default on the next resolve.
    */
   private FilterGroup filter;
   /**
    * Sort state used to order items, build the group index and feed the renderer. It is created
    * lazily in onBeforeResolve and rebuilt whenever a sort group changes.
    */
   private PageComparator searchState;
   /**
    * Items that passed the filter, in display order. It is rebuilt on every onBeforeResolve, and
    * every menu action reads it through its getter overrides.
    */
   protected ExportList items;
   /**
    * Size of items after filtering, so it counts matches and not fetched elements. The paging
    * steps and hasItems and hasMultipleItems are based on it.
    */
   private int totalCount;
   /**
    * Index in items of the first rendered row. It is clamped to [0, size - 1] on each resolve, so
    * a previous step that takes it below zero is corrected there.
    */
   private int offset;
   /**
    * Count of every fetched element, including those the filter rejects. It also numbers the
    * levels set on items.
    */
   private int itemCount;
   /**
    * One-shot request for a builder refresh, set by paging and onChanged and consumed in
    * onBeforeResolve.
    */
   private boolean needsRefresh;
   private Element currentItem;
   /**
    * Number of fetched items the filter accepted. getFilteredCount compares it with itemCount.
    */
   private int matchCount;
   private final ReportModel dataSource;
   private final Project host;
   private final Element anchorItem;
   private final ValueField parentNode;
   /**
    * When true, createSelectionFilter returns null and no favorite toggles are offered.
    */
   private final boolean hasMenu;
   private final boolean chooseMode;
   /**
    * When true, no action menu is built in onAfterResolve.
    */
   private final boolean noMenu;
   /**
    * When false, the menu offers a CopyAction.
    */
   private final boolean canNavigate;
   private final boolean modifying;
   private final Element defaultItem;
   /**
    * Becomes true after the first resolve, so a lone item is auto-chosen only once.
    */
   private boolean initialized;
   /**
    * Index of the group-index row the user picked. It is clamped to the number of drawn rows in
    * applyGrouping.
    */
   private int selectedPage;
   /**
    * Position in the sorted list that now heads items after grouping rotation, or 0 when no
    * grouping applies. It is passed to the renderer.
    */
   private int anchorIndex;
   /**
    * Current item reported by the renderer after each resolve.
    */
   private FormElement request;
   /**
    * Elements of this host found by Collector in modify mode, pruned on each resolve to those that
    * matched the filter. They are listed under a recent label in the selection filter.
    */
   private Set<Element> markedItems;

   // Builds a group index over the sorted items and rotates the list so the selected group comes first.
   private boolean applyGrouping(final Context2 context) {
      // Grouping needs the host option, at least ten items, sort pages and a primitive column. It
      // is skipped when a specific item was requested, so the offset search for that item sees the
      // list unrotated.
      if (!this.getHost().isGroupingEnabled()) {
         return false;
      }
      if (this.items.size() < 10) {
         return false;
      }
      if (this.getSearchState() == null) {
         return false;
      }
      final AbstractPrimitiveView column = this.getHost().getPrimitiveFor(context);
      if (column == null) {
         return false;
      }
      if (this.getSearchState().getPages() == null) {
         return false;
      }
      if (this.getRequestedItemId(context) != null) {
         return false;
      }
      final List<Integer> groupStarts = new ArrayList<>();
      Object previousValue = null;
      int index = 0;

      // Each item is compared with the value that opened the current group, not with its
      // neighbour, and two nulls count as one group. For example, the values A, A, B, B, C give
      // group starts 0, 2 and 4.
      for (final Element item : this.items) {
         final Object currentValue = column.getValue2(context, item);
         final boolean grouped;
         if (previousValue == null) {
            grouped = currentValue == null;
         } else {
            grouped = currentValue != null && column.getPrimitiveDefinition().compareValues(context, previousValue, currentValue) == 0;
         }
         if (index == 0 || !grouped) {
            groupStarts.add(Integer.valueOf(index));
            previousValue = currentValue;
         }
         ++index;
      }
      if (groupStarts.size() <= 1) {
         return false;
      }
      // The index is headed by the column's name; endBlock below closes it.
      context.getBuilder().setTitle(column);
      // Picking a row stores its page, returns to the first page of the rotated list and clears
      // the current item.
      context.getBuilder().setHandler(new IntegerHandler() {
         @Override
         public int getValue() {
            return PagedListScreen.this.selectedPage;
         }

         @Override
         public void setValue(final int page) {
            PagedListScreen.this.selectedPage = page;
            PagedListScreen.this.offset = 0;
            PagedListScreen.this.attach(null);
         }
      }, null);
      // At most about 27 rows are drawn. With 60 groups the step is 2, so groups 0, 2 … 58 give 30
      // rows. With 20 groups the step is 1 and every group gets a row.
      final int step = Math.max(1, groupStarts.size() / 27);
      int pageCount = 0;
      for (int i = 0; i < groupStarts.size(); i += step) {
         context.getBuilder().newRow();
         final Element item = this.items.get(groupStarts.get(i).intValue());
         column.drawCell(context, context.getBuilder(), item, null, 0, null, null, false, false, RowKind.NONE);
         ++pageCount;
      }

      if (!groupStarts.isEmpty()) {
         // A page chosen on an earlier, longer index is clamped to the last row now drawn. Row p
         // maps to group p times step. For example, page 3 with step 2 selects group 6 and its
         // start index.
         this.selectedPage = Math.min(this.selectedPage, pageCount - 1);
         final int visibleOffset = groupStarts.get(Math.min(this.selectedPage * step, groupStarts.size() - 1)).intValue();
         this.anchorIndex = visibleOffset;
         // The list is rotated by moving one element from the front to the end visibleOffset
         // times, so the chosen group comes first and the groups before it follow at the end.
         for (int j = 0; j < visibleOffset; j++) {
            final Element first = this.items.remove();
            this.items.add(first);
         }
      }
      context.getBuilder().endBlock();
      return true;
   }

   protected ValueField getItemLink() {
      return this.getParentNode();
   }

   /**
    * Every public constructor funnels here. anchorItem, parentNode and defaultItem may be null for
    * a list that belongs to no field.
    */
   protected PagedListScreen(final Step parent, final ReportModel dataSource, final Project host, final Element anchorItem, final ValueField parentNode, final Element defaultItem, final MenuMode menuMode) {
      super(parent);
      this.dataSource = dataSource;
      this.host = host;
      this.anchorItem = anchorItem;
      this.parentNode = parentNode;
      this.defaultItem = defaultItem;
      // Each case assigns all five final flags, as Java's definite assignment requires. VIEW gives
      // a navigable list with menu, and CHOOSE_WITH_FILTER gives choose mode without one, so the
      // selection filter exists. MODIFY alone sets modifying and clears canNavigate.
      // CHOOSE_NO_MENU sets both hasMenu and noMenu. Any other mode clears every flag.
      switch (menuMode) {
         case VIEW:
            this.hasMenu = true;
            this.chooseMode = false;
            this.noMenu = false;
            this.canNavigate = true;
            this.modifying = false;
            break;
         case CHOOSE_WITHOUT_FILTER:
            this.hasMenu = true;
            this.chooseMode = true;
            this.noMenu = false;
            this.canNavigate = true;
            this.modifying = false;
            break;
         case CHOOSE_WITH_FILTER:
            this.hasMenu = false;
            this.chooseMode = true;
            this.noMenu = false;
            this.canNavigate = true;
            this.modifying = false;
            break;
         case MODIFY:
            this.hasMenu = false;
            this.chooseMode = false;
            this.noMenu = false;
            this.canNavigate = false;
            this.modifying = true;
            break;
         case CHOOSE_NO_MENU:
            this.hasMenu = true;
            this.chooseMode = true;
            this.noMenu = true;
            this.canNavigate = true;
            this.modifying = false;
            break;
         default:
            this.hasMenu = false;
            this.chooseMode = false;
            this.noMenu = false;
            this.canNavigate = false;
            this.modifying = false;
            break;
      }
   }

   /**
    * Returns null when hasMenu is set. Otherwise it builds a SelectionAction whose current group
    * is this screen's filter, and a picked group goes through applySelection.
    */
   protected final Step createSelectionFilter() {
      if (this.hasMenu) {
         return null;
      }
      return new SelectionAction(this, this.getHost(), this.getParentNode(), this, this.getSearchState()) {

         @Override
         protected void afterPopulate(final Context2 context) {
            // Marked items that survived the last filtering are shown under a recent label, each
            // followed by its rendering without the action's condition.
            if (PagedListScreen.this.markedItems != null && !PagedListScreen.this.markedItems.isEmpty()) {
               context.getBuilder().addLabel(RecentLabel.INSTANCE);
               for (final Element markedItem : PagedListScreen.this.markedItems) {
                  context.getBuilder().add(new PageNode(PagedListScreen.this, markedItem, PagedListScreen.this.getDefaultItem(), PagedListScreen.this.getParentNode()));
                  AbstractItemNode.renderExcluding(context, markedItem, this.getCondition());
               }
            }
         }

         @Override
         protected FilterGroup getCurrentGroup() {
            return PagedListScreen.this.filter;
         }

         @Override
         protected void setCurrentItem(final Context2 context, final FilterGroup item) {
            PagedListScreen.this.applySelection(context, item);
         }

         @Override
         public boolean isEnabled(final Context2 context) {
            if (!super.isEnabled(context)) {
               return false;
            }
            // Uses itemCount, so the filter stays enabled while any two elements were fetched,
            // even if the current filter matches fewer.
            return PagedListScreen.this.itemCount > 1;
         }
      };
   }

   /**
    * Returns null when the filter rejected nothing. For example, 40 fetched with 40 matching gives
    * null, 40 with 12 gives 12, and an empty fetch gives null.
    */
   public Integer getFilteredCount() {
      if (this.matchCount == this.itemCount) {
         return null;
      }
      return this.matchCount;
   }

   protected final int getPageSize() {
      // Falls back to 100 rows per page when the host configures no size.
      final Integer pageSize = this.getHost().getConfiguredPageSize();
      if (pageSize == null) {
         return 100;
      }
      return pageSize.intValue();
   }

   /**
    * Default source of rows. Subclasses may override it to supply other elements, and every
    * element returned goes through the filter.
    */
   protected Iterable<Element> fetchItems(final Context2 context) {
      return this.getDataSource().getFilteredPages(this.getHost(), context);
   }

   /**
    * Lists the elements linked from owner through ownerField. The data source is the owner's
    * model, the host comes from the field's context, and owner becomes the anchor item.
    */
   public PagedListScreen(final Step parent, final Element owner, final ValueField ownerField, final Element defaultItem, final MenuMode menuMode) {
      this(parent, owner.getModel(), ownerField.getContext(), owner, ownerField, defaultItem, menuMode);
   }

   protected Element getDefaultItem() {
      return this.defaultItem;
   }

   /**
    * Top-level list of a host with no owner or field, so a listener is registered and a
    * DeleteAction is offered.
    */
   public PagedListScreen(final Step parent, final ReportModel dataSource, final Project host, final MenuMode menuMode) {
      this(parent, dataSource, host, null, null, null, menuMode);
   }

   public PagedListScreen(final Step parent, final ReportModel dataSource, final ValueField ownerField, final MenuMode menuMode) {
      this(parent, dataSource, ownerField.getContext(), null, ownerField, null, menuMode);
   }

   /**
    * True only in choose mode when nothing at all was fetched. It then suppresses the leading
    * action and the menu.
    */
   protected final boolean isEmptyChooseList() {
      if (this.chooseMode && this.itemCount == 0) {
         return true;
      }
      return false;
   }

   @Override
   public Object getPlaceholderValue() {
      // Exposes the id of the attached element, or null when none is attached.
      if (this.currentItem == null) {
         return null;
      }
      return this.currentItem.getId();
   }

   /**
    * Counts filtered items, so a filter that leaves one match hides the multi-item actions.
    */
   protected boolean hasMultipleItems() {
      return this.totalCount > 1;
   }

   protected boolean hasItems() {
      return this.totalCount > 0;
   }

   /**
    * Stores the group's localized name as the search string before the null check, so a null group
    * clears the saved search. Only a group with its own sort definition replaces the host's sort
    * group and rebuilds searchState. For any non-null group, onChanged then resets offset to 0 and
    * requests a refresh.
    */
   public void applySelection(final Context2 context, final FilterGroup item) {
      // The field is assigned even for null, which makes the next onBeforeResolve rebuild the
      // default filter.
      this.filter = item;
      final StringSetting searchSetting = this.getHost().getSearchSetting();
      searchSetting.setValue(item != null ? item.valueFor(context.getLocale()) : null);
      context.getValueStore().store(searchSetting);
      if (item == null) {
         return;
      }
      final SortRuleGroup ruleGroup = item.getSortDefinition(context);
      if (ruleGroup != null) {
         this.getHost().setSortGroup(ruleGroup);
         this.searchState = this.host.createSearchState(context);
      }
      this.onChanged();
   }

   @Override
   protected void onBeforeResolve(final Context2 context) {
      ScopeFrame.resetAcquireCount();
      // A field-backed list takes its sort context from the field. Otherwise the host supplies the
      // search state. An existing state is kept across resolves.
      if (this.searchState == null) {
         if (this.getParentNode() != null) {
            this.searchState = this.getParentNode().createSortContext(context);
         } else {
            this.searchState = this.getHost().createSearchState(context);
         }
      }
      if (this.filter == null) {
         this.filter = this.getHost().createDefaultFilter(context, this.getParentNode());
      }
      // Only a top-level filter restores the saved search. The first host group whose localized
      // name equals the stored value replaces the filter as a clone, so later edits leave the
      // host's group untouched. A stored value that matches no group leaves the default filter in
      // place.
      if (!this.filter.hasParent()) {
         final StringSetting searchSetting = this.getHost().getSearchSetting();
         context.getValueStore().load(searchSetting);
         if (!StringUtils.isNullOrEmpty(searchSetting.getValue())) {
            for (final FilterGroup candidate : this.getHost().getFilterGroups()) {
               if (!StringUtils.equalsNullSafe(candidate.valueFor(context.getLocale()), searchSetting.getValue())) {
                  continue;
               }
               this.filter = candidate.clone();
               final SortRuleGroup searchGroup = candidate.getSortDefinition(context);
               if (searchGroup != null) {
                  this.getHost().setSortGroup(searchGroup);
                  this.searchState = this.host.createSearchState(context);
               }
               break;
            }
         }
      }

      // A subclass's initial filter text becomes the header. Otherwise the current block is
      // closed.
      final Text initialFilter = this.getInitialFilter(context);
      if (initialFilter != null) {
         context.getBuilder().setHeader(initialFilter);
      } else {
         context.getBuilder().endBlock();
      }
      final int pageSize = this.getPageSize();
      this.items = new ExportList();
      this.itemCount = 0;
      // A deleted parent field shows only a label, and the method returns before fetching, so
      // items stays empty.
      if (this.getParentNode() != null && this.getParentNode().isDeleted()) {
         context.getBuilder().setLabel(DeletedLabel.instance);
         return;
      }
      final Set<Object> markedIds = new HashSet<>();
      // Marked items are gathered only in modify mode outside choose mode. Elements of other hosts
      // are skipped, and the LinkedHashSet keeps their collection order.
      if (!this.chooseMode && this.modifying) {
         this.markedItems = new LinkedHashSet<>();
         for (final Element marked : Collector.elementsOf(this.getDataSource())) {
            if (AbstractItemNode.dataSourceOf(marked) != this.getHost()) {
               continue;
            }
            this.markedItems.add(marked);
         }
      }
      this.matchCount = 0;
      // Filter statistics are reset before the loop and then updated with every fetched item,
      // matching or not.
      this.filter.resetFilters(context);
      Element onlyItem = null;
      for (final Element item : this.fetchItems(context)) {
         // The level records the fetch position, including rejected items.
         item.setLevel(this.itemCount);
         // onlyItem ends non-null only when exactly one element was fetched. The first sets it,
         // the second clears it, and later ones leave it null. That single element may still have
         // been rejected by the filter.
         if (this.itemCount == 0) {
            onlyItem = item;
         } else if (this.itemCount == 1) {
            onlyItem = null;
         }
         ++this.itemCount;
         this.filter.updateFilters(context, item);
         if (!this.filter.matchesAll(context, item)) {
            continue;
         }
         this.items.add(item);
         ++this.matchCount;
         // The ids of marked items that matched are collected so the pruning below can keep them.
         if (this.markedItems == null || !this.markedItems.contains(item)) {
            continue;
         }
         markedIds.add(item.getId());
      }
      // Marked items whose id did not match this time are dropped, so the recent label lists only
      // visible entries.
      if (this.markedItems != null) {
         final Iterator<Element> iterator = this.markedItems.iterator();
         while (iterator.hasNext()) {
            if (markedIds.contains(iterator.next().getId())) {
               continue;
            }
            iterator.remove();
         }
      }
      if (this.getParentNode() == null) {
         // Only top-level lists listen to host changes. Each change rebuilds the search state
         // before resetting to the first page.
         this.getHost().registerListener(context, this, true, new Refreshable() {
            @Override
            public void onChanged() {
               PagedListScreen.this.searchState = PagedListScreen.this.host.createSearchState(context);
               PagedListScreen.this.onChanged();
            }
         });
      }
      boolean dividerAdded = false;
      if (!this.hasMenu) {
         // Each favorite group gets a toggle that is checked while it equals the current filter.
         // Checking applies a clone. Unchecking clears the filter and the saved search, and the
         // next resolve falls back to the default filter.
         for (final FilterGroup group: this.getHost().getFilterGroups()) {
            if (!group.isFavorite()) {
               continue;
            }
            context.getBuilder().insert(new ToggleStep(this) {
               @Override
               protected boolean isChecked() {
                  return group.isSameAs(PagedListScreen.this.filter);
               }

               @Override
               protected void setChecked(final boolean state) {
                  if (state) {
                     PagedListScreen.this.applySelection(context, group.clone());
                  } else {
                     PagedListScreen.this.applySelection(context, null);
                  }
               }

               @Override
               protected Text computeCommand() {
                  return group;
               }
            });
            dividerAdded = true;
         }
      }

      // With an active filter, the selection filter is shown here with the match count.
      // onAfterResolve then does not append it a second time.
      if (this.getFilteredCount() != null) {
         context.getBuilder().addFilter(this.createSelectionFilter()).setIcon(Icon2.FILTER).setText(Phrases.withNumber(this.getFilteredCount().intValue()));
      }
      // The block is closed only when at least one toggle was inserted.
      if (dividerAdded) {
         context.getBuilder().endBlock();
      }
      // A lone fetched element is handed to onItemChosen on the first resolve only. Later resolves
      // keep the user on the list.
      if (!this.initialized && onlyItem != null) {
         this.onItemChosen(onlyItem);
      }
      // The footer action is offered whenever the fetch did not return exactly one element,
      // including when it returned none.
      if (onlyItem == null) {
         final Step footerStep = this.createFooterAction();
         if (footerStep != null) {
            context.getBuilder().addStep(footerStep);
         }
      }
      this.initialized = true;
      if (this.getSearchState() != null) {
         this.getSearchState().sortList(context, this.items);
      }
      // Sorting happens before grouping because group starts depend on sorted order. Without
      // grouping, the page choice and the anchor fall back to 0.
      if (!this.applyGrouping(context)) {
         this.anchorIndex = 0;
         this.selectedPage = 0;
      }
      // For example, an offset of 200 with 150 items becomes 149. With an empty list, size - 1 is
      // -1 and max brings the offset to 0.
      this.offset = Math.max(Math.min(this.offset, this.items.size() - 1), 0);
      final Long requestedId = this.getRequestedItemId(context);
      // A pending id moves the offset to the start of the page holding that item. Index 257 with a
      // page size of 100 gives 257 / 100 * 100 = 200, using integer division.
      if (requestedId != null) {
         int index = 0;
         for (final Element item : this.items) {
            if (item.getId() == requestedId.longValue()) {
               this.offset = index / pageSize * pageSize;
               break;
            }
            ++index;
         }
      }
      // Number of rows in this page. With offset 200 and 257 items, min(300, 257) - 200 = 57.
      final long loadCount = Math.min(this.offset + pageSize, this.items.size()) - this.offset;
      this.totalCount = this.items.size();
      this.applyPageStatus(context);
      // With offset 200, 257 items and a page size of 100, this gives page 2 of ceil(2.57) = 3
      // pages.
      final int currentPage = (int) Math.floor(this.offset / (double) pageSize);
      final int totalPages = (int) Math.ceil(this.totalCount / (double) pageSize);
      context.getBuilder().setPage(null, currentPage, totalPages, false);
      if (this.needsRefresh) {
         this.needsRefresh = false;
         context.getBuilder().refresh();
      }
      // Renders loadCount rows from offset and records the renderer's current item.
      final ListRenderer renderer = this.createLoader(this.getHost());
      renderer.renderItems(context, this, this.items, this.getAnchorItem(), this.getItemLink(), this.getDefaultItem(), this.offset, loadCount, true, this.anchorIndex, this.chooseMode, null);
      this.request = renderer.getCurrentItem();
   }

   @Override
   protected void onAfterResolve(final Context2 context) {
      final int pageSize = this.getPageSize();
      final Step selectionFilter = this.createSelectionFilter();
      final Step leadingAction = this.createLeadingAction();

      // In choose mode the leading action is also shown as a styled new-entry button.
      if (leadingAction != null && this.chooseMode) {
         context.getBuilder().addStyled(leadingAction).setText(NewLabel.INSTANCE);
      }

      context.getBuilder().addChain(new ChainStep(this) {

         @Override
         protected void perform(final Context2 innerContext) {
            // Moves back one page, asks for a refresh and clears the current item. The next
            // resolve recomputes the window, and clamps the offset when it has gone negative.
            PagedListScreen.this.offset -= pageSize;
            PagedListScreen.this.needsRefresh = true;
            PagedListScreen.this.onSelectionReset(null);
            PagedListScreen.this.attach(null);
         }

         @Override
         public boolean isEnabled(final Context2 context) {
            // Both paging steps are enabled only when the list holds at least a full page. Which
            // one shows is decided by isHidden.
            return PagedListScreen.this.totalCount >= pageSize;
         }

         @Override
         protected IconCode computeState() {
            return Icon2.PREVIOUS;
         }

         @Override
         protected Text computeCommand() {
            return Phrases.previous(AbstractItemNode.defaultStyle).toText();
         }

         @Override
         public boolean isHidden() {
            // Hidden on the first page. With exactly one full page, both steps are enabled yet
            // hidden.
            return PagedListScreen.this.offset == 0;
         }
      });

      context.getBuilder().addChain(new ChainStep(this) {

         @Override
         protected void perform(final Context2 innerContext) {
            PagedListScreen.this.offset += pageSize;
            PagedListScreen.this.needsRefresh = true;
            PagedListScreen.this.onSelectionReset(null);
            PagedListScreen.this.attach(null);
         }

         @Override
         public boolean isEnabled(final Context2 context) {
            return PagedListScreen.this.totalCount >= pageSize;
         }

         @Override
         protected IconCode computeState() {
            return Icon2.NEXT;
         }

         @Override
         protected Text computeCommand() {
            return Phrases.nextOf(AbstractItemNode.defaultStyle).toText();
         }

         @Override
         public boolean isHidden() {
            // Hidden once the next page would start past the end. For example, offset 200 + 100 >=
            // 257 hides it.
            return PagedListScreen.this.offset + pageSize >= PagedListScreen.this.totalCount;
         }
      });
      if (this.hasMultipleItems()) {
         // When no filter is active, the selection filter is appended here, because
         // onBeforeResolve added no filter button.
         if (this.getFilteredCount() == null) {
            context.getBuilder().append(selectionFilter);
         }

         context.getBuilder().append(this.createExtraAction());
      }
      if (!this.isEmptyChooseList()) {
         context.getBuilder().append(leadingAction);
      }
      // The sort state is prepared only when there is something to sort.
      if (this.hasMultipleItems() && this.getSearchState() != null) {
         this.getSearchState().prepare(context);
      }
      if (!this.noMenu && !this.isEmptyChooseList()) {
         context.getBuilder().append(new ListStep(this, NAV_TYPE) {
            @Override
            protected void collectChildren(final Step parent, final Context2 context) {
               // Sorting, filtering and the extra action appear in the menu only for two or more
               // filtered items. A sort change rebuilds the search state and returns to the first
               // page.
               if (PagedListScreen.this.hasMultipleItems()) {
                  this.addChild(new SortAction(parent, PagedListScreen.this.getHost(), new Refreshable() {
                     @Override
                     public void onChanged() {
                        PagedListScreen.this.searchState = PagedListScreen.this.host.createSearchState(context);
                        PagedListScreen.this.onChanged();
                     }
                  }));
                  this.addChild(selectionFilter);
                  this.addChild(PagedListScreen.this.createExtraAction());
               }
               if (!PagedListScreen.this.chooseMode) {
                  this.addChild(new ChainStep(parent) {

                     private List<String> emails;

                     // Sends to the address list built by the latest isEnabled call, so it relies
                     // on isEnabled running first.
                     @Override
                     protected void perform(final Context2 context) {
                        context.getMailer().send(this.emails, null, null, null, null);
                     }

                     // Enabled only when a mailer exists, the host has a primitive whose default
                     // estimation is EMAIL, and at least one filtered item, not only the visible
                     // page, has a non-null value there. The first such primitive is used.
                     @Override
                     public boolean isEnabled(final Context2 context) {
                        if (context.getMailer() == null) {
                           return false;
                        }
                        AbstractPrimitiveView column = null;
                        for (final FormElement primitive : PagedListScreen.this.getHost().getElementsFor(context)) {
                           final AbstractPrimitiveView candidate = primitive.asPrimitive();
                           if (candidate == null) {
                              continue;
                           }
                           if (candidate.getDefaultEstimation() == FieldType.EMAIL) {
                              column = candidate;
                              break;
                           }
                        }
                        if (column == null) {
                           return false;
                        }
                        this.emails = new ArrayList<>();
                        for (final Element item : PagedListScreen.this.items) {
                           final String mail = (String) column.getValue2(context, item);
                           if (mail == null) {
                              continue;
                           }
                           this.emails.add(mail);
                        }
                        if (this.emails.isEmpty()) {
                           return false;
                        }
                        return true;
                     }

                     @Override
                     protected IconCode computeState() {
                        return Icon2.ENVELOPE;
                     }

                     @Override
                     protected Text computeCommand() {
                        return new TextSequence(SendLabel.INSTANCE, FieldDefinitions.email);
                     }
                  });
                  this.addChild(new SendStep(parent) {

                     private List<String> phones;

                     // Sends to the numbers collected by the latest isEnabled call.
                     @Override
                     protected void perform(final Context2 context) {
                        context.getSmsGateway().send(this.phones);
                     }

                     // Enabled only when an SMS gateway exists and the first primitive estimated
                     // as SMS yields at least one non-null value across all filtered items.
                     @Override
                     public boolean isEnabled(final Context2 context) {
                        if (context.getSmsGateway() == null) {
                           return false;
                        }
                        AbstractPrimitiveView column = null;
                        for (final FormElement primitive : PagedListScreen.this.getHost().getElementsFor(context)) {
                           final AbstractPrimitiveView candidate = primitive.asPrimitive();
                           if (candidate == null) {
                              continue;
                           }
                           if (candidate.getDefaultEstimation() == FieldType.SMS) {
                              column = candidate;
                              break;
                           }
                        }
                        if (column == null) {
                           return false;
                        }
                        this.phones = new ArrayList<>();
                        for (final Element item : PagedListScreen.this.items) {
                           final String phone = (String) column.getValue2(context, item);
                           if (phone == null) {
                              continue;
                           }
                           this.phones.add(phone);
                        }
                        if (this.phones.isEmpty()) {
                           return false;
                        }
                        return true;
                     }
                  });
               }
               this.addSeparator();
               this.addChild(leadingAction);
               // In modify mode two add actions are offered, differing only in their boolean
               // argument.
               if (!PagedListScreen.this.chooseMode && PagedListScreen.this.modifying) {
                  this.addChild(new AddEntityAction(parent, PagedListScreen.this.getHost(), false));
                  this.addChild(new AddEntityAction(parent, PagedListScreen.this.getHost(), true));
               }
               if (!PagedListScreen.this.chooseMode) {
                  if (PagedListScreen.this.hasMultipleItems()) {
                     this.addChild(new SelectionTool(parent, PagedListScreen.this.getHost()) {
                        @Override
                        protected ExportList getItemList() {
                           return PagedListScreen.this.items;
                        }
                     });
                  }

                  // Reordering is offered for top-level lists, or when the parent field has the
                  // owner flag.
                  if (PagedListScreen.this.getParentNode() == null || PagedListScreen.this.getParentNode().hasOwnerFlag()) {
                     this.addChild(new OrderableScreen(parent, PagedListScreen.this.getHost(), PagedListScreen.this.getDataSource()) {
                        @Override
                        protected ExportList getItems() {
                           return PagedListScreen.this.items;
                        }
                     });
                  }
               }
               // A CopyAction is offered only where canNavigate is false, which is the MODIFY mode
               // and the default mode.
               if (!PagedListScreen.this.canNavigate) {
                  this.addChild(new CopyAction(parent, PagedListScreen.this.getHost(), PagedListScreen.this.getDataSource(), PagedListScreen.this.getParentNode()) {
                     @Override
                     protected ExportList getEntities() {
                        return PagedListScreen.this.items;
                     }
                  });
               }
               if (!PagedListScreen.this.chooseMode) {
                  this.addChild(new AbstractEraseAction(parent, PagedListScreen.this.getDataSource(), PagedListScreen.this.getParentNode()) {
                     @Override
                     protected ExportList getEntities() {
                        return PagedListScreen.this.items;
                     }
                  });
               }
               if (!PagedListScreen.this.chooseMode) {
                  // A DeleteAction is offered only for top-level lists, and a RemoveAction only
                  // when the list is anchored to an owner through a field.
                  if (PagedListScreen.this.getParentNode() == null) {
                     this.addChild(new DeleteAction(parent, PagedListScreen.this.getHost(), PagedListScreen.this.getDataSource(), PagedListScreen.this.getParentNode()) {
                        @Override
                        protected ExportList getEntities() {
                           return PagedListScreen.this.items;
                        }
                     });
                  }

                  if (PagedListScreen.this.getAnchorItem() != null && PagedListScreen.this.getParentNode() != null) {
                     this.addChild(new AbstractRemoveAction(parent, PagedListScreen.this.getDataSource(), PagedListScreen.this.getAnchorItem(), PagedListScreen.this.getParentNode()) {
                        @Override
                        protected ExportList getEntities() {
                           return PagedListScreen.this.items;
                        }
                     });
                  }
               }
               this.addSeparator();
               // Exporting needs at least one filtered item. It exports items and also adds a link
               // exporter step for them.
               if (!PagedListScreen.this.chooseMode && PagedListScreen.this.hasItems()) {
                  this.addChild(new UploadStep(parent) {
                     @Override
                     protected void performAction(final Context2 innerContext) {
                        PagedListScreen.this.items.export(innerContext, parent, PagedListScreen.this.getHost(), PagedListScreen.this.getParentNode());
                        innerContext.getBuilder().addStepWithType(new LinkExporter(parent, innerContext.getExportContext(), PagedListScreen.this.getHost(), PagedListScreen.this.getParentNode(), PagedListScreen.this.items), ValueField.baseType.toText());
                     }
                  });
               }
               if (!PagedListScreen.this.chooseMode) {
                  // Statistics and mapping both need two or more filtered items.
                  if (PagedListScreen.this.hasMultipleItems()) {
                     this.addChild(new StatisticsSection(this.getParent(), PagedListScreen.this.getDataSource(), PagedListScreen.this.getHost()) {
                        @Override
                        protected ExportList getRowSource() {
                           return PagedListScreen.this.items;
                        }
                     });
                     this.addChild(new MapEntitiesAction(this.getParent(), PagedListScreen.this.getDataSource()) {
                        @Override
                        protected ExportList getEntities() {
                           return PagedListScreen.this.items;
                        }
                     });
                  }
               }
               // The project's settings are offered only for a writable, unrestricted data source
               // outside choose mode, for the list's link, with the count of matched items.
               if (!PagedListScreen.this.getDataSource().shouldSkipProcessing(context) && !PagedListScreen.this.getDataSource().getConfiguration().isReadOnly() && !PagedListScreen.this.chooseMode) {
                  this.addEmpty();
                  // The count passed is the number of filtered items, not of fetched items.
                  final Step footer = new ElementEditOperation(parent, PagedListScreen.this.getHost(), false, PagedListScreen.this.getParentNode(), PagedListScreen.this.items.size());
                  this.addChild(footer);
               }
            }
         });
      }
   }

   @Override
   protected Step selectTarget(final Context2 context) {
      return this.getParent();
   }

   @Override
   public void attach(final Element item) {
      this.currentItem = item;
   }

   @Override
   public void onChanged() {
      this.offset = 0;
      this.needsRefresh = true;
   }

   @Override
   public Element getCurrent() {
      return this.currentItem;
   }

   @Override
   public Object getKey() {
      // A field-backed list is keyed by the field's editor section, and other lists by the host's
      // default key.
      if (this.parentNode != null) {
         return this.parentNode.editorSection;
      }
      return this.host.defaultKey;
   }

   /**
    * Hooks for subclasses. The null defaults add no extra, footer or leading step, and the two
    * callbacks do nothing.
    */
   protected Step createExtraAction() {
      return null;
   }

   protected Step createFooterAction() {
      return null;
   }

   protected void onItemChosen(final Element singleItem) {
   }

   protected void onSelectionReset(final Element target) {
   }

   @Override
   protected boolean isConfirmed(final Context2 context) {
      return false;
   }

   @Override
   protected boolean isBlocking() {
      return true;
   }

   @Override
   protected Text getHeader(final Context2 context) {
      // Choose mode has no header. Otherwise the parent field's header or the host's default text
      // is used.
      if (!this.chooseMode) {
         if (this.getParentNode() != null) {
            return this.getParentNode().headerFor(context);
         }
         return this.getHost().getDefaultText().toText();
      }
      return null;
   }

   protected ListRenderer createLoader(final Project host) {
      return new ListRenderer(this.getHost(), this.getSearchState(), true, this, this.modifying);
   }

   @Override
   protected Text getFooter(final Context2 context) {
      if (this.getParentNode() != null) {
         return this.getParentNode().headerFor(context);
      }
      return this.getHost().getDefaultText().toText();
   }

   protected void applyPageStatus(final Context2 context) {
      // With no command text, the block is reset and titled with a count of fetched items, not
      // filtered ones, under the field or the host's default parent. A top-level list that fetched
      // nothing instead shows a zero-count placeholder.
      if (this.computeCommand() == null) {
         final AgreementSource entity = this.getParentNode() != null ? this.getParentNode() : Project.defaultParentOf(this.getHost());
         context.getBuilder().endBlock().reset();
         context.getBuilder().setContent(this.getHost().getCaptionFor(context));
         final Text length = Phrases.countOf(this.getItemCount(), entity);
         context.getBuilder().setTitle(length);
      } else if (this.getParentNode() == null && this.itemCount == 0) {
         context.getBuilder().setPlaceholder(Phrases.zeroCount(AbstractItemNode.defaultStyle));
      }
   }

   protected Project getHost() {
      return this.host;
   }

   @Override
   public Text getDefaultCommand() {
      return ScopeFrame.checkOverflow();
   }

   protected ReportModel getDataSource() {
      return this.dataSource;
   }

   protected long getItemCount() {
      return this.itemCount;
   }

   protected Long getRequestedItemId(final Context2 context) {
      // Only a Long pending value counts as a requested id. Any other type yields null, as does no
      // value at all.
      final Object idObject = context.getBuilder().getPendingValue();
      if (idObject == null) {
         return null;
      }
      if (idObject instanceof Long) {
         return Long.valueOf(((Long) idObject).longValue());
      }
      return null;
   }

   protected Element getAnchorItem() {
      return this.anchorItem;
   }

   protected PageComparator getSearchState() {
      return this.searchState;
   }

   protected ValueField getParentNode() {
      return this.parentNode;
   }

   protected Step createLeadingAction() {
      return null;
   }

   /**
    * Returns null by default, so onBeforeResolve closes the block instead of setting a header.
    */
   protected Text getInitialFilter(final Context2 context) {
      return null;
   }
}
