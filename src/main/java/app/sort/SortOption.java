/*
 * Describes one way a sort rule can order its values: whether it applies, the comparator it
 * builds, whether it is reversed, and its description label.
 */
package app.sort;

import app.core.Coded;
import app.core.Context2;
import app.text.phrase.Text;

public interface SortOption <T> extends Coded{

    boolean isApplicable(SortRule rule);

    ValueComparator<T> createComparator(SortRule rule, Context2 context, ComparatorChain parent);

    boolean isReversed(SortRule rule);

    Text createSortKey(Context2 context, SortRule rule);
}
