/*
 * Filters elements by whether a gauge field's value lies within an optional minimum and maximum.
 * The bounds are edited through the gauge element's own paintValue, so each bound editor follows
 * that element's slider or text-field mode. The bounds are saved and read back under the keys
 * "minimum" and "maximum". With neither bound set, the filter reports no condition.
 */
package app.calc.number;

import app.core.Context2;
import app.core.Holder;
import app.diagnostic.Severity;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.layout.filter.Element;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.InvalidLabel;
import app.ui.labels.MaximumLabel;
import app.ui.labels.MinimumText;
import ui.layout.step.Step;

public class GaugeRange extends FilledEmptyFilter {

    private Double minimum;
    private Double maximum;
    private final GaugeElement element;

    public GaugeRange(GaugeElement source) {
        element = source;
    }

    @Override
    public boolean matchesValue(Context2 context2, Element current) {
        // Empty values never match, and both bounds are inclusive, so with minimum 1 and maximum 5
        // the values 1 and 5 match while 0.5 and 5.5 do not.
        Double value = getField().getValue2(context2, current);
        if (value == null) {
            return false;
        }
        if (minimum != null) {
            if (value < minimum) {
                return false;
            }
        }
        return maximum == null || !(value > maximum);
    }

    @Override
    public void createEditor(Context2 context2, Step parentStep,
                             Refreshable refreshable) {
        context2.getBuilder().addLinkLine(MinimumText.INSTANCE);
        // The error appears only when the minimum exceeds the maximum; equal bounds are accepted
        // and match that one value.
        if (minimum != null) {
            if (maximum != null) {
                if (minimum > maximum) {
                    context2.getBuilder().addStatusNotice(Severity.ERROR, InvalidLabel.INSTANCE);
                }
            }
        }
        // Each Holder writes straight into this filter's bound; passing true for the count keeps
        // the text field from starting cleared.
        getField().paintValue(context2, parentStep, new Holder<Double>() {
            @Override
            public Double getValue() {
                return minimum;
            }

            @Override
            public void setValue(Double value) {
                minimum = value;
            }
        }, true, false, null, null);
        context2.getBuilder().addLinkLine(MaximumLabel.INSTANCE);
        getField().paintValue(context2, parentStep, new Holder<Double>() {
            @Override
            public Double getValue() {
                return maximum;
            }

            @Override
            public void setValue(Double value) {
                maximum = value;
            }
        }, true, false, null, null);
    }

    @Override
    protected void clearState() {
        minimum = null;
        maximum = null;
    }

    @Override
    protected boolean hasNoCondition() {
        // The filter has a condition as soon as either bound is set.
        if (minimum != null) {
            return false;
        }
        if (maximum != null) {
            return false;
        }
        return true;
    }

    @Override
    public void readFrom(ValueReader in) {
        super.readFrom(in);
        minimum = in.getDouble("minimum");
        maximum = in.getDouble("maximum");
    }

    @Override
    public void save(ValueWriter out, boolean isDynamic) {
        super.save(out, isDynamic);
        out.setDouble("minimum", minimum);
        out.setDouble("maximum", maximum);
    }

    @Override
    public GaugeElement getField() {
        return element;
    }

    @Override
    public void refresh(Context2 context2) {
    }

    @Override
    public void applyState(Context2 context2, Element current) {
    }

    @Override
    public boolean supportsExclusion() {
        return true;
    }
}
