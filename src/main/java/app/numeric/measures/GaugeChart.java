/*
 * Defines a numeric field whose values are durations in seconds, edited through DurationEditor and
 * formatted at a chosen unit precision. The view holds configuration that its editors, filter and
 * formatting share: the precision, an optional highest unit for display, optional minimum and
 * maximum bounds, and selectors for gauge style and value position. The bounds drive warnings in
 * two ways. checkRange flags a range whose minimum is not below its maximum, and getDefaultFormat
 * flags a value outside the range. readFrom and writeTo persist this configuration.
 * GaugeThresholds supplies the filter and GaugeScale the sort options.
 */
package app.numeric.measures;

import app.backup.transfer.Toggleable;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.core.MathUtils;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.favorite.FavoriteKey;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.fields.FieldDefinitions;
import app.form.option.GaugeStyle;
import app.form.option.ValuePosition;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.grid.cell.AbstractValueComplement;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ScoreListener;
import app.layout.filter.ValueLabelRenderer;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.StyleApplier;
import app.report.layout.TextAlignment;
import h.b.d.selection.EnumSelector;
import app.sort.SortOption;
import app.stats.spec.Statistic;
import app.text.phrase.Phrases;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.FormatLabel;
import app.ui.labels.MaximumLabel;
import app.ui.labels.MinimumText;
import document.print.page.ReceiptRenderer;
import ui.layout.step.ChainStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;

public final class GaugeChart extends AbstractPrimitiveView<Double> {
    /**
     * Null means unset, and getPrecision then falls back to MILLISECOND. The field is kept raw so
     * that writeTo saves the unset state rather than the fallback.
     */
    private DateField2 precision;
    /**
     * Unit chosen as the largest one shown when formatting; null is offered as days. It is read
     * through getLowestPrecision, which combines it with the precision.
     */
    private DateField2 lowestPrecision;
    /**
     * Optional bounds, in the same seconds as the values. Each may be null independently of the
     * other.
     */
    private Double minimumValue;
    private Double maximumValue;
    /**
     * Markers that GaugeThresholds hands to its minimum and maximum editors.
     */
    public final Marker minimumMarker = Step.createMarker();
    public final Marker maximumMarker = Step.createMarker();
    private final EnumSelector<GaugeStyle> gaugeStyle;
    private final EnumSelector<ValuePosition> valuePosition;

    /**
     * Registers LONG before SHORT as sort orders. The selectors are set up under the identifiers
     * gauge and gauge_view, defaulting to no gauge and value on the left.
     */
    public GaugeChart(AbstractFieldCalculation calculation) {
        super(calculation);
        this.addSortOrder(GaugeScale.LONG);
        this.addSortOrder(GaugeScale.SHORT);
        this.gaugeStyle = new EnumSelector<>(GaugeStyle.class, new Identifier("gauge"), GaugeStyle.NONE);
        this.valuePosition = new EnumSelector<>(ValuePosition.class, new Identifier("gauge_view"), ValuePosition.VALUE_LEFT);
    }

    /**
     * Adds one warning when both bounds are set and the minimum is not below the maximum, for
     * example 120 and 120. If either bound is missing, nothing is checked.
     */
    private void checkRange(Context2 context, DiagnosticCollector output) {
        if (this.getMinimumValue() == null) {
            return;
        }
        if (this.getMaximumValue() == null) {
            return;
        }
        if (this.getMinimumValue().doubleValue() >= this.getMaximumValue().doubleValue()) {
            output.add(Diagnostic.of(Phrases.invalid(FieldDefinitions.maximum).build(), Severity.WARNING));
        }
    }

    @Override
    public Step createDecorator(Context2 context, Step parent, Element el) {
        return new DurationEditor(parent, this.getManager(), this.createSumView(context, el), this, this.getPrecision(), this);
    }

    @Override
    public void writeValue(Context2 context, ReceiptRenderer receipt) {
        receipt.writeLabel(this.getPrecision());
    }

    @Override
    public TextAlignment getAlignment() {
        return TextAlignment.RIGHT;
    }

