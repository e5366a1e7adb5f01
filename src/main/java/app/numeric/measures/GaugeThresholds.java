/*
 * Filters elements by whether a GaugeChart value lies between an optional minimum and maximum,
 * both inclusive. Both bounds are edited through DurationEditor at the chart's precision, and
 * every edit notifies the supplied Refreshable. The bounds persist under the keys minimum and
 * maximum, and clearState empties both.
 */
package app.numeric.measures;

import app.core.Context2;
import app.core.Holder;
import app.diagnostic.Severity;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.layout.filter.Element;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.InvalidLabel;
import app.ui.labels.MaximumLabel;
import app.ui.labels.MinimumText;
import ui.layout.step.Step;

public class GaugeThresholds extends FilledEmptyFilter {
    private Double minimum;
    private Double maximum;
    /**
     * Chart whose values are matched and whose precision and markers the editors use.
     */
    private final GaugeChart field;

    public GaugeThresholds(GaugeChart owner) {
        this.field = owner;
    }

    @Override
    public boolean matchesValue(Context2 context, Element el) {
        Double t = this.getField().getValue2(context, el);
        if (t == null) {
            return false;
        }
        if (this.minimum != null && t < this.minimum) {
            return false;
        }
        if (this.maximum == null) return true;
        if (t > this.maximum) return false;
        return true;
    }

    @Override
    protected void clearState() {
        this.minimum = null;
        this.maximum = null;
    }

    @Override
    protected boolean hasNoCondition() {
        if (this.minimum != null) return false;
        if (this.maximum != null) return false;
        return true;
    }

    @Override
    public void createEditor(Context2 context, Step step, final Refreshable refreshable) {
        this.renderBound(context, step, new Holder<Double>(){

            @Override
            public Double getValue() {
                return GaugeThresholds.this.minimum;
            }

            @Override
            public void setValue(Double v) {
                GaugeThresholds.this.minimum = v;
                refreshable.onChanged();
            }
        }, MinimumText.INSTANCE, this.getField().minimumMarker);
        Double min = this.minimum;
        if (min != null) {
            Double max = this.maximum;
            if (max != null) {
                if (min > max) {
                    context.getBuilder().addStatus(app.diagnostic.Severity.ERROR, InvalidLabel.INSTANCE);
                }
            }
        }
        this.renderBound(context, step, new Holder<Double>(){

            @Override
            public Double getValue() {
                return GaugeThresholds.this.maximum;
            }

            @Override
            public void setValue(Double v) {
                GaugeThresholds.this.maximum = v;
                refreshable.onChanged();
            }
        }, MaximumLabel.INSTANCE, this.getField().maximumMarker);
    }

    @Override
    public void readFrom(ValueReader r) {
        super.readFrom(r);
        this.minimum = r.getDouble("minimum");
        this.maximum = r.getDouble("maximum");
    }

    @Override
    public void save(ValueWriter w, boolean filterName) {
        super.save(w, filterName);
        w.setDouble("minimum", this.minimum);
        w.setDouble("maximum", this.maximum);
    }

    /**
     * Adds the editor, then the label, then the value formatted with the chart's precision and
     * highest unit. The formatted value is added only when a bound is set.
     */
    protected void renderBound(Context2 context, Step step, Holder<Double> value, Text label, Object marker) {
        DurationEditor editor = new DurationEditor(step, this.getField().getManager(), value, label, this.getField().getPrecision(), marker);
        context.getBuilder().add(editor);
        Double t = value.getValue();
        context.getBuilder().addContent(label);
        if (t == null) {
            return;
        }
        context.getBuilder().addBlackText(context.getFormatter().buildFormat(context.getLocale(), context.getNumberFormat(), t, this.getField().getPrecision(), this.getField().getLowestPrecision(), false));
    }

    @Override
    public GaugeChart getField() {
        return this.field;
    }

    /**
     * Nothing to recompute here; matchesValue reads the chart's values on each call.
     */
    @Override
    public void refresh(Context2 context) {
    }

    @Override
    public void applyState(Context2 context, Element el) {
    }

    @Override
    public boolean supportsExclusion() {
        return true;
    }
}
