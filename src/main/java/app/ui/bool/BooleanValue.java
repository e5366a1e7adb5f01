/*
 * Defines two sort options for Boolean values. TRUE places true before false, and FALSE places
 * false before true. Both apply to every rule and are never reversed. Only FALSE supplies a sort
 * key (the reverse text); TRUE returns none.
 */
package app.ui.bool;

import app.core.Context2;
import app.core.Identifier;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.Text;
import app.ui.labels.ReverseText;

public enum BooleanValue implements SortOption<Boolean> {

	TRUE {

		private final Identifier identifier = new Identifier("true");

		@Override
		public Identifier getKey() {
			return identifier;
		}

		@Override
		public ValueComparator<Boolean> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
			return new ValueComparator<Boolean>() {

				@Override
				public int compareValues(Context2 context, Boolean value1, Boolean value2) {
					// The non-short-circuit & unboxes both values, so a null value throws
					// NullPointerException. Example: (true, false) gives -1, so true sorts first.
					if (value1 & !value2) {
						return -1;
					} else if (!value1 & value2) {
						return 1;
					} else {
						return 0;
					}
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
			// No sort key text is supplied for this option.
			return null;
		}

	},

	FALSE {

		private final Identifier identifier = new Identifier("false");

		@Override
		public Identifier getKey() {
			return identifier;
		}

		@Override
		public ValueComparator<Boolean> createComparator(SortRule rule, Context2 context, ComparatorChain chain) {
			return new ValueComparator<Boolean>() {

				@Override
				public int compareValues(Context2 context, Boolean value1, Boolean value2) {
					// This mirrors TRUE's comparator: (true, false) gives 1, so false values sort
					// first.
					if (value1 & !value2) {
						return 1;
					} else if (!value1 & value2) {
						return -1;
					} else {
						return 0;
					}
				}

			};

		}

		@Override
		public Text createSortKey(Context2 context, SortRule rule) {
			return ReverseText.INSTANCE;
		}

		@Override
		public boolean isApplicable(SortRule rule) {
			return true;
		}

		@Override
		public boolean isReversed(SortRule rule) {
			return false;
		}

	};

}
