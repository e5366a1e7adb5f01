/*
 * Sorts elements by a form item's value: the computed value of its primitive view when it has one,
 * otherwise the value subset of its summary field. Its sort options are the item's own elements,
 * kept in their order, so the first applicable one is the default.
 */
package app.sort;

import app.core.Context2;
import app.core.Identifier;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.text.phrase.Text;

import java.util.Collections;

public class PropertySortRule extends SortRule {

    private final FormElement item;

    static final Identifier TYPE =new Identifier("field");

    public PropertySortRule(FormElement item){
        this.item=item;

        for (SortOption option : getItem().getElements()){
            addRule(option);
        }
    }

    @Override
    public Identifier getKey() {
        return TYPE;
    }

    @Override
    public FormElement getItem() {
        return item;
    }

    @Override
    public Text getSortKey() {
        return item;
    }

    @Override
    public Object getValue(Context2 context, Element element) {
        AbstractPrimitiveView valved=getItem().asPrimitive();
        if (valved!=null){
            return valved.computeValueQuiet(context,element);
        }
        ValueField field=getItem().summaryNameWeight();
        if (field==null){
            // With neither a primitive view nor a summary field there is no value, and the
            // comparators sort this element last.
            return null;
        }
        // An always-calculated field yields an empty list, and a self-referencing field that
        // shares the context yields the element alone; in both cases the field's subset is not
        // queried.
        if (field.isAlwaysCalculated()){
            return Collections.emptyList();
        } else if (field.sharesContext() && field.isSelfReference()){
            return Collections.singleton(element);
        }
        return field.getValueSubset(context,element);
    }
}
