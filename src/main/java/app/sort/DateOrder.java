/*
 * Offers two orders for Date values: SOON puts earlier dates first and LATE puts later dates
 * first. Each constant builds a new comparator when asked and supplies the label that describes
 * the order in a written sort description. Both constants apply to every rule, and only LATE
 * reports itself as reversed.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.text.phrase.Text;
import app.ui.labels.NewestLabel;
import app.ui.labels.OldestText;

import java.util.Date;

public enum DateOrder implements SortOption<Date>{

    SOON{
        private final Identifier label=new Identifier("soon");

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public ValueComparator<Date> createComparator(SortRule rule, Context2 context, ComparatorChain parent) {
            return new ValueComparator<Date>() {
                @Override
                public int compareValues(Context2 context, Date o1, Date o2) {
                    // Plain Date.compareTo, so an earlier o1 gives a negative result and sorts
                    // first.
                    return o1.compareTo(o2);
                }
            };
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            return OldestText.instance;
        }

        @Override
        public boolean isApplicable(SortRule rule) {
            return true;
        }

        @Override
        public boolean isReversed(SortRule rule) {
            return false;
        }
    },
    LATE{
        private final Identifier label=new Identifier("late");

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public ValueComparator<Date> createComparator(SortRule rule, Context2 context, ComparatorChain parent) {
            return new ValueComparator<Date>() {
                @Override
                public int compareValues(Context2 context, Date o1, Date o2) {
                    // Negating compareTo flips the order: when o1 is earlier, compareTo is
                    // negative, so this returns a positive result and the later date sorts ahead.
                    return -o1.compareTo(o2);
                }
            };
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            return NewestLabel.INSTANCE;
        }

        @Override
        public boolean isApplicable(SortRule rule) {
            return true;
        }

        @Override
        public boolean isReversed(SortRule rule) {
            // The comparator above already inverts the order, and this flag only reports that fact
            // to anything that asks.
            return true;
        }
    }

}
