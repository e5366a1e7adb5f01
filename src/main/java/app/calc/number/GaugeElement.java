/*
 * Presents a numeric field that holds Double values, with a set number of decimal places or
 * fractional parts, an optional unit definition, optional minimum and maximum bounds, and
 * selectors for gauge, value position, slider and number format. Values are stored as doubles in
 * records and under the "value" attribute. Every displayed number goes through getDecimalPlaces
 * and the context's number format, so precision and fractionalParts together decide how a value
 * looks. Editors are built through the context builder with handler objects that read and write
 * this element's fields directly. The bounds feed the out-of-range diagnostics, the slider editor,
 * the gauge ratio and the GaugeRange filter, and writeTo and readFrom persist the whole
 * configuration under matching keys.
 */
package app.calc.number;

import app.backup.transfer.Toggleable;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.core.MathUtils;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.PageMarker;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.Filter;
import app.form.option.ExpressionMode;
import app.form.option.Importance;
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
import app.layout.handler.BooleanHandler;
import app.layout.handler.IntegerHandler;
import app.layout.handler.NullableNumberHandler;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Icon2;
import app.report.layout.DocumentBuilder;
import app.report.layout.PaletteColor;
import app.report.layout.StyleApplier;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import h.b.d.selection.EnumSelector;
import app.sort.SortOption;
import app.stats.spec.BucketedSeries;
import app.stats.spec.Series;
import app.stats.spec.Statistic;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.EmptyLabel;
import app.ui.labels.ExampleText;
import app.ui.labels.FormatLabel;
import app.ui.labels.MaximumLabel;
import app.ui.labels.MinimumText;
import app.units.CompoundUnit;
import app.units.Unit;
import app.units.UnitType;
import document.print.page.ReceiptRenderer;
import ui.layout.step.Step;

import java.util.Stack;

public final class GaugeElement extends AbstractPrimitiveView<Double> {

    /**
     * Heading shown above the fractional-parts editor in the format options, in English and
     * French.
     */
    public static final Text fractionalPartsLabel = new LocalizedText("fractional parts", "parties fractionnaires");

    /**
     * Noun counted in the "N decimals" phrases written by writeValue and by the format summary.
     */
    public static final Noun decimalFormat = FieldDefinitions.decimal;

    /**
     * Returned by defaultValue, so a new value starts at zero rather than empty.
     */
    private static final Double defaultValue = 0.0D;

    /**
     * Number of decimal places used while fractionalParts is null; setPrecision keeps it within 0
     * to 10, while readFrom and refreshHandler assign it directly.
     */
    private int precision;
    /**
     * Optional lower bound; null means no lower limit for the warnings, the slider and the range
     * ratio.
     */
    private Double minimumValue;
    private Double maximumValue;
    /**
     * When set, the decimal count is derived from this value in getDecimalPlaces instead of from
     * precision; the editor only accepts 2 to 999.
     */
    private Integer fractionalParts;
    /**
     * Chooses left over right alignment in getAlignment, and is persisted only when true.
     */
    private boolean leftAligned;

    /**
     * Unit definition used as the label, in formatted text and to decide whether TOTAL is offered;
     * it is final, so readFrom reloads it in place.
     */
    private final CompoundUnit measureDefinition = new CompoundUnit();
    private final EnumSelector<GaugeStyle> gaugeStyle;
    private final EnumSelector<ValuePosition> gaugeViewStyle;
    private final EnumSelector<ExpressionMode> sliderStyle;
    private final EnumSelector<GaugeFormat> formatStyle;

    /**
     * Registers the low and high sort orders, then creates each selector with its identifier and
     * default: no gauge, value on the left, no slider and the NICE number format.
     */
    public GaugeElement(AbstractFieldCalculation<Double> source) {
        super(source);
        addSortOrder(SortDirection.LOW);
        addSortOrder(SortDirection.HIGH);
        gaugeStyle = new EnumSelector<>(GaugeStyle.class, new Identifier("gauge"), GaugeStyle.NONE);
        gaugeViewStyle = new EnumSelector<>(ValuePosition.class, new Identifier("gauge_view"), ValuePosition.VALUE_LEFT);
        sliderStyle = new EnumSelector<>(ExpressionMode.class, new Identifier("slider"), ExpressionMode.NONE);
        formatStyle = new EnumSelector<>(GaugeFormat.class, new Identifier("format"), GaugeFormat.NICE);
    }

