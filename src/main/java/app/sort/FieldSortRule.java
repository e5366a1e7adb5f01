/*
 * Sorts elements by the id of the first element in a value field's subset for each element, using
 * one inline ascending comparison of longs. The field serves both as the rule's item and as the
 * label in sort descriptions. The inline option supplies no key or label of its own, so a
 * description shows only the field.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.text.phrase.Text;
import app.text2.CollectionUtils;

public class FieldSortRule extends SortRule {

    private final ValueField source;

    /**
     * This is the same key text as PropertySortRule.TYPE, so both kinds of field rule report an
     * equal key.
     */
    static final Identifier label =new Identifier("field");

    public FieldSortRule(ValueField source){
        this.source=source;
        // This is the only option registered, and it always applies, so findRule returns it unless
        // another option is forced.
        addRule(new SortOption() {

            @Override
            public boolean isApplicable(SortRule rule) {
                return true;
            }

            @Override
            public ValueComparator createComparator(SortRule rule, Context2 context, ComparatorChain parent) {
                return new ValueComparator() {
                    @Override
                    public int compareValues(Context2 context, Object o1, Object o2) {
                        // getValue always returns a Long, so these casts hold. Comparing with <
                        // and > gives the right sign for any two longs, where subtracting could
                        // overflow.
                        long one=(Long)o1;
                        long two=(Long)o2;
                        return one<two ? -1 : one>two ? 1 : 0;
                    }
                };
            }

            @Override
            public Identifier getKey() {
                // A null key and a null label mean that applyBefore and applyAfter write only the
                // field's own label.
                return null;
            }

            @Override
            public boolean isReversed(SortRule rule) {
                return false;
            }

            @Override
            public Text createSortKey(Context2 context, SortRule rule) {
                return null;
            }
        });
    }

    @Override
    public Identifier getKey() {
        return label;
    }

    @Override
    public FormElement getItem() {
        return source;
    }

    @Override
    public Text getSortKey() {
        return source;
    }

    @Override
    public Long getValue(Context2 context, Element element) {
        Element choice= CollectionUtils.first(source.getValueSubset(context,element));
        // An empty subset yields 0, so an element with no choice sorts as if its first choice had
        // id 0.
        return choice==null ? 0 : choice.getId();
    }
}
