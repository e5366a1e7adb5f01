/*
 * Sorts pages by their level. FIRST is the default order, because it is registered first and
 * always applies; LAST is used only when forced.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.layout.filter.Element;
import app.text.phrase.Text;
import app.ui.labels.CreationLabel;

public class IndexSortRule extends SortRule{

    public IndexSortRule(){
        addRule(IndexOrder.FIRST);
        addRule(IndexOrder.LAST);
    }

    public static final Identifier TYPE =new Identifier("index");

    @Override
    public Identifier getKey() {
        return TYPE;
    }

    private final Text sortKey = CreationLabel.INSTANCE;

    @Override
    public Text getSortKey() {
        return sortKey;
    }

    @Override
    public Integer getValue(Context2 context, Element page) {
        return page.getLevel();
    }

    @Override
    public boolean isTerminal() {
        // Terminal, so PageComparator.prepare and SortRuleGroup.applySort drop every column after
        // this one.
        return true;
    }

    @Override
    public boolean isCustom() {
        return true;
    }

}