    /**
     * Clamps to the range 0 to 10, so -3 becomes 0, 15 becomes 10 and 4 stays 4.
     */
    public static int clampPrecision(int value) {
        return Math.max(0, Math.min(10, value));
    }

    /**
     * Adds a warning against the maximum only when both bounds are set and the minimum is not
     * below it; minimum 5 with maximum 5 raises it, and a null bound adds nothing.
     */
    private void addRangeWarning(Context2 context2, DiagnosticCollector collector) {
        if (getMinimumValue() == null) return;
        if (getMaximumValue() == null) return;
        if (getMinimumValue() >= getMaximumValue()) {
            collector.add(Diagnostic.of(Phrases.invalid(FieldDefinitions.maximum).asText(), Severity.WARNING));
        }
    }

    protected boolean isNoFormat() {
        return formatStyle.getCurrentValue() == GaugeFormat.NONE;
    }

    @Override
    public void writeValue(Context2 context2, ReceiptRenderer renderer) {
        // The decimal count is written only when positive; the unit path follows on the detail
        // level in the default color.
        if (getDecimalPlaces() > 0) {
            renderer.writeLabel(Phrases.countOf(getDecimalPlaces(), decimalFormat));
        }
        renderer.writeText(getMeasureDefinition().toPathString(), DocumentBuilder.DETAIL_LEVEL,
                DocumentBuilder.DEFAULT_COLOR, FontVariant.NORMAL);
    }

    @Override
    public TextAlignment getAlignment() {
        return leftAligned ? TextAlignment.LEFT : TextAlignment.RIGHT;
    }

    /**
     * A slider needs two set bounds, zero decimal places and a span of at most 100; minimum 0 with
     * maximum 100 qualifies, while maximum 101 or one decimal place does not.
     */
    protected boolean isSliderAllowed() {
        if (getMinimumValue() == null) {
            return false;
        }
        if (getMaximumValue() == null) {
            return false;
        }
        if (getDecimalPlaces() != 0) {
            return false;
        }
        return !(getMaximumValue() - getMinimumValue() > 100);
    }

