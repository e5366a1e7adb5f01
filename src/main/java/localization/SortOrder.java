/*
 * Provides the only sort option for language values. A_TO_Z compares by enum declaration order,
 * applies to every sort rule and is never reversed.
 */
package localization;

import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;

/**
 * The order of the languages as they are declared.
 */
public enum SortOrder implements SortOption<Language> {

  A_TO_Z {

    private final Identifier identifier = new Identifier("a_to_z");

    @Override
    public Identifier getKey() {
      return this.identifier;
    }

    @Override
    public ValueComparator<Language> createComparator(SortRule rule, Context2 context, final ComparatorChain chain) {
      // The rule and chain are ignored; each comparator delegates to
      // LocalizationType.compareOrdinal.
      return new ValueComparator<Language>() {

        @Override
        public int compareValues(Context2 context2, Language value1, Language value2) {
          return LocalizationType.compareOrdinal(value1, value2);
        }
      };
    }

    /**
     * This order is valid for all rules.
     */
    @Override
    public boolean isApplicable(SortRule sortRule) {
      return true;
    }

    @Override
    public Text createSortKey(Context2 context, SortRule rule) {
      // No sort key text is produced for this order.
      return null;
    }

  };

  @Override
  public boolean isReversed(SortRule sortRule) {
    // Declared on the enum itself, so it holds for every constant.
    return false;
  }
}
