/*
 * Maps a numeric gauge field's value to the lower edge of an equal-width bin. collectData scans
 * the elements once for the smallest and largest value and stores a Binning over that range.
 * computeValues then reads each element's value and snaps it with that shared binning. Until
 * collectData has built a binning, raw values pass through unchanged, so the call order decides
 * whether bucketing applies. Keys are turned back into text by the field's own formatter.
 */
package app.stats.spec;

import app.core.Context2;
import app.base.core.math.Binning;
import app.tree.ValueWriter;
import app.text.phrase.Text;
import ui.layout.step.Step;
import app.layout.filter.Element;
import app.favorite.RowKind;
import app.calc.number.GaugeElement;
import app.enumeration.sort.ValueField;

import java.util.Collections;
import java.util.Stack;

public class BucketedSeries extends PathSeries {
    private final GaugeElement field;
    protected Binning binning;

    @Override
    public void collectData(Context2 context2, Iterable<Element> iterable) {
        // min starts at the largest double and max at the most negative one, so the first non-null
        // value replaces both.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        boolean anyValue = false;
        for (Element element : iterable) {
            Double value2 = this.field.getValue2(context2, element);
            if (value2 != null) {
                anyValue = true;
                if (value2.doubleValue() < min) {
                    min = value2.doubleValue();
                }
                if (value2.doubleValue() > max) {
                    max = value2.doubleValue();
                }
            }
        }
        // Binning is built only when at least two distinct values exist. Otherwise the raw values
        // are used.
        if (anyValue && min != max) {
            // The binning is rebuilt on every collectData call, so a later call over a different
            // element set replaces the range used by computeValues.
            this.binning = new Binning(min, max);
        } else {
            this.binning = null;
        }
    }

    @Override
    public String formatValue(Context2 context2, double d) {
        return this.field.formatText(context2, Double.valueOf(d), false, false, false, RowKind.NONE);
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (this.field == null) {
            return false;
        }
        if (this.field.isRemovedFromForm()) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeTo(ValueWriter valueWriter, boolean minimal) {
        // This type key is the one Series.create compares against to rebuild a BucketedSeries, so
        // it must stay the presenter key used there.
        valueWriter.setString("type", this.field.getManager().getPresenter().getKey().getValue());
        valueWriter.setObject("field", this.field);
        super.writeTo(valueWriter, minimal);
    }

    @Override
    public Text getDisplayValue() {
        return this.field;
    }

    @Override
    public GaugeElement getField() {
        return this.field;
    }

    @Override
    public Text getLabelFormat() {
        return null;
    }

    @Override
    public void render(Context2 context2, Step step) {
    }

    public BucketedSeries(Stack<ValueField> stack, GaugeElement gaugeElement) {
        super(stack);
        this.field = gaugeElement;
    }

    @Override
    protected Iterable<Double> computeValues(Context2 context2, Element element) {
        Double value2 = this.field.getValue2(context2, element);
        if (value2 == null) {
            return Collections.emptyList();
        }
        Binning binning2 = this.binning;
        // A zero step would make the division below meaningless, so the raw value is kept, just as
        // when no binning exists.
        if (binning2 == null || binning2.getStep() == 0.0d) {
            return Collections.singleton(value2);
        }
        // Snap the value down to the start of its bin
        Double valueOf = Double.valueOf(Math.floor((value2.doubleValue() - this.binning.getStart()) / this.binning.getStep()));
        // Example: with start 10 and step 5, a value of 23 gives floor((23 - 10) / 5) = 2, and 2 *
        // 5 + 10 = 20 is the key.
        return Collections.singleton(Double.valueOf((valueOf.doubleValue() * this.binning.getStep()) + this.binning.getStart()));
    }
}