    @Override
    protected boolean supportsStatistic(Statistic stat) {
        switch (stat) {
            case TOTAL:
                // TOTAL is offered only for a non-compound unit definition; the average, extremes,
                // deviation, margins of error and count are always offered, and any other
                // statistic is refused.
                return !getMeasureDefinition().isCompound();
            case AVERAGE:
            case MINIMUM:
            case MAXIMUM:
            case DEVIATION:
            case MARGIN_OF_ERROR_99:
            case MARGIN_OF_ERROR_98:
            case MARGIN_OF_ERROR_95:
            case MARGIN_OF_ERROR_90:
            case COUNT:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected Double readValueFrom(Context2 context2, RecordCursor in) {
        // Mirrors writeValueTo, which writes one double for each non-null value.
        return in.readDouble();
    }

    @Override
    public Boolean hasBounds() {
        // True as soon as either bound is set, even when the other is null.
        if (getMinimumValue() != null) {
            return true;
        }
        if (getMaximumValue() != null) {
            return true;
        }
        return false;
    }

    @Override
    public Double createFromAttributes(ValueReader in) {
        return in.getDouble("value");
    }

    public GaugeElement withMaximumValue(double value) {
        setMaximumValue(value);
        return this;
    }

    public GaugeElement withoutFormat() {
        formatStyle.setCurrentValue(GaugeFormat.NONE);
        return this;
    }

    @Override
    protected void writeValueTo(Context2 context2, RecordWriter out, Double value) {
        // A null value is skipped, so nothing is written for it.
        if (value == null) {
            return;
        }
        out.writeDouble(value);
    }

    @Override
    public void writeValue(ValueWriter out, Double value) {
        out.setDouble("value", value);
    }

    @Override
    public Diagnostic getDefaultFormat(Context2 context, Element current,
                               ElementStack stack) {
        // Returns a warning only for a value outside the bounds: null when no bound is set, when
        // both are set but the minimum is not below the maximum, or when the value is null. With
        // minimum 0 and maximum 10, -1 yields the minimum warning and 11 the maximum warning; 0
        // and 10 pass, since the comparisons are strict.
        if (getMinimumValue() == null) {
            if (getMaximumValue() == null) {
                return null;
            }
        }
        if (getMinimumValue() != null) {
            if (getMaximumValue() != null) {
                if (getMinimumValue() >= getMaximumValue()) {
                    return null;
                }
            }
        }
        Double value = getValue2(context, current);
        if (value == null) {
            return null;
        }
        if (getMinimumValue() != null) {
            if (value < getMinimumValue()) {
                return Diagnostic.of(MinimumText.INSTANCE, Severity.WARNING);
            }
        }
        if (getMaximumValue() != null) {
            if (value > getMaximumValue()) {
                return Diagnostic.of(MaximumLabel.INSTANCE, Severity.WARNING);
            }
        }
        return null;
    }

    public void setMaximumValue(Double value) {
        maximumValue = value;
    }

    @Override
    protected void addGeneralOptions(Context2 context2, Step step,
                               Project project, StyleApplier styleApplier) {
        super.addGeneralOptions(context2, step, project, styleApplier);
        // The slider selector appears only while isSliderAllowed holds, with NORMAL passed as its
        // value.
        if (isSliderAllowed()) {
            sliderStyle.readInputValue(context2, step, styleApplier,
                    ExpressionMode.NORMAL);
        }
        // The left-aligned checkbox appears only when no style applier is given, and its handler
        // writes leftAligned directly.
        if (styleApplier == null) {
            context2.getBuilder().addCheckbox(step,
                    new PatternText("left aligned", "aligné à gauche"), new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return leftAligned;
                        }

                        @Override
                        public void setValue(boolean value) {
                            leftAligned = value;
                        }
                    });
        }
    }

    @Override
    public boolean isNoValueMode() {
        return gaugeViewStyle.getCurrentValue() == ValuePosition.NO_VALUE;
    }

    public void setMinimumValue(Double value) {
        minimumValue = value;
    }

    @Override
    public boolean isRightValueMode() {
        return gaugeViewStyle.getCurrentValue() == ValuePosition.VALUE_RIGHT;
    }

    @Override
    public void refreshHandler(PageMarker marker) {
        super.refreshHandler(marker);
        // Resetting restores ten decimal places, switches off number formatting and clears both
        // bounds; fractionalParts, the unit definition and leftAligned keep their values.
        precision = 10;
        formatStyle.setCurrentValue(GaugeFormat.NONE);
        minimumValue = null;
        maximumValue = null;
    }

    public void setPrecision(int value) {
        // Every caller goes through the clamp, including the decimals editor, so 25 is stored as
        // 10.
        precision = clampPrecision(value);
    }

    @Override
    public Series createSeries(Stack<ValueField> filledEmptyValueFields) {
        return new BucketedSeries(filledEmptyValueFields, this);
    }

    public GaugeElement withSliderStyle(ExpressionMode sliderStyle) {
        this.sliderStyle.setCurrentValue(sliderStyle);
        return this;
    }

