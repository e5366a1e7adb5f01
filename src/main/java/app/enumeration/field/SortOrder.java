/*
 * Two sort options that order column lists by where their first active item ranks in the selection
 * field carried by the sort rule: FIRST goes ascending by rank and LAST goes in reverse. Each
 * constant builds a comparator that delegates to the shared compare method. Each also builds a
 * sort-key text from the field's sorted items and a label. getCache supplies that field by casting
 * the rule's item, so both options require the rule to hold a SelectionField.
 */
package app.enumeration.field;

import app.core.Context2;
import app.core.Identifier;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.FirstLabel;
import app.ui.labels.LastLabel;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;

import java.util.List;

/**
 * Specifies how to sort items in a list for a given property.
 */
public enum SortOrder implements SortOption<ColumnList> {

    FIRST {
        private final Identifier identifier = new Identifier("first");

        @Override
        public Identifier getKey() {
            return identifier;
        }

        @Override
        public ValueComparator<ColumnList> createComparator(
                SortRule sortRule, Context2 context, ComparatorChain comparatorChain) {
            // The comparator captures sortRule from createComparator, but the rank lookup uses the
            // context passed to compareValues, not the one given at creation.
            return new ValueComparator<ColumnList>() {
                @Override
                public int compareValues(Context2 context, ColumnList a, ColumnList b) {
                    return compare(context, sortRule, a, b);
                }
            };
        }

        @Override
        public Text createSortKey(Context2 context, SortRule sortRule) {
            List<Column> choiceList = getCache(sortRule).getSortedItems(context);
            // With no sorted items there is nothing to show, so callers get null instead of a key.
            if (choiceList.isEmpty()) return null;
            LocalizedText firstChoice = choiceList.get(0).getPropertyValues();
            return new TextSequence(firstChoice, FirstLabel.instance);
        }

        @Override
        public boolean isApplicable(SortRule sortRule) {
            return true;
        }
    },

    LAST {
        private final Identifier identifier = new Identifier("last");

        @Override
        public Identifier getKey() {
            return identifier;
        }

        @Override
        public ValueComparator<ColumnList> createComparator(
                SortRule sortRule, Context2 context, ComparatorChain comparatorChain) {
            return new ValueComparator<ColumnList>() {
                @Override
                public int compareValues(Context2 context, ColumnList a, ColumnList b) {
                    // Negating the three-way result reverses the order: ranks 2 and 5 give -1 from
                    // compare, so LAST returns 1 and puts the list ranked 5 first.
                    return -compare(context, sortRule, a, b);
                }
            };
        }

        @Override
        public Text createSortKey(Context2 context, SortRule sortRule) {
            List<Column> choiceList = getCache(sortRule).getSortedItems(context);
            if (choiceList.isEmpty()) return null;

            LocalizedText lastChoice = choiceList.get(choiceList.size() - 1).getPropertyValues();
            if (choiceList.size() == 1) {
                return new TextSequence(lastChoice, LastLabel.INSTANCE);
            } else {
                return new TextSequence(lastChoice, FirstLabel.instance);
            }
        }

        @Override
        public boolean isApplicable(SortRule sortRule) {
            return true;
        }
    },
    ;

    /**
     *
     * @param context      runtime session
     * @param sortRule     parametrised sorter
     * @param leftColumns    first group
     * @param rightColumns   second group
     * @return             comparison result
     */
    protected final int compare(
            Context2 context, 
            SortRule sortRule, 
            ColumnList leftColumns, 
            ColumnList rightColumns) {

        SelectionField cache = getCache(sortRule);
        // Each list is ranked only by its first active id; its other items have no effect on the
        // order.
        int rank1 = cache.indexOfItem(context, leftColumns.getFirstActiveId());
        int rank2 = cache.indexOfItem(context, rightColumns.getFirstActiveId());
        // Ranks are compared rather than subtracted, so the result is always -1, 0 or 1 and
        // negating it in LAST cannot overflow.
        if (rank1 < rank2) return -1;
        if (rank1 > rank2) return 1;

        return 0;
    }

    @Override
    public boolean isReversed(SortRule sortRule) {
        return false;
    }

    /**
     *
     * @param sortRule  property descriptor
     * @return item cache for the given sorter
     */
    protected final SelectionField getCache(SortRule sortRule) {
        // The cast throws ClassCastException if the rule's item is not a SelectionField.
        return (SelectionField) sortRule.getItem();
    }
}
