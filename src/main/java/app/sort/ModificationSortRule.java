/*
 * Sorts elements by the date of their rule set. SOON is the default order, because it is
 * registered first and always applies.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.entities.Timestamped;
import app.layout.filter.Element;
import app.text.phrase.Text;
import app.ui.labels.Change;

import java.util.Date;

public class ModificationSortRule extends SortRule{

    public static final Identifier TYPE=new Identifier("modification");

    @Override
    public Identifier getKey() {
        return TYPE;
    }

    private final Text sortKey=Change.INSTANCE;

    @Override
    public Text getSortKey() {
        return sortKey;
    }

    @Override
    public Date getValue(Context2 context, Element element) {
        Timestamped timestamped=element.getRuleSet(context);
        // An element without a rule set yields null, and the comparators place such elements after
        // the dated ones.
        return timestamped==null ? null : timestamped.getDate();
    }

    @Override
    public boolean isTerminal() {
        // Terminal, so no column after this one takes part in a prepared comparator.
        return true;
    }

    public ModificationSortRule(){
        addRule(DateOrder.SOON);
        addRule(DateOrder.LATE);
    }

}