    @Override
    public void addFormatOptions(Context2 context2, Step step,
                              Project project) {
        // The openable panel holds the detailed format editors; the lines after it build the
        // one-line summary shown beside the font icon.
        context2.getBuilder().addOpenableButton(new AbstractValueComplement(step, this) {
            @Override
            protected void renderContent(Context2 context2) {
                context2.getBuilder().startAndAddText(ExampleText.INSTANCE);
                // Shows how 1234.5 looks with the current settings, value only and without the
                // unit.
                context2.getBuilder().resetStateNoFlag().addPlainLabelNull(formatText(context2, 1234.5D, true, false,
                        false, RowKind.NONE));
                // The decimals editor is shown only without fractional parts, because
                // getDecimalPlaces ignores precision once they are set.
                if (fractionalParts == null) {
                    context2.getBuilder().startAndAddText(FieldDefinitions.decimal.getPluralForms());
                    context2.getBuilder().addTextBlock(new NullableNumberHandler(0) {
                        @Override
                        public Double getValue() {
                            return (double) getDecimalPlaces();
                        }

                        @Override
                        public void setValue(Double value) {
                            // An emptied field means zero places; intValue truncates and
                            // setPrecision clamps, so 2.7 gives 2.
                            Double places;
                            if (value == null) {
                                places = 0.0D;
                            } else {
                                places = value;
                            }
                            setPrecision(places.intValue());
                        }
                    });
                }
                context2.getBuilder().addSummaryPlus(CompoundUnit.listStyle);
                getMeasureDefinition().writeTo(this, context2, getManager().getCounter());
                // Fractional parts can be edited only once the unit definition has content.
                if (!getMeasureDefinition().isEmpty()) {
                    context2.getBuilder().startAndAddText(fractionalPartsLabel);
                    context2.getBuilder().addTextBlock(new NullableNumberHandler(0) {
                        @Override
                        public Double getValue() {
                            if (fractionalParts == null) {
                                return null;
                            }
                            return (double) fractionalParts;
                        }

                        @Override
                        public void setValue(Double value) {
                            // Clearing the field removes fractional parts; otherwise only whole
                            // numbers from 2 to 999 are taken, so 1 or 1000 leave the previous
                            // value and 2.9 is truncated to 2.
                            if (value == null) {
                                fractionalParts = null;
                                return;
                            }
                            int newValue = value.intValue();
                            if (newValue > 1) {
                                if (newValue < 1000) {
                                    fractionalParts = newValue;
                                }
                            }
                        }
                    });
                }
                formatStyle.readInputValue(context2, this, null, GaugeFormat.NICE);
                addBoundsOptions(context2, this);
            }
        });
        context2.getBuilder().addIcon(Icon2.FONT).addText(FormatLabel.INSTANCE);
        // Records whether the decimal count was written, so a comma is added only between it and a
        // unit label.
        boolean hasContent = false;
        if (getDecimalPlaces() > 0) {
            context2.getBuilder().addBlackTextNoBreak(Phrases.countOf(getDecimalPlaces(), decimalFormat));
            hasContent = true;
        }
        if (!getMeasureDefinition().isEmpty()) {
            String unitLabel = getMeasureDefinition().toPathString();
            if (unitLabel != null) {
                if (hasContent) {
                    context2.getBuilder().addComma();
                }
                context2.getBuilder().addLabel(unitLabel);
            }
        }
        // The range warning is reported here as well as in addBoundsOptions, so it also shows
        // beside the format summary.
        DiagnosticCollector collector = DiagnosticCollector.getInstance();
        addRangeWarning(context2, collector);
        collector.reportWorstDetail(context2);
    }

    @Override
    protected void addExtraMenus(Context2 context2, Step step) {
        addMaximumMarker(context2, step);
    }

    @Override
    protected int computeSummaryRaw(Context2 context2,
                                    ValueDisplayMode mode) {
        double value;
        // Estimates the display width from the widest likely value: the maximum bound, or 10000
        // when none is set.
        if (getMaximumValue() != null) {
            value = getMaximumValue();
        } else {
            value = 10000;
        }
        // Subtracts one unit of the last decimal place so every decimal digit is printed; with two
        // places the step goes from 0.1 to 0.01, and 10000 becomes 9999.99.
        if (getDecimalPlaces() > 0) {
            double digit = 0.1D;
            for (int i = 1; i < getDecimalPlaces(); i++) {
                digit /= 10;
            }
            value = value - digit;
        }
        String text = formatText(context2, value, true, false, false, null);
        // An empty rendering counts as width 2.
        if (StringUtils.isNullOrEmpty(text)) {
            return 2;
        }
        return MathUtils.measureWidth(text);
    }

