/*
 * Sort options for string values. Each constant has a fixed identifier key, builds a
 * ValueComparator, provides a label text through createSortKey, and reports itself applicable to
 * every rule. A_TO_Z and Z_TO_A use the context's locale-aware text comparator, except for
 * password fields, where they use String.compareTo with explicit null placement. The two
 * digit-aware orders delegate to VersionComparator. Descending orders are produced by negating
 * comparator results, so isReversed stays false for every constant.
 */
package app.form.field;

import app.core.Context2;
import app.core.Identifier;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.NumericalLabel;
import app.ui.labels.ReverseText;
import app.util.VersionComparator;
import app.form.option.FieldType;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;

/**
 * Sort options for text values.
 */
public enum SortOrder implements SortOption<String> {
	/**
	 * Ascending order; its sort key is "a_to_z".
	 */
	A_TO_Z {
		private final Identifier sortKey = new Identifier("a_to_z");

		@Override
		public Identifier getKey() {
			return sortKey;
		}

		@Override
		public ValueComparator<String> createComparator(SortRule sortRule, Context2 c, final ComparatorChain comparatorChain) {
			if (sortRule.getItem() != null) {
				// password values are compared as plain strings
				if (sortRule.getItem().getManager().getItems().findOwnNode(sortRule.getItem()).getDefaultEstimation() == FieldType.PASSWORD) {
					return new ValueComparator<String>() {
						@Override
						public int compareValues(Context2 c, String nextValue, String previousValue) {
							// Nulls sort after any non-null value: comparing null with "a" returns
							// 1, and two nulls compare equal.
							if (nextValue == null) {
								if (previousValue == null) {
									return 0;
								}
								return 1;
							} else if (previousValue == null) {
								return -1;
							}
							// String.compareTo orders by UTF-16 code unit, so "Zed" (Z is 90)
							// sorts before "apple" (a is 97), unlike the locale comparator.
							return nextValue.compareTo(previousValue);
						}
					};
				}
			}
			return new ValueComparator<String>() {
				@Override
				public int compareValues(Context2 c, String nextValue, String previousValue) {
					// Null handling and collation are left entirely to the context's text
					// comparator and locale.
					return c.getTextComparator().compare(c.getLocale(), nextValue, previousValue);
				}
			};
		}

		@Override
		public boolean isApplicable(SortRule sortRule) {
			return true;
		}

		@Override
		public Text createSortKey(Context2 c, SortRule sortRule) {
			// Ascending order has no label text; the other three constants return one.
			return null;
		}
	},
	/**
	 * Exact mirror of A_TO_Z with the sort key "z_to_a".
	 */
	Z_TO_A {
		private final Identifier sortKey = new Identifier("z_to_a");

		@Override
		public Identifier getKey() {
			return sortKey;
		}

		@Override
		public ValueComparator<String> createComparator(SortRule sortRule, Context2 c, final ComparatorChain comparatorChain) {
			if (sortRule.getItem() != null) {
				// password values are compared as plain strings
				if (sortRule.getItem().getManager().getItems().findOwnNode(sortRule.getItem()).getDefaultEstimation() == FieldType.PASSWORD) {
					return new ValueComparator<String>() {
						@Override
						public int compareValues(Context2 c, String nextValue, String previousValue) {
							if (nextValue == null) {
								if (previousValue == null) {
									return 0;
								}
								// Nulls come first here, the reverse of A_TO_Z, so the whole
								// ordering including nulls is mirrored.
								return -1;
							} else if (previousValue == null) {
								return 1;
							}
							// Negating is safe here because compareTo returns a difference of
							// chars or lengths, never Integer.MIN_VALUE.
							return -nextValue.compareTo(previousValue);
						}
					};
				}
			}

			return new ValueComparator<String>() {
				@Override
				public int compareValues(Context2 c, String nextValue, String previousValue) {
					// The descending locale order comes from negating the ascending comparator's
					// result.
					return -c.getTextComparator().compare(c.getLocale(), nextValue, previousValue);
				}
			};
		}

		@Override
		public Text createSortKey(Context2 c, SortRule sortRule) {
			return ReverseText.INSTANCE;
		}

		@Override
		public boolean isApplicable(SortRule sortRule) {
			return true;
		}
	},
	/**
	 * Digit-aware ascending order with the sort key "digits", delegating to VersionComparator with
	 * the context's text comparator and locale.
	 */
	WITH_DIGITS {
		private final Identifier sortKey = new Identifier("digits");

		@Override
		public Identifier getKey() {
			return sortKey;
		}

		@Override
		public ValueComparator<String> createComparator(SortRule sortRule, Context2 c, final ComparatorChain comparatorChain) {
			return new ValueComparator<String>() {
				@Override
				public int compareValues(Context2 c, String o1, String o2) {
					return VersionComparator.compareVersions(c.getTextComparator(), c.getLocale(), o1, o2);
				}
			};
		}

		@Override
		public Text createSortKey(Context2 c, SortRule sortRule) {
			return NumericalLabel.INSTANCE;
		}

		@Override
		public boolean isApplicable(SortRule sortRule) {
			return true;
		}
	},
	/**
	 * Negated WITH_DIGITS with the sort key "digits_reverse".
	 */
	WITH_DIGITS_REVERSE {
		private final Identifier sortKey = new Identifier("digits_reverse");

		@Override
		public Identifier getKey() {
			return sortKey;
		}

		@Override
		public ValueComparator<String> createComparator(SortRule sortRule, Context2 c, final ComparatorChain comparatorChain) {
			return new ValueComparator<String>() {
				@Override
				public int compareValues(Context2 c, String o1, String o2) {
					return -VersionComparator.compareVersions(c.getTextComparator(), c.getLocale(), o1, o2);
				}
			};
		}

		@Override
		public Text createSortKey(Context2 c, SortRule sortRule) {
			// The label is the numerical label followed by the reverse label, combining
			// WITH_DIGITS's label with Z_TO_A's.
			return new TextSequence(NumericalLabel.INSTANCE, ReverseText.INSTANCE);
		}

		@Override
		public boolean isApplicable(SortRule sortRule) {
			return true;
		}
	};

	@Override
	public boolean isReversed(SortRule sortRule) {
		// Reversal already lives inside the comparators of Z_TO_A and WITH_DIGITS_REVERSE, so
		// reporting false keeps a caller from flipping the order a second time.
		return false;
	}
}
