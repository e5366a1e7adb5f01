/*
 * Lists the summary statistics a spec can show per field and computes each from running
 * aggregates: sum, count, minimum, maximum and sum of squares. Each constant overrides compute to
 * pick or derive its value from those five inputs, and carries a persistence label under a shared
 * statistic prefix, a percent flag and a display formula text. formatValue turns a computed value
 * into text through the field's own formatter, except for counts.
 */
package app.stats.spec;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.RowKind;
import app.grid.cell.AbstractPrimitiveView;
import app.text.phrase.CleanedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AverageLabel;
import app.ui.labels.DeviationLabel;
import app.ui.labels.ErrorMarginText;
import app.ui.labels.MaximumLabel;
import app.ui.labels.MinimumText;
import app.ui.labels.TotalLabel;
import app.ui.labels.ValueCountLabel;

public enum Statistic {
    TOTAL(new Identifier("total"), false, TotalLabel.INSTANCE) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return sigma_x;
        }
    },
    MINIMUM(new Identifier("minimum"), false, MinimumText.INSTANCE) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return minimum;
        }
    },
    AVERAGE(new Identifier("average"), true, AverageLabel.INSTANCE) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return sigma_x / n;
        }
    },
    MAXIMUM(new Identifier("maximum"), false, MaximumLabel.INSTANCE) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return maximum;
        }
    },
    COUNT(new Identifier("count"), false, ValueCountLabel.INSTANCE) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return n;
        }
    },
    DEVIATION(new Identifier("deviation"), true, DeviationLabel.INSTANCE) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return stdDeviation(sigma_x, n, sigma_x2);
        }
    },
    /**
     * Each margin level passes to marginOfError the z score matching the percentage in its label.
     */
    MARGIN_OF_ERROR_99(new Identifier("margin_error_99"), true,
            new TextSequence(ErrorMarginText.INSTANCE, new PlainText("99%"))) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return marginOfError(2.58, sigma_x, n, sigma_x2);
        }
    },
    MARGIN_OF_ERROR_98(new Identifier("margin_error_98"), true,
            new TextSequence(ErrorMarginText.INSTANCE, new PlainText("98%"))) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return marginOfError(2.33, sigma_x, n, sigma_x2);
        }
    },
    MARGIN_OF_ERROR_95(new Identifier("margin_error_95"), true,
            new TextSequence(ErrorMarginText.INSTANCE, new PlainText("95%"))) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return marginOfError(1.96, sigma_x, n, sigma_x2);
        }
    },
    MARGIN_OF_ERROR_90(new Identifier("margin_error_90"), true,
            new TextSequence(ErrorMarginText.INSTANCE, new PlainText("90%"))) {
        @Override
        public double compute(final double sigma_x, final long n, final double minimum, final double maximum,
                final double sigma_x2) {
            return marginOfError(1.645, sigma_x, n, sigma_x2);
        }
    };

    /**
     * Margin of error of the mean: z times the sample standard deviation over the square root of
     * n. For the values 2, 4, 6 at 95%: deviation 2, so 1.96 × 2 / √3 ≈ 2.26. With n = 0 it
     * returns 1.0 without computing anything.
     */
    private static double marginOfError(final double z_score, final double sigma_x, final long n, final double sigma_x2) {
        return n == 0L ? 1.0 : (z_score * stdDeviation(sigma_x, n, sigma_x2) / Math.sqrt(n));
    }

    /**
     * Sample standard deviation from the sums, using the n − 1 divisor: sqrt((Σx² − n·mean²)/(n −
     * 1)). For 2, 4, 6: Σx = 12, Σx² = 56, mean 4, (56 − 48)/2 = 4, result 2. A single value gives
     * 0 rather than dividing by zero.
     */
    private static double stdDeviation(final double sigma_x, final long n, final double sigma_x2) {
        return (n == 1L) ? 0.0 : Math.sqrt((sigma_x2 - n * (sigma_x / n) * (sigma_x / n)) / (n - 1L));
    }

    private final Identifier prefix;
    private final Identifier label;
    private final boolean percent;
    private final Text formula;

    /**
     * The label combines the shared statistic prefix with the constant's own identifier; its value
     * is the flag key StatisticsSpec reads and writes per line, so renaming one makes stored flags
     * for it unreadable.
     */
    private Statistic(final Identifier label, final boolean percent, final Text formula) {
        this.prefix = new Identifier("statistic");
        this.label = new Identifier(this.prefix, label);
        this.percent = percent;
        this.formula = new CleanedText(formula);
    }

    /**
     * Arguments are the sum, the count, the minimum, the maximum and the sum of squares of the
     * values.
     */
    public abstract double compute(final double sigma_x, final long n, final double minimum, final double maximum,
            final double sigma_x2);

    public Identifier getLabel() {
        return this.label;
    }

    public final String format(final Context2 context, final AbstractPrimitiveView selected, final double value) {
        return this.formatValue(context, selected, value, false);
    }

    /**
     * Counts are formatted as plain numbers through the context's number format and never as
     * percentages. Every other statistic uses the field's formatter; the percent argument is the
     * statistic's own flag, except that includePercent true forces it to false.
     */
    public final String formatValue(final Context2 context, final AbstractPrimitiveView selected, final double value,
            final boolean includePercent) {
        if (this == Statistic.COUNT)
            return context.getNumberFormat().formatNumber(context.getLocale(), 0, value, false, false, null);
        return selected.formatText(context, value, true,
                includePercent ? false : this.isPercent(), false, RowKind.NONE);
    }

    public Text getFormula() {
        return this.formula;
    }

    protected boolean isPercent() {
        return this.percent;
    }
}
