package h.b.e.n.sort.paged;

import app.core.Context2;
import app.core.Holder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.IntegerHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.form.action.FieldAction;
import app.layout.filter.Element;

/**
 * Displays the matching items of a selection field; when there are many,
 * they are split into pages with previous/next buttons to browse them.
 */
public class PagedUpdate extends FieldAction {

    /**
     * Number of items to include on a page.
     */
    protected static final int pageSize = 100;

    /**
     * Zero-based page number. It is read and written by the integer handler and the previous/next
     * steps, and it keeps its value across runs of this action.
     */
    private int pageIndex;

    private final SelectionField field;
    private final boolean  keepExisting;
    private final Holder<ColumnList> selection;
    private final Element  options;

    /**
     *
     * @param parent  current action
     * @param field   the selection field
     * @param keepExisting   passed on when filling the items
     * @param selection      holds the selected items
     * @param options         search criteria
     * @param currentValue    passed to the parent action
     */
    public PagedUpdate(
            Step parent,
            SelectionField field,
            boolean keepExisting, 
            Holder<ColumnList> selection,
            Element options,
            Object currentValue) {

        super(parent, field.getPrimitiveDefinition(), field, currentValue);

        this.field = field;
        this.keepExisting = keepExisting;
        this.selection = selection;
        this.options = options;
    }

    @Override
    protected void apply(Context2 context) {
        // Items are filled under the parent step when the selection is not multi-valued, and under
        // this action otherwise.
        Step topStep = !field.isMultiValued(context, selection)
                ? getParent() : this;
        
        var matchingItems = field.filterItems(context, options);
        int lastPage = Math.max(0, (matchingItems.size() - 1) / pageSize);
        if (pageIndex > lastPage) {
            pageIndex = lastPage;
        }
        // Paging controls are only pushed when matches exceed pageSize. Otherwise pageIndex is 0
        // after the clamp above, so the fill range below starts at the first match.
        if (matchingItems.size() > pageSize) {
            context.getPipeline().pushIntegerHandler(
                    new IntegerHandler() {
                        @Override
                        public int getValue() {
                            return pageIndex;
                        }

                        @Override
                        public void setValue(int index) {
                            pageIndex = index;
                        }
                    }, null);

            int pageCount = 0;
            // One page per block of pageSize matches, each summarised by the block's first item.
            // For example, 250 matches start pages at 0, 100 and 200, giving pageCount 3.
            for (int first = 0; first < matchingItems.size(); first += pageSize, pageCount++) {
                context.getPipeline().beginPage();
                var item = matchingItems.get(first);
                item.drawAsSummary(context, false);
            }
            context.getPipeline().endPage();

            context.getPipeline().configurePaging(null, pageIndex, pageCount, false);
            context.getPipeline().pushStep(new ChainStep(this) {
                @Override
                protected void perform(Context2 context) {
                    pageIndex--;
                }

                @Override
                protected IconCode getIcon() {
                    return Icon2.PREVIOUS;
                }

                // Previous is hidden on the first page.
                @Override
                public boolean isHidden() {
                    return pageIndex <= 0;
                }
            });

            // An effectively final copy is needed so the anonymous step can capture the count.
            int finalPageCount = pageCount;
            context.getPipeline().pushStep(new ChainStep(this) {
                @Override
                protected void perform(Context2 context) {
                    pageIndex++;
                }

                @Override
                protected IconCode getIcon() {
                    return Icon2.NEXT;
                }

                @Override
                public boolean isHidden() {
                    // Next is hidden on the last page; with 3 pages it disappears at index 2.
                    return pageIndex +  1 >= finalPageCount;
                }
            });
        }

        // The fill range starts at this page's first rank. For example, page 2 asks for ranks 200
        // to 300.
        int minRank = pageIndex * pageSize;
        field.fillItems(context, topStep, selection, keepExisting,
                options, minRank, minRank + pageSize);
    }
}
