/*
 * Sort options for localized text: each constant renders both texts in the context's language and
 * compares them with the context's collator and locale. Z_TO_A negates that result instead of
 * reporting itself as reversed, so isReversed is false for both constants and the reversal lives
 * entirely in the comparator.
 */
package app.ui.translation;

import app.core.Context2;
import app.core.Identifier;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.ReverseText;

/**
 * Alphabetical sort orders for localized text.
 */
public enum SortOrder implements SortOption<LocalizedText> {

    /** Sorts records in ascending alphabetical order. */
    A_TO_Z {
        // Identifier returned by getKey; each constant holds its own.
        private final Identifier label = new Identifier("a_to_z");

        @Override
        public ValueComparator<LocalizedText> createComparator(SortRule sortRule, Context2 context, ComparatorChain chain) {
            return new ValueComparator<LocalizedText>() {
                @Override
                public int compareValues(Context2 context, LocalizedText value1, LocalizedText value2) {
                    final String term1 = value1.render(context.getLanguage());
                    final String term2 = value2.render(context.getLanguage());
                    // Uses collator order rather than raw string order, so results follow the
                    // locale's alphabet rules.
                    return context.getCollator().compare(context.getLocale(), term1, term2);
                }
            };
        }

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public boolean isApplicable(SortRule sortRule) {
            return true;
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            // Returns no sort-key text, while Z_TO_A returns the reverse label.
            return null;
        }
    },
    Z_TO_A {
        private final Identifier label = new Identifier("z_to_a");

        @Override
        public ValueComparator<LocalizedText> createComparator(SortRule sortRule, Context2 context, ComparatorChain chain) {
            return new ValueComparator<LocalizedText>() {
                @Override
                public int compareValues(Context2 context, LocalizedText value1, LocalizedText value2) {
                    final String term1 = value1.render(context.getLanguage());
                    final String term2 = value2.render(context.getLanguage());
                    // Negating the ascending result turns, for example, a negative value for apple
                    // before banana into a positive one, putting banana first.
                    return -context.getCollator().compare(context.getLocale(), term1, term2);
                }
            };
        }

        @Override
        public Identifier getKey() {
            return label;
        }

        @Override
        public boolean isApplicable(SortRule sortRule) {
            return true;
        }

        @Override
        public Text createSortKey(Context2 context, SortRule rule) {
            return ReverseText.INSTANCE;
        }
    };

    @Override
    public boolean isReversed(SortRule rule) {
        return false;
    }
}
