/*
 * Counts entities: each onEntity call adds one to a long counter, resetState sets it back to zero,
 * and fetchValue returns the running total.
 */
package app.calc.number;

import app.core.Context2;
import app.filter.core.TrackedStep;
import app.layout.filter.Element;

/**
 * Compte le nombre d'entites.
 */
public class CounterNode extends TrackedStep {
    private long count3;

    public CounterNode() {
        super(null);
    }

    @Override
    protected void resetState() {
        count3 = 0L;
    }

    @Override
    protected void onEntity(Context2 context, Element entity) {
        count3++;
    }

    public long fetchValue() {
        return count3;
    }

}
