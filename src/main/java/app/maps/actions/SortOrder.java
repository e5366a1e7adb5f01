/*
 * Offers two sort options for GeoPoint values, each with its own key and label. LOW orders points
 * by GeoPoint.compareTo, and HIGH negates that result. Neither option reports itself as reversed,
 * so the direction comes only from the comparator each one builds, and both are applicable to
 * every sort rule.
 */
package app.maps.actions;

import app.core.Context2;
import app.core.Identifier;
import app.sort.ComparatorChain;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.Text;
import app.ui.labels.LabelHighest;
import app.ui.labels.LowestLabel;
import geo.GeoPoint;

public enum SortOrder
implements
app.sort.SortOption<GeoPoint> {

	LOW {

		// The key is created once per constant and returned by getKey.
		private final Identifier label = new Identifier("low");

		@Override
		public Identifier getKey() {
			return this.label;
		}

		@Override
		public boolean isReversed(final SortRule source) {
			return false;
		}

		@Override
		public ValueComparator<GeoPoint> createComparator(
				final SortRule source,
				final Context2 context,
				final ComparatorChain stack) {

			return new ValueComparator<GeoPoint>() {

				@Override
				public int compareValues(
						final Context2 context,
						final GeoPoint a,
						final GeoPoint b) {

					return a.compareTo(b);
				}
			};
		}

		@Override
		public Text createSortKey(
				final Context2 ctx,
				final SortRule source) {
			return LowestLabel.instance;
		}

		@Override
		public boolean isApplicable(final SortRule source) {
			return true;
		}
		
	},

	HIGH {

		private final Identifier label = new Identifier("high");

		@Override
		public Identifier getKey() {
			return this.label;
		}


		@Override
		public boolean isReversed(final SortRule source) {
			// HIGH is not flagged as reversed; its descending order comes from the comparator
			// below.
			return false;
		}

		@Override
		public ValueComparator<GeoPoint> createComparator(
				final SortRule source,
				final Context2 context,
				final ComparatorChain stack) {

			return new ValueComparator<GeoPoint>() {

				@Override
				public int compareValues(
						final Context2 context,
						final GeoPoint a,
						final GeoPoint b){
					// Negating the comparison gives descending order. For example, a result of 1
					// becomes -1, which puts the larger point first.
					return -a.compareTo(b);
				}
			};
		}

		@Override
		public Text createSortKey(
				final Context2 ctx,
				final SortRule source) {
			return LabelHighest.INSTANCE;
		}

		@Override
		public boolean isApplicable(final SortRule source) {
			return true;
		}
		
	};

}
