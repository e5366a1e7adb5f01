/*
 * Provides one ascending order for Long values, used as the only option of the custom sort rule.
 * It supplies no description label and is never reversed.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.text.phrase.Text;

public enum SortMode implements SortOption<Long>{

    NORMAL {
        private final Identifier label=new Identifier("normal");

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public ValueComparator<Long> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
            return new ValueComparator<Long>() {
                @Override
                public int compareValues(Context2 context, Long o1, Long o2) {
                    // Plain Long.compareTo; the callers order null values before this runs.
                    return (o1.compareTo(o2));
                }
            };
        }

        @Override
        public boolean isApplicable(SortRule rule) {
            return true;
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            // With no detail label, SortRule.applyBefore and applyAfter write only the rule's own
            // label.
            return null;
        }
    };

    @Override
    public boolean isReversed(SortRule rule) {
        // Declared once for the whole enum, so each constant reports false.
        return false;
    }
}