    @Override
    public SortOption createSummaryModel() {
        // Summaries use the low sort direction, one of the two registered in the constructor.
        return SortDirection.LOW;
    }

    @Override
    protected void addLayoutOptions(Context2 context2, Step step,
                              Project project, StyleApplier styleApplier) {
        super.addLayoutOptions(context2, step, project, styleApplier);
        // The gauge style picker appears when shouldDrawGauge holds; the view position and bounds
        // editors follow only once a style other than NONE is chosen, and only when no style
        // applier is given.
        if (shouldDrawGauge()) {
            gaugeStyle.readInput(context2, step, styleApplier);
            if (hasGauge()) {
                if (styleApplier == null) {
                    gaugeViewStyle.readInput(context2, step, styleApplier);
                }
                renderFields(context2, step, styleApplier);
            }
        }
    }

    /**
     * The fields a gauge needs besides its style: the bounds its bar spans. They are editors, so
     * they are shown only when no style applier is given.
     */
    private void renderFields(Context2 context2, Step step, StyleApplier styleApplier) {
        if (styleApplier == null) {
            addBoundsOptions(context2, step);
        }
    }

    @Override
    public void addBoundsOptions(Context2 context2, Step step) {
        // Builds the minimum editor here and reuses addMaximumMarker for the maximum, then reports
        // the range warning below both.
        context2.getBuilder().startAndAddText(FieldDefinitions.minimum);
        // The handler edits minimumValue in place, using the current decimal count.
        context2.getBuilder().addFormattedItem(new NullableNumberHandler(getDecimalPlaces(), true) {
            @Override
            public Double getValue() {
                return minimumValue;
            }

            @Override
            public void setValue(Double value) {
                minimumValue = value;
            }
        }, DocumentBuilder.NORMAL_FONT, null, null, true, null, null, false,
                true, null, null);
        addMaximumMarker(context2, step);
        DiagnosticCollector collector = DiagnosticCollector.getInstance();
        addRangeWarning(context2, collector);
        collector.reportWorstAll(context2);
    }

    @Override
    public String getLabelText() {
        return getMeasureDefinition().toPathString();
    }

    /**
     * Shared by addBoundsOptions and addExtraMenus; the handler reads and writes maximumValue
     * directly.
     */
    protected void addMaximumMarker(Context2 context2, Step step) {
        context2.getBuilder().startAndAddText(FieldDefinitions.maximum);
        context2.getBuilder().addFormattedItem(new NullableNumberHandler(getDecimalPlaces(), true) {
            @Override
            public Double getValue() {
                return maximumValue;
            }

            @Override
            public void setValue(Double value) {
                maximumValue = value;
            }
        }, DocumentBuilder.NORMAL_FONT, null, null, true, null, null, false,
                true, null, null);
    }

    @Override
    public void readFrom(ValueReader in) {
        super.readFrom(in);
        // Keys and the order of the four selectors match writeTo.
        precision = in.getInt("precision");
        measureDefinition.readFrom(in.getChild("measure_definition"));
        gaugeStyle.loadFromStore(in);
        gaugeViewStyle.loadFromStore(in);
        sliderStyle.loadFromStore(in);
        formatStyle.loadFromStore(in);
        minimumValue = in.getDouble("minimum_value");
        maximumValue = in.getDouble("maximum_value");
        fractionalParts = in.getInteger("fractional_parts");
        leftAligned = in.getFlag("left_aligned");
    }