    @Override
    protected boolean supportsStatistic(Statistic stat) {
        switch (stat) {
            case TOTAL:
            case AVERAGE:
            case MINIMUM:
            case MAXIMUM:
            case DEVIATION:
            case COUNT: {
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean hasBounds() {
        if (this.getMaximumValue() != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public Diagnostic getDefaultFormat(Context2 context, Element el, ElementStack filter) {
        if (this.minimumValue == null && this.maximumValue == null) return null;
        if (this.minimumValue != null && this.maximumValue != null && this.minimumValue.doubleValue() >= this.maximumValue.doubleValue()) return null;
        Double value = this.getValue2(context, el);
        if (value == null) {
            return null;
        }
        if (this.minimumValue != null && value < this.minimumValue.doubleValue()) {
            return Diagnostic.of(MinimumText.INSTANCE, Severity.WARNING);
        }
        if (this.maximumValue != null && value > this.maximumValue.doubleValue()) {
            return Diagnostic.of(MaximumLabel.INSTANCE, Severity.WARNING);
        }
        return null;
    }

    @Override
    public boolean isNoValueMode() {
        return this.valuePosition.getCurrentValue() == ValuePosition.NO_VALUE;
    }

    @Override
    public boolean isRightValueMode() {
        return this.valuePosition.getCurrentValue() == ValuePosition.VALUE_RIGHT;
    }

    @Override
    public void addFormatOptions(Context2 context, Step step, Project project) {
        DocumentBuilder builder = context.getBuilder();
        builder.addOpenableButton(new AbstractValueComplement(step, this) {

            @Override
            protected void renderContent(Context2 context) {
                for (final DateField2 field : DateField2.values()) {
                    // The current precision appears as bold text rather than as a selectable step.
                    if (field == GaugeChart.this.getPrecision()) {
                        context.getBuilder().markAndAddBold(field);
                        continue;
                    }
                    // Units for which DAY.isFinerThan(field) holds are not offered as precisions.
                    // DurationEditor uses the same kind of isFinerThan test to decide which unit
                    // fields to show.
                    if (DateField2.DAY.isFinerThan(field)) continue;
                    context.getBuilder().addStep(new ChainStep(this){

                        @Override
                        protected void perform(Context2 context) {
                            GaugeChart.this.setPrecision(field);
                        }
                    }, field);
                }
                // The highest-unit choice only applies when precision.isFinerThan(DAY). A null
                // lowestPrecision is shown as "days".
                if (GaugeChart.this.getPrecision().isFinerThan(DateField2.DAY)) {
                    context.getBuilder().startBlock().addSummaryPlus(Phrases.highest(FieldDefinitions.duration).build());
                    // Days is a selectable step only while another unit is stored; selecting it
                    // stores null.
                    if (GaugeChart.this.lowestPrecision == null) {
                        context.getBuilder().markAndAddBold(Phrases.inPlural(DateField2.DAY.getNoun()));
                    } else {
                        context.getBuilder().addStep(new ChainStep(this){

                            @Override
                            protected void perform(Context2 context) {
                                GaugeChart.this.lowestPrecision = null;
                            }
                        }, Phrases.inPlural(DateField2.DAY.getNoun()));
                    }
                    for (final DateField2 field : new DateField2[]{DateField2.HOUR, DateField2.MINUTE, DateField2.SECOND}) {
                        // HOUR, MINUTE and SECOND are offered only when the unit is the precision
                        // itself or precision.isFinerThan(unit) holds.
                        if (field != GaugeChart.this.getPrecision() && !GaugeChart.this.getPrecision().isFinerThan(field)) continue;
                        // getLowestPrecision combines the stored unit with the precision through
                        // DateField2.earliest, so the bold entry is the combined unit rather than
                        // the raw field.
                        if (GaugeChart.this.getLowestPrecision() == field) {
                            context.getBuilder().markAndAddBold(Phrases.inPlural(field.getNoun()));
                            continue;
                        }
                        context.getBuilder().addStep(new ChainStep(this){

                            @Override
                            protected void perform(Context2 context) {
                                GaugeChart.this.lowestPrecision = field;
                            }
                        }, Phrases.inPlural(field.getNoun()));
                    }
                }
                // addBoundsOptions also renders the maximum editor and runs the range check.
                GaugeChart.this.addBoundsOptions(context, this);
            }
        });
        builder.addIcon(Icon2.FONT).addText(FormatLabel.INSTANCE).addBlackTextNoBreak(this.getPrecision());
        // The summary line reports only the worst diagnostic, whereas addBoundsOptions inside the
        // panel uses reportWorstDetail.
        DiagnosticCollector collector = DiagnosticCollector.getInstance();
        this.checkRange(context, collector);
        collector.reportWorst(context);
    }

    @Override
    protected void addExtraMenus(Context2 context, Step step) {
        this.renderMaximumValue(context, step);
    }

    @Override
    protected int computeSummaryRaw(Context2 context, ValueDisplayMode mode) {
        Double maximum = this.getMaximumValue();
        final double max = maximum != null ? maximum : DateMath.daysToSeconds(10000.0) - 1.0;
        String text = this.formatText(context, max + 0.999, true, false, false, null);
        if (StringUtils.isNullOrEmpty(text)) {
            return 2;
        }
        return Math.max(MathUtils.digitCount(text), 6);
    }

    @Override
    public SortOption createSummaryModel() {
        return GaugeScale.SHORT;
    }

    @Override
    protected void addLayoutOptions(Context2 context, Step step, Project project, StyleApplier applier) {
        super.addLayoutOptions(context, step, project, applier);
        this.gaugeStyle.readInput(context, step, applier);
        if (this.hasGauge()) {
            if (applier == null) {
                this.valuePosition.readInput(context, step, applier);
            }
            this.renderFields(context, step, applier);
        }
    }

    /**
     * The fields a gauge needs besides its style: the bounds its bar spans. They are editors, so
     * they are shown only when no style applier is given.
     */
    private void renderFields(Context2 context, Step step, StyleApplier applier) {
        if (applier == null) {
            this.addBoundsOptions(context, step);
        }
    }

    @Override
    public GaugeThresholds createFilter(Project project) {
        return new GaugeThresholds(this);
    }

    @Override
    public void addBoundsOptions(Context2 context, Step step) {
        context.getBuilder().startAndAddText(FieldDefinitions.minimum);
        context.getBuilder().add(new DurationEditor(step, this.getManager(), new Holder<Double>(){

            @Override
            public Double getValue() {
                return GaugeChart.this.minimumValue;
            }

            @Override
            public void setValue(Double v) {
                GaugeChart.this.minimumValue = v;
            }
        }, this, this.getPrecision(), MinimumText.INSTANCE));
        if (this.minimumValue != null) {
            context.getBuilder().addBlackText(context.getFormatter().buildFormat(context.getLocale(), context.getNumberFormat(), this.minimumValue, this.getPrecision(), null, false));
        }
        this.renderMaximumValue(context, step);
        DiagnosticCollector collector = DiagnosticCollector.getInstance();
        this.checkRange(context, collector);
        collector.reportWorstDetail(context);
    }

    /**
     * Shared by addBoundsOptions and addExtraMenus. The formatted text appears only when a maximum
     * is set.
     */
    protected void renderMaximumValue(Context2 context, Step step) {
        context.getBuilder().startAndAddText(FieldDefinitions.maximum);
        context.getBuilder().add(new DurationEditor(step, this.getManager(), new Holder<Double>(){

            @Override
            public Double getValue() {
                return GaugeChart.this.maximumValue;
            }

            @Override
            public void setValue(Double v) {
                GaugeChart.this.maximumValue = v;
            }
        }, this, this.getPrecision(), MaximumLabel.INSTANCE){
        });
        if (this.maximumValue != null) {
            context.getBuilder().addBlackText(context.getFormatter().buildFormat(context.getLocale(), context.getNumberFormat(), this.maximumValue, this.getPrecision(), null, false));
        }
    }

    @Override
    protected Double parseValue(Context2 context, String text) {
        return context.getNumberFormat().parseNumber(context.getLocale(), text, null);
    }

    @Override
    public String formatValue(Context2 context, Double value) {
        return context.getNumberFormat().formatNumber(context.getLocale(), 3, value, false, true, null);
    }

    @Override
    public Double computeDistance(Context2 context, Element el, Double reference) {
        Double current = this.getValue2(context, el);
        if (current == null) {
            return null;
        }
        return current - reference;
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);
        this.precision = DateField2.fromOptionMap(reader.getChild("precision"));
        this.gaugeStyle.loadFromStore(reader);
        this.valuePosition.loadFromStore(reader);
        this.lowestPrecision = DateField2.fromOptionMap(reader.getChild("lowest_precision"));
        // A set no_hours flag overrides the stored lowest_precision with MINUTE. writeTo never
        // writes this flag, only lowest_precision.
        if (reader.getFlag("no_hours")) {
            this.lowestPrecision = DateField2.MINUTE;
        }
        this.minimumValue = reader.getDouble("minimum_value");
        this.maximumValue = reader.getDouble("maximum_value");
    }

    @Override
    public void paintValue(Context2 context, Step step, Holder<Double> value, boolean editable, boolean inline, Toggleable toggle, Element el) {
        DurationEditor editor = new DurationEditor(step, this.getManager(), value, this, this.getPrecision(), new FavoriteKey(this, el));
        context.getBuilder().add(editor);
        if (value.getValue() == null) {
            return;
        }
        this.drawPrimitive(context, context.getBuilder(), value.getValue(), 0, null, null, null, true, true, false, el, RowKind.NONE);
    }

    @Override
    protected Double computeRatio(Context2 context, Double v, ValueLabelRenderer renderer) {
        switch (this.gaugeStyle.getCurrentValue()) {
            case DISTRIBUTION: {
                double average = renderer.getAverage();
                if (average == 0.0) {
                    return null;
                }
                return v / average;
            }
            case RANGE: {
                double max = renderer.getMaxValue();
                if (max == 0.0) {
                    return null;
                }
                return (v - 0.0) / (max - 0.0);
            }
        }
        return null;
    }

    /**
     * Returns null when no highest unit is stored. Otherwise it returns DateField2.earliest of the
     * stored unit and the effective precision.
     */
    public DateField2 getLowestPrecision() {
        DateField2 lowestPrecision = this.lowestPrecision;
        if (lowestPrecision == null) {
            return null;
        }
        DateField2 precision = this.getPrecision();
        return DateField2.earliest(lowestPrecision, precision);
    }

    @Override
    public void writeTo(ValueWriter writer, boolean asTemplate) {
        super.writeTo(writer, asTemplate);
        DateField2.putInOptions(writer.addChild("precision"), this.precision);
        this.gaugeStyle.saveToStore(writer);
        this.valuePosition.saveToStore(writer);
        DateField2.putInOptions(writer.addChild("lowest_precision"), this.lowestPrecision);
        Double minimumValue = this.minimumValue;
        if (minimumValue != null) {
            writer.setDouble("minimum_value", minimumValue);
        }
        Double maximumValue = this.maximumValue;
        if (maximumValue != null) {
            writer.setDouble("maximum_value", maximumValue);
        }
    }

    public Double getMaximumValue() {
        return this.maximumValue;
    }

    public Double getMinimumValue() {
        return this.minimumValue;
    }

    /**
     * Editors, formatting and the option lists read the precision here, so an unset value acts as
     * MILLISECOND for them.
     */
    protected DateField2 getPrecision() {
        DateField2 precision = this.precision;
        return precision == null ? DateField2.MILLISECOND : precision;
    }

    @Override
    public boolean hasGauge() {
        return this.gaugeStyle.getCurrentValue() != GaugeStyle.NONE;
    }

    @Override
    protected Double defaultValue(Context2 context) {
        return null;
    }

    @Override
    public String formatText(Context2 context, Double value, boolean valueOnly, boolean finer, boolean exportNames, RowKind rowKind) {
        if (rowKind == RowKind.ITEM) {
            return null;
        }
        DateField2 unit = this.getPrecision();
        // finer uses one unit finer than the precision; for example, DAY becomes HOUR. SECOND
        // stays SECOND, and any unit without a case, such as MILLISECOND, is unchanged.
        if (finer) {
            switch (unit) {
                case YEAR: {
                    unit = DateField2.MONTH;
                    break;
                }
                case MONTH: {
                    unit = DateField2.DAY;
                    break;
                }
                case DAY: {
                    unit = DateField2.HOUR;
                    break;
                }
                case HOUR: {
                    unit = DateField2.MINUTE;
                    break;
                }
                case MINUTE: {
                    unit = DateField2.SECOND;
                    break;
                }
                case SECOND: {
                    unit = DateField2.SECOND;
                }
            }
        }
        return context.getFormatter().buildFormat(context.getLocale(), context.getNumberFormat(), value, unit, this.getLowestPrecision(), false).render(context.getPhraseContext());
    }

    @Override
    protected Double readValueFrom(Context2 context, RecordCursor input) {
        return input.readDouble();
    }

    @Override
    public Double createFromAttributes(ValueReader reader) {
        return reader.getDouble("value");
    }

    public GaugeChart setPrecision(DateField2 precision) {
        // Returns this for chaining. lowestPrecision is left as it is, and getLowestPrecision
        // combines it with the new precision.
        this.precision = precision;
        return this;
    }

    @Override
    public void computeScore(Context2 context, Element el, ScoreListener listener) {
        Double value = this.getValue2(context, el);
        if (value == null) {
            return;
        }
        listener.onScore(value);
    }

    @Override
    protected void writeValueTo(Context2 context, RecordWriter sink, Double value) {
        if (value == null) {
            return;
        }
        sink.writeDouble(value);
    }

    @Override
    public void refresh(Context2 context, DiagnosticCollector output) {
        super.refresh(context, output);
        this.checkRange(context, output);
    }

    @Override
    public void writeValue(ValueWriter writer, Double value) {
        writer.setDouble("value", value);
    }

    @Override
    protected boolean supportsEstimationRead() {
        return true;
    }

    @Override
    protected boolean keepsRecentValues() {
        return true;
    }

    @Override
    protected boolean supportsPalette() {
        return true;
    }

    @Override
    protected boolean isInteractive() {
        return true;
    }

    @Override
    public boolean isNumeric() {
        return true;
    }

    @Override
    protected boolean hasExtras() {
        return true;
    }
}
