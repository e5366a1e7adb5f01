/*
 * Provides two sort orders for duration values: SHORT sorts ascending and LONG descending. Both go
 * through the shared compare helper, and LONG negates its result. Each constant has its own key
 * and label. Neither reports itself as reversed, so the sort direction comes entirely from the
 * comparator.
 */
package app.numeric.measures;

import app.core.Context2;
import app.core.Identifier;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.Text;
import app.ui.labels.LongestLabel;
import app.ui.labels.ShortestLabel;

public enum GaugeScale implements SortOption<Double>
{
    SHORT {
        private final Identifier attribute = new Identifier("short");

        @Override
        public Identifier getKey() {
            return this.attribute;
        }

        @Override
        public ValueComparator<Double> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
            return new ValueComparator<Double>(){

                @Override
                public int compareValues(Context2 context, Double s1, Double s2) {
                    // The Double arguments are unboxed here, so compare works on primitive values.
                    return compare(s1, s2);
                }
            };
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            return ShortestLabel.INSTANCE;
        }

        @Override
        public boolean isApplicable(SortRule rule) {
            return true;
        }

    }
    ,
    LONG {
        private final Identifier attribute = new Identifier("long");

        @Override
        public Identifier getKey() {
            return this.attribute;
        }

        @Override
        public ValueComparator<Double> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
            return new ValueComparator<Double>(){

                @Override
                public int compareValues(Context2 context, Double s1, Double s2) {
                    // Negating the ascending result puts the longest first; for example, 30
                    // against 60 returns 1.
                    return -compare(s1, s2);
                }
            };
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            return LongestLabel.INSTANCE;
        }

    };


    @Override
    public boolean isApplicable(SortRule rule) {
        return true;
    }

    @Override
    public boolean isReversed(SortRule rule) {
        return false;
    }

    /**
     * Three-way comparison done without Double.compare. Any comparison involving NaN returns 0,
     * and so does 0.0 against -0.0.
     */
    protected int compare(double d1, double d2) {
        if (d1 < d2) {
            return -1;
        }
        if (d1 > d2) {
            return 1;
        }
        return 0;
    }

}