    @Override
    public void paintValue(final Context2 context2, final Step step,
                           final Holder<Double> holder, boolean hasCount, boolean isHeader,
                           Toggleable toggleable, Element current) {
        // A header row with no value needs a pending flush after the field is added.
        boolean hasEmptyValue = isHeader && holder.getValue() == null;
        final boolean shouldShowEmpty = isMissingValue(holder);
        // The slider replaces the text field only when slider mode is NORMAL and the bounds still
        // allow it; otherwise the text field below is used.
        if (sliderStyle.getCurrentValue() == ExpressionMode.NORMAL) {
            if (isSliderAllowed()) {
                // Slider positions count from the minimum bound truncated to an int.
                int minimum = 0;
                if (getMinimumValue() != null) {
                    minimum = getMinimumValue().intValue();
                }
                final int sliderMinimum = minimum;
                context2.getBuilder().addSliderRange(new IntegerHandler() {
                    @Override
                    public int getValue() {
                        // Maps the value to a slider position: null goes to 0, other values are
                        // clamped to the bounds and offset from the minimum, plus one when an
                        // empty position comes first. With minimum 3 and value 5 the position is
                        // 2, or 3 with the empty position.
                        Double initial = holder.getValue();
                        if (initial == null) {
                            return 0;
                        }
                        initial = Math.max(initial, sliderMinimum);
                        if (getMaximumValue() != null) {
                            initial = Math.min(initial.doubleValue(),
                                    getMaximumValue());
                        }
                        int initialValue = initial.intValue() - sliderMinimum;
                        if (shouldShowEmpty) {
                            return initialValue + 1;
                        }
                        return initialValue;
                    }

                    @Override
                    public void setValue(int value) {
                        // Reverses getValue: with the empty position, 0 stores null and other
                        // positions drop by one; then the minimum is added back, so position 3
                        // with minimum 3 and the empty position stores 5.0.
                        if (shouldShowEmpty) {
                            if (value == 0) {
                                holder.setValue(null);
                                return;
                            }
                            value--;
                        }
                        value = value + sliderMinimum;
                        holder.setValue((double) value);
                    }
                }, null);
                if (shouldShowEmpty) {
                    context2.getBuilder().clearAll().addText(EmptyLabel.INSTANCE);
                }
                // Labels every integer from the minimum to the maximum; the one equal to the
                // current value is drawn as a cell when an element is given, and the rest as bold
                // numbers.
                Double value = holder.getValue();
                for (int i = minimum; i <= getMaximumValue().intValue(); i++) {
                    context2.getBuilder().clearAll();
                    if (value != null) {
                        if (current != null) {
                            if (value == i) {
                                drawCell(context2, context2.getBuilder(), current, null, 0,
                                        null, null, false, false, RowKind.NONE);
                                continue;
                            }
                        }
                    }
                    context2.getBuilder().addBoldText(context2.getNumberFormat().formatNumber(
                            context2.getLocale(), 0, (double) i, isNiceFormat(),
                            isNoFormat(), null));
                }
                return;
            }
        }
        // Text-field path: the field starts cleared when there is no count and no entries.
        boolean clear = !hasCount && hasNoEntries();
        NullableNumberHandler handler = new NullableNumberHandler(clear, getDecimalPlaces(),
                isNoFormat(), fractionalParts) {
            @Override
            public Double getValue() {
                return holder.getValue();
            }

            @Override
            public void setValue(Double value) {
                holder.setValue(value);
            }
        };
        // True when no minimum is set or when the minimum is negative.
        boolean hasEmpty = getMinimumValue() == null || !(getMinimumValue() >= 0);
        Integer width = computeWidth(context2, holder.getValue());
        // Font, decoration and heading level all come from the importance resolved for the current
        // element.
        Importance importance = resolveImportance(context2, current);
        FontVariant variant = importance.fontVariant();
        TextDecoration decoration = importance.textDecoration();
        HeadingLevel level = importance.headingLevel();
        context2.getBuilder().addFormattedItem(handler, variant, decoration, level,
                getAlignment() == TextAlignment.RIGHT, resolveBackground(context2,
                        holder.getValue(), current), resolveFill(context2, current), isNotNegative(),
                hasEmpty, null, width);
        if (hasEmptyValue) {
            context2.getBuilder().flushPending();
        }
    }

