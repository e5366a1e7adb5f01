/*
 * Sorts elements by a long value that each element's settings manager computes. The values are
 * compared with the single NORMAL ascending mode, and the rule reports itself as custom.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.layout.filter.Element;
import app.text.phrase.Text;
import app.ui.labels.CustomOrderLabel;

public class CustomSortRule extends SortRule {

    public static final Identifier TYPE=new Identifier("custom");

    public CustomSortRule(){
        addRule(SortMode.NORMAL);
    }

    @Override
    public Identifier getKey() {
        return TYPE;
    }

    @Override
    public Text getSortKey() {
        return CustomOrderLabel.INSTANCE;
    }

    @Override
    public Long getValue(Context2 context, Element element) {
        // A null result never reaches Long.compareTo, because PageComparator and RuleSorter place
        // null values after non-null ones before they call the comparator.
        return element.getSettings().getManager().getLongValue(context, element);
    }

    @Override
    public boolean isCustom() {
        return true;
    }
}
