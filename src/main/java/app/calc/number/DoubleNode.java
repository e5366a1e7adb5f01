/*
 * Holds one real-number query result: onNumber overwrites value with each number it receives, so
 * only the last one is kept, and resetState sets it back to 0.0.
 */
package app.calc.number;

import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.ResultQuery;

/**
 * Node de requete retournant un nombre reel.
 */
public class DoubleNode extends ResultQuery {
    protected double value;

    public DoubleNode(EntityView view, boolean sortedResults, boolean groupResults) {
        super(new ListingOptions(ValueKind.PRIMITIVE, view.getPresenter(), sortedResults, groupResults));
    }

    @Override
    protected void resetState() {
        value = 0.0;
    }

    @Override
    protected void onNumber(double result) {
        this.value = result;
    }

    @Override
    public Double fetchValue() {
        // Null when hasCount() is false, so an empty run is not reported as 0.0.
        return hasCount() ? value : null;
    }

    public DoubleNode(EntityView view, boolean groupResults) {
        this(view, true, groupResults);
    }

    public DoubleNode(EntityView view) {
        this(view, true, true);
    }

}