    @Override
    protected Double parseValue(Context2 context2, String text) {
        // Parsing gets fractionalParts, as formatValue and formatText do when rendering.
        return context2.getNumberFormat().parseNumber(context2.getLocale(), text, fractionalParts);
    }

    @Override
    public String formatValue(Context2 context, Double value) {
        // Unlike formatText, this never uses the NICE format and never adds the unit.
        return context.getNumberFormat().formatNumber(context.getLocale(), getDecimalPlaces(),
                value, false, isNoFormat(), fractionalParts);
    }

    @Override
    public void writeTo(ValueWriter out, boolean asTemplate) {
        super.writeTo(out, asTemplate);
        // Optional settings are written only when set, and leftAligned only when true; readFrom
        // reads them back under the same keys.
        out.setInteger("precision", precision);
        measureDefinition.writeTo(out.addChild("measure_definition"), asTemplate);
        gaugeStyle.saveToStore(out);
        gaugeViewStyle.saveToStore(out);
        sliderStyle.saveToStore(out);
        formatStyle.saveToStore(out);
        if (minimumValue != null) {
            out.setDouble("minimum_value", minimumValue);
        }
        if (maximumValue != null) {
            out.setDouble("maximum_value", maximumValue);
        }
        if (fractionalParts != null) {
            out.setInteger("fractional_parts", fractionalParts);
        }
        if (leftAligned) {
            out.setBoolean("left_aligned", leftAligned);
        }
    }

    public GaugeElement withGaugeStyle(GaugeStyle gaugeStyle) {
        this.gaugeStyle.setCurrentValue(gaugeStyle);
        return this;
    }

    @Override
    public Double computeDistance(Context2 context2, Element current,
                                  Double startPoint) {
        // Null when the element has no value; otherwise the signed difference from the start
        // point, so 7 measured from 10 gives -3.
        Double value = getValue2(context2, current);
        if (value == null) {
            return null;
        }
        return value - startPoint;
    }

