/*
 * Gives two sort options for Double values: LOW sorts ascending and HIGH sorts descending. The
 * order is built into each comparator rather than flagged through isReversed. Each option also
 * gives its own sort-key label, and both options accept every rule.
 */
package app.calc.number;

import app.core.Context2;
import app.core.Identifier;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.Text;
import app.ui.labels.LabelHighest;
import app.ui.labels.LowestLabel;

public enum SortDirection implements SortOption<Double> {
	/**
	 * Ascending: smaller values sort first.
	 */
	LOW {

		private final Identifier label = new Identifier("low");

		@Override
		public Identifier getKey() {
			return label;
		}

		@Override
		public ValueComparator<Double> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
			return new ValueComparator<Double>() {
				@Override
				public int compareValues(Context2 context, Double v1, Double v2) {
					// The Double arguments are unboxed for the comparison, so a null value throws
					// NullPointerException. NaN fails both tests and counts as equal to any value.
					if (v1 < v2) return -1;
					if (v1 > v2) return 1;
					return 0;
				}
			};
		}
		
		@Override
		public Text createSortKey(Context2 context, SortRule rule) {
			return LowestLabel.instance;
		}
		
		@Override
		public boolean isReversed(SortRule rule) {
			return false;
		}
		
		@Override
		public boolean isApplicable(SortRule rule) {
			return true;
		}

	},
	/**
	 * Descending: the signs are swapped relative to LOW, so 5.0 against 3.0 returns -1 and 5.0
	 * sorts first.
	 */
	HIGH {

		private final Identifier label = new Identifier("high");

		@Override
		public Identifier getKey() {
			return label;
		}

		@Override
		public ValueComparator<Double> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
			return new ValueComparator<Double>() {
				@Override
				public int compareValues(Context2 context, Double v1, Double v2) {
					if (v1 < v2) return 1;
					if (v1 > v2) return -1;
					return 0;
				}
			};
		}
		
		@Override
		public Text createSortKey(Context2 context, SortRule rule) {
			return LabelHighest.INSTANCE;
		}
		
		@Override
		public boolean isReversed(SortRule rule) {
			// False because the comparator already reverses the order; returning true here as well
			// would flip it back to ascending.
			return false;
		}

		@Override
		public boolean isApplicable(SortRule rule) {
			return true;
		}
	}
}
