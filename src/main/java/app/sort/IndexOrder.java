/*
 * Offers two orders for Integer values: FIRST puts smaller values first and LAST puts larger
 * values first. Each constant builds a new comparator when asked. Both apply to every rule and
 * neither reports itself as reversed. For their description labels they reuse the oldest and
 * newest labels that the date orders use.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.text.phrase.Text;
import app.ui.labels.NewestLabel;
import app.ui.labels.OldestText;

public enum IndexOrder implements SortOption<Integer>{

    FIRST {
        private final Identifier label=new Identifier("first");

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public ValueComparator<Integer> createComparator(SortRule rule, Context2 context, ComparatorChain parent) {
            return new ValueComparator<Integer>() {
                @Override
                public int compareValues(Context2 context, Integer o1, Integer o2) {
                    // The < and > comparisons unbox both Integers. The callers keep nulls out by
                    // ordering null values before this comparator runs.
                    if (o1 < o2) return -1;
                    else if (o1 > o2) return 1;
                    else return 0;
                }
            };
        }

        @Override
        public boolean isApplicable(SortRule rule) {
            return true;
        }

        @Override
        public boolean isReversed(SortRule rule) {
            return false;
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            // This is the same label as DateOrder.SOON, so a description reads the same for an
            // ascending index order as for an ascending date order.
            return OldestText.instance;
        }
    },
    LAST {
        private final Identifier label=new Identifier("last");

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public ValueComparator<Integer> createComparator(SortRule rule, Context2 context, ComparatorChain parent) {
            return new ValueComparator<Integer>() {
                @Override
                public int compareValues(Context2 context, Integer o1, Integer o2) {
                    // The signs are swapped compared with FIRST: for 2 and 5 this returns 1, so 5
                    // sorts ahead of 2.
                    if (o1 < o2) return 1;
                    else if (o1 > o2) return -1;
                    else return 0;
                }
            };
        }

        @Override
        public boolean isApplicable(SortRule rule) {
            return true;
        }

        @Override
        public boolean isReversed(SortRule rule) {
            return false;
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            // This label matches DateOrder.LATE, which pairs the descending order with the newest
            // label.
            return NewestLabel.INSTANCE;
        }
    }

}