    @Override
    public final PaletteColor resolveBackground(Context2 context2,
                                                Double value, Element current) {
        PaletteColor explicit = super.resolveBackground(context2, value, current);
        if (explicit != null) {
            return explicit;
        }
        // negative currency amounts are shown in red
        Unit unit = getMeasureDefinition().firstUnit();
        if (unit != null) {
            if (unit.getType() == UnitType.CURRENCY) {
                if (value != null) {
                    if (value < 0) {
                        return PaletteColor.RED;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasGauge() {
        return gaugeStyle.getCurrentValue() != GaugeStyle.NONE;
    }

    @Override
    public Integer computeWidth(Context2 context2, Double value) {
        // Null when the form width is 0; otherwise at least 6, widened to the formatted text and
        // rounded up to a multiple of 4. With form width 5 and text width 9: max(5, 6) gives 6,
        // the text raises it to 9, and ceil(9 / 4) * 4 gives 12.
        int phrasePadding = getWidthOf(context2, ValueDisplayMode.Form);
        if (phrasePadding == 0) {
            return null;
        }
        int maximumWidth = Math.max(phrasePadding, 6);
        String text = formatText(context2, value, true, false, false, RowKind.NONE);
        if (!StringUtils.isNullOrEmpty(text)) {
            maximumWidth = Math.max(maximumWidth, MathUtils.measureWidth(text));
        }
        return (int) Math.ceil(maximumWidth / 4.0F) * 4;
    }

    @Override
    protected Double computeRatio(Context2 context2, Double value,
                                  ValueLabelRenderer renderer) {
        switch (gaugeStyle.getCurrentValue()) {
            case DISTRIBUTION:
                // DISTRIBUTION compares the value with the average, so 15 against an average of 10
                // gives 1.5; a zero average yields null instead of a division by zero.
                double average = renderer.getAverage();
                if (average == 0) {
                    return null;
                }
                return value / average;
            case RANGE:
                // RANGE uses the set bounds and falls back to the renderer's extremes for any
                // bound that is not set; bounds 0 and 200 give 0.25 for a value of 50. Equal ends
                // give null, and values outside the bounds give ratios below 0 or above 1.
                double minimum = renderer.getMinValue();
                if (getMinimumValue() != null) {
                    minimum = getMinimumValue();
                }
                double maximum = renderer.getMaxValue();
                if (getMaximumValue() != null) {
                    maximum = getMaximumValue();
                }
                if (maximum == minimum) {
                    return null;
                }
                return (value - minimum) / (maximum - minimum);
            default:
                return null;
        }
    }

    public Double getMaximumValue() {
        return maximumValue;
    }

    public CompoundUnit getMeasureDefinition() {
        return measureDefinition;
    }

    public Double getMinimumValue() {
        return minimumValue;
    }

    @Override
    public void computeScore(Context2 context2, Element current,
                            ScoreListener listener) {
        Double value = getValue2(context2, current);
        // Null values produce no score; other values pass through unchanged.
        if (value == null) {
            return;
        }
        listener.onScore(value);
    }

    protected int getDecimalPlaces() {
        // Fractional parts override precision: up to 10 parts need one decimal, up to 100 need two
        // and more need three, so 4 gives 1, 60 gives 2 and 500 gives 3.
        if (fractionalParts != null) {
            if (fractionalParts <= 10) {
                return 1;
            }
            if (fractionalParts <= 100) {
                return 2;
            }
            return 3;
        }
        return precision;
    }

    @Override
    public void refresh(Context2 context, DiagnosticCollector collector) {
        super.refresh(context, collector);
    }

    @Override
    protected Double defaultValue(Context2 context2) {
        return defaultValue;
    }

    @Override
    public void collectDiagnostics(Context2 context, DiagnosticCollector collector) {
        super.collectDiagnostics(context, collector);
        // Element diagnostics add the same range warning that the editors show.
        addRangeWarning(context, collector);
    }

    @Override
    public String formatText(Context2 context2, Double value,
                             boolean valueOnly, boolean finer, boolean exportNames,
                             RowKind rowKind) {
        // ITEM rows get no text, and finer adds one decimal place. With valueOnly the unit is
        // left out. Otherwise the unit is used only when the definition is non-empty.
        if (rowKind == RowKind.ITEM) {
            return null;
        }
        int decimalPlaces = getDecimalPlaces();
        if (finer) {
            decimalPlaces++;
        }
        if (valueOnly) {
            return context2.getNumberFormat().formatNumber(context2.getLocale(),
                    decimalPlaces, value, isNiceFormat(),
                    isNoFormat(), fractionalParts);
        }
        if (!getMeasureDefinition().isEmpty()) {
            return context2.getNumberFormat().format(getMeasureDefinition(), context2.getLocale(),
                    decimalPlaces, value, isNiceFormat(),
                    isNoFormat(), fractionalParts);
        }
        return context2.getNumberFormat().formatNumber(context2.getLocale(),
                decimalPlaces, value, isNiceFormat(), isNoFormat(),
                fractionalParts);
    }

    @Override
    public Filter createFilter(Project project) {
        // Each call creates a new GaugeRange bound to this element, with both filter bounds unset.
        return new GaugeRange(this);
    }

    protected boolean isNiceFormat() {
        return formatStyle.getCurrentValue() == GaugeFormat.NICE;
    }

    public boolean isIntegral() {
        // Integral only when there are no fractional parts and precision is 0 or less.
        if (fractionalParts != null) {
            return false;
        }
        return precision <= 0;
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
    protected boolean supportsSummary() {
        return true;
    }

    @Override
    public boolean isGroupable() {
        return true;
    }

    @Override
    public boolean isFilterable() {
        return true;
    }

    protected boolean shouldDrawGauge() {
        return true;
    }

    @Override
    protected boolean hasExtras() {
        return true;
    }
}
