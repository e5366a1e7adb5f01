/*
 * Holds the statistics chosen for one measured value and computes and formats them. With a view,
 * the menu lists a checkbox for each statistic the view enables, and scores and formats come from
 * that view. Without one, as from the no-argument constructor, each element scores 1 and a single
 * checkbox toggles COUNT. Numbers are then formatted with the plain number formatter. The chosen
 * list is kept sorted by ordinal, and precision selects which SeriesStats bucket statisticOf
 * reads.
 */
package app.stats.spec;

import app.core.Context2;
import app.core.Language;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.layout.handler.BooleanHandler;
import ui.layout.step.Step;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ScoreListener;
import app.favorite.ValueDisplayMode;
import app.grid.cell.AbstractPrimitiveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatisticsSeries implements Text {
    public static final Statistic DEFAULT_STATISTIC;
    /**
     * Used as the bucket index handed to SeriesStats.compute in statisticOf.
     */
    private int precision;
    private final AbstractPrimitiveView series;
    private final List<Statistic> statistics;

    public StatisticsSeries(AbstractPrimitiveView abstractPrimitiveView) {
        this.series = abstractPrimitiveView;
        this.statistics = new ArrayList<>();
    }

    public void addStatistic(Statistic statistic) {
        this.statistics.add(statistic);
        // Re-sorting after each add keeps the list in ordinal order whatever order the boxes are
        // ticked in. There is no duplicate check here.
        Collections.sort(this.statistics, new Comparator<Statistic>() {
            @Override
            public int compare(Statistic statistic, Statistic statistic2) {
                return statistic.ordinal() - statistic2.ordinal();
            }
        });
    }

    public void addMenuItems(Context2 context, final Step step) {
        if (this.series == null) {
            // Without a view, the whole object is one checkbox labelled by its own render text,
            // and it toggles the default statistic.
            context.getBuilder().addCheckbox(step, this, new BooleanHandler() {
                @Override
                public void setValue(boolean value) {
                    if (value) {
                        StatisticsSeries.this.addStatistic(StatisticsSeries.DEFAULT_STATISTIC);
                    } else {
                        // List.remove(Object) drops only the first matching entry.
                        StatisticsSeries.this.statistics.remove(StatisticsSeries.DEFAULT_STATISTIC);
                    }
                }

                @Override
                public boolean getValue() {
                    return StatisticsSeries.this.statistics.contains(StatisticsSeries.DEFAULT_STATISTIC);
                }
            });
            return;
        }
        context.getBuilder().addSummaryPlus(this.series.getPluralForms());
        for (final Statistic statistic : Statistic.values()) {
            // Only statistics the view enables get a checkbox, in Statistic.values() order.
            if (this.series.isStatisticEnabled(statistic)) {
                context.getBuilder().addCheckbox(step, statistic.getFormula(), new BooleanHandler() {
                    @Override
                    public boolean getValue() {
                        return StatisticsSeries.this.statistics.contains(statistic);
                    }

                    @Override
                    public void setValue(boolean value) {
                        if (value) {
                            StatisticsSeries.this.addStatistic(statistic);
                        } else {
                            StatisticsSeries.this.statistics.remove(statistic);
                        }
                    }
                });
            }
        }
    }

    public void clearStatistics() {
        this.statistics.clear();
    }

    public void evaluate(Context2 context2, Element element, ScoreListener scoreListener) {
        AbstractPrimitiveView abstractPrimitiveView = this.series;
        if (abstractPrimitiveView != null) {
            abstractPrimitiveView.computeScore(context2, element, scoreListener);
        } else {
            // Each element contributes a score of 1.0, so without a view the totals count
            // elements.
            scoreListener.onScore(1.0d);
        }
    }

    public int getBucketCount(Context2 context2) {
        AbstractPrimitiveView abstractPrimitiveView = this.series;
        if (abstractPrimitiveView != null) {
            return abstractPrimitiveView.getWidthOf(context2, ValueDisplayMode.Summary);
        }
        // Without a view the bucket count is fixed at 5.
        return 5;
    }

    public Iterable<Statistic> getStatistics() {
        return this.statistics;
    }

    public AbstractPrimitiveView getSeries() {
        return this.series;
    }

    public String formatStatistic(Context2 context2, double d, Statistic statistic) {
        // NaN, which SeriesStats.compute returns for an empty bucket, is shown as no text.
        if (Double.isNaN(d)) {
            return null;
        }
        AbstractPrimitiveView abstractPrimitiveView = this.series;
        if (abstractPrimitiveView == null) {
            return context2.getNumberFormatter().formatNumber(context2.getLocale(), 0, d, false, false, null);
        }
        return statistic.format(context2, abstractPrimitiveView, d);
    }

    public String formatSeries(Context2 context2, SeriesStats stats, Statistic statistic) {
        // Example: with precision 2, the statistic is computed from bucket 2 of stats and then
        // formatted.
        return formatStatistic(context2, statisticOf(stats, statistic), statistic);
    }

    public Text getDisplayValue(Statistic statistic) {
        AbstractPrimitiveView abstractPrimitiveView = this.series;
        if (abstractPrimitiveView == null) {
            return Phrases.combinedOf(AbstractItemNode.defaultStyle, FieldDefinitions.number).getText();
        }
        return abstractPrimitiveView.getLabelKeyForSummary(statistic);
    }

    @Override
    public String render(Language language) {
        AgreementSource agreementSource = this.series;
        if (agreementSource == null) {
            // Without a view, the plural forms of the combined number phrase are rendered instead
            // of the view's.
            agreementSource = Phrases.combinedOf(AbstractItemNode.defaultStyle, FieldDefinitions.number);
        }
        return agreementSource.getPluralForms().render(language);
    }

    public double statisticOf(SeriesStats stats, Statistic statistic) {
        return stats.compute(getPrecision(), statistic);
    }

    public boolean isEmpty() {
        return this.statistics.isEmpty();
    }

    public void setPrecision(int i) {
        this.precision = i;
    }

    public int getPrecision() {
        return this.precision;
    }

    static {
        // The default statistic, used by the single checkbox when there is no view, is COUNT.
        Statistic statistic = Statistic.COUNT;
        DEFAULT_STATISTIC = statistic;
    }

    public StatisticsSeries() {
        this(null);
    }
}
