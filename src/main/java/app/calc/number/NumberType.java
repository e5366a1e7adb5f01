/*
 * Defines the number field type: it registers the pattern elements that build numeric formula
 * nodes and answers what a field calculation is asked about numbers. onInit adds one
 * PatternElement per function or operator, each with a createNode factory that returns a fresh
 * node for the given PageContext. Selection goes through elementFilter, which accepts a form
 * element only when nodeOf finds a primitive view owned by this instance, and getOwnerPage creates
 * such views. onSave records values as doubles, compareValues orders them, getFieldStyle turns
 * comparison operators into phrases, and findLink maps aggregation operations to aggregate nodes
 * keyed by getRootKey().
 */
package app.calc.number;

import app.calc.arithmetic.AbsoluteValueFormula;
import app.calc.arithmetic.ArraySearchFunction;
import app.calc.arithmetic.CosineFunction;
import app.calc.arithmetic.DayFunction;
import app.calc.arithmetic.DaysDurationFunction;
import app.calc.arithmetic.DecreaseOperation;
import app.calc.arithmetic.DifferenceFormula;
import app.calc.arithmetic.DistanceFunction;
import app.calc.arithmetic.EntitiesCountFunction;
import app.calc.arithmetic.EntityCountFormula;
import app.calc.arithmetic.EnumerationCasesCountFunction;
import app.calc.arithmetic.EnumerationConstantFunction;
import app.calc.arithmetic.ExponentialFunction;
import app.calc.arithmetic.HoursDurationFunction;
import app.calc.arithmetic.HourFunction;
import app.calc.arithmetic.HumidityFormula;
import app.calc.arithmetic.IdentificationCodeFunction;
import app.calc.arithmetic.IncreaseFormula;
import app.calc.arithmetic.InverseFunction;
import app.calc.arithmetic.LatitudeFormula;
import app.calc.arithmetic.LogarithmFunction;
import app.calc.arithmetic.LongitudeFormula;
import app.calc.arithmetic.MinuteFunction;
import app.calc.arithmetic.ModuloFunction;
import app.calc.arithmetic.MonthFunction;
import app.calc.arithmetic.NegationOperation;
import app.calc.arithmetic.OperatorFunction;
import app.calc.arithmetic.PiFormula;
import app.calc.arithmetic.PowerFunction;
import app.calc.arithmetic.RandomFunction;
import app.calc.arithmetic.RoundFunction;
import app.calc.arithmetic.SineFunction;
import app.calc.arithmetic.SquareRootFunction;
import app.calc.arithmetic.SumOperation;
import app.calc.arithmetic.TemperatureFormula;
import app.calc.arithmetic.TextCountFunction;
import app.calc.arithmetic.TextLengthFunction;
import app.calc.arithmetic.TextPositionFunction;
import app.calc.arithmetic.TextValueFunction;
import app.calc.arithmetic.WeatherTemperatureFunction;
import app.calc.arithmetic.YearFunction;
import app.core.Context2;
import app.core.Identifier;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.EvalContext;
import app.filter.core.PatternElement;
import app.filter.core.QueryStep;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.data.field.FieldType;
import app.metrics.aggregate.AverageAggregate;
import app.metrics.aggregate.DifferenceAggregate;
import app.metrics.aggregate.MaxAggregate;
import app.metrics.aggregate.MedianAggregate;
import app.metrics.aggregate.MinAggregate;
import app.metrics.aggregate.ProductAggregate;
import app.metrics.aggregate.QuotientAggregate;
import app.metrics.aggregate.SumAggregate;
import app.query.plan.OperatorProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.ui.bool.Comparison;
import app.ui.labels.NumberLabel;
import app.ui.menu.MenuNode;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Typed on Double, so onSave and compareValues work with boxed doubles that may be null.
 */
public final class NumberType extends AbstractFieldCalculation<Double> {
    /**
     * Field noun passed to the superclass constructor along with the number identifier.
     */
    public static final Noun NUMBER_FIELD = FieldDefinitions.number;
    /**
     * Operator signs given, with SUM and PARENTHESES, to the sum element in onInit as its extra
     * texts.
     */
    public static final Text PLUS = new PlainText("+");
    public static final Text MINUS = new PlainText("-");
    /**
     * Unicode escapes for the multiplication sign and the fraction slash.
     */
    public static final Text TIMES = new PlainText("\u00D7");
    public static final Text DIVIDE = new PlainText("\u2044");
    /**
     * Localized label with an English form and a French form.
     */
    public static final Text SUM = new LocalizedText("sum", "somme");
    /**
     * Matched by identity in the sum element's isCompatible, so that test succeeds only when this
     * same instance is passed in; an equal but separate PlainText fails it.
     */
    public static final Text PARENTHESES = new PlainText("( )");

    /**
     * Created once in the constructor; getSelectionFilter returns this same instance on every
     * call.
     */
    private final EntityFilter<GaugeElement> elementFilter;

    /**
     * elementFilter is assigned only after the superclass constructor has run, so it is still null
     * while that constructor executes.
     */
    public NumberType(EntityManager manager) {
        super(manager, new Identifier("number"), NUMBER_FIELD, true, NumberLabel.INSTANCE);
        // The filter's test delegates to nodeOf, so it accepts a form element exactly when nodeOf
        // does and the two can never disagree.
        elementFilter = new EntityFilter<GaugeElement>(manager) {
            @Override
            public boolean test(FormElement element) {
                return nodeOf(element) != null;
            }
        };
    }

    /**
     * Registers the formula elements of this type in one pass, each through addElement with a
     * PatternElement carrying a title, a key, a category and a createNode factory.
     */
    @Override
    protected void onInit() {
        // The sum element receives six extra texts, all served by the same SumOperation factory,
        // and it is the only element registered here that overrides isCompatible.
        addElement(new PatternElement(SumOperation.NAME, SumOperation.OPERATION_TYPE,
                ElementCategory.PRIMARY, PLUS, MINUS, TIMES, DIVIDE, SUM, PARENTHESES) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new SumOperation(context);
            }

            @Override
            public boolean isCompatible(Text description, QueryStep step, EvalContext evalContext) {
                // True only when the text is the PARENTHESES instance and the step is the
                // evaluation context's owner; for PLUS, MINUS, TIMES, DIVIDE or SUM, or for any
                // other step, this override answers false. Example: PARENTHESES with a step that
                // is not the owner gives false.
                return description == PARENTHESES && step == evalContext.getOwner();
            }
        });
        // Each local category is assigned inside the first addElement call that uses it and reused
        // afterwards; by Java's definite-assignment rule that first call must stay ahead of every
        // later use, or the class no longer compiles.
        ElementCategory mathematics;
        addElement(new PatternElement(RoundFunction.description, RoundFunction.name, mathematics = ElementCategory.SECONDARY_MATHEMATICS) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new RoundFunction(context);
            }
        });
        ElementCategory conversion;
        // Opens the conversion group; the elements that follow use the same three-argument form of
        // title, key and category, with no extra symbol text.
        addElement(new PatternElement(
                TextValueFunction.resultType, TextValueFunction.valueKey, conversion = ElementCategory.SECONDARY_CONVERSION) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new TextValueFunction(context);
            }
        });
        addElement(new PatternElement(
                TextCountFunction.resultType, TextCountFunction.textCountKey, conversion) {
            // Like every factory here, createNode returns a new node on each call rather than a
            // shared one.
            @Override
            public AbstractNode createNode(PageContext context) {
                return new TextCountFunction(context);
            }
        });
        addElement(new PatternElement(
                HourFunction.timeType, HourFunction.dateValueKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new HourFunction(context);
            }
        });
        addElement(new PatternElement(
                MinuteFunction.minuteType, MinuteFunction.minuteKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new MinuteFunction(context);
            }
        });
        addElement(new PatternElement(
                DayFunction.resultType, DayFunction.dayKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new DayFunction(context);
            }
        });
        addElement(new PatternElement(
                MonthFunction.monthType, MonthFunction.monthKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new MonthFunction(context);
            }
        });
        addElement(new PatternElement(
                YearFunction.resultType, YearFunction.yearKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new YearFunction(context);
            }
        });
        addElement(new PatternElement(
                DaysDurationFunction.durationType, DaysDurationFunction.durationKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new DaysDurationFunction(context);
            }
        });
        addElement(new PatternElement(
                HoursDurationFunction.resultType, HoursDurationFunction.hoursKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new HoursDurationFunction(context);
            }
        });
        addElement(new PatternElement(LatitudeFormula.label, LatitudeFormula.key, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new LatitudeFormula(context);
            }
        });
        addElement(new PatternElement(LongitudeFormula.label, LongitudeFormula.key, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new LongitudeFormula(context);
            }
        });
        addElement(new PatternElement(DistanceFunction.DISTANCE_TITLE, DistanceFunction.DISTANCE, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new DistanceFunction(context);
            }
        });
        addElement(new PatternElement(TextLengthFunction.resultType, TextLengthFunction.lengthKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new TextLengthFunction(context);
            }
        });
        addElement(new PatternElement(TextPositionFunction.resultType, TextPositionFunction.positionKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new TextPositionFunction(context);
            }
        });
        addElement(new PatternElement(EnumerationConstantFunction.resultType, EnumerationConstantFunction.constantKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new EnumerationConstantFunction(context);
            }
        });
        addElement(new PatternElement(EnumerationCasesCountFunction.resultType, EnumerationCasesCountFunction.countKey, conversion) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new EnumerationCasesCountFunction(context);
            }
        });
        ElementCategory secondary;
        // secondary is introduced here and reused later by the weather temperature element.
        addElement(new PatternElement(IdentificationCodeFunction.codeType, IdentificationCodeFunction.IDENTIFICATION_KEY,
                secondary = ElementCategory.SECONDARY) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new IdentificationCodeFunction(context);
            }
        });
        addElement(new PatternElement(ArraySearchFunction.description, ArraySearchFunction.name, secondary) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new ArraySearchFunction(context);
            }
        });
        // From here the mathematics elements pass a short symbol text after the category, in the
        // slot where the sum element passes its extra texts; rnd is the first of them.
        addElement(new PatternElement(RandomFunction.description, RandomFunction.name, mathematics, new PlainText("rnd")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new RandomFunction(context);
            }
        });
        addElement(new PatternElement(PowerFunction.description, PowerFunction.name, mathematics, new PlainText(
                "x\u00B2")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                // The exponent is set right after construction, so each node this element builds
                // starts with exponent 2.0; no separate squaring class is involved.
                PowerFunction power = new PowerFunction(context);
                power.setExponent(2.0);
                return power;
            }
        });
        addElement(new PatternElement(SquareRootFunction.SQUARE_ROOT_TITLE, SquareRootFunction.SQUARE_ROOT, mathematics,
                new PlainText("\u221Ax")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new SquareRootFunction(context);
            }
        });
        addElement(new PatternElement(NegationOperation.NAME, NegationOperation.INVERSE_TYPE, mathematics, new PlainText(
                "-x")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new NegationOperation(context);
            }
        });
        addElement(new PatternElement(InverseFunction.INVERSE_NAME, InverseFunction.inverseKey, mathematics,
                new PlainText("1/x")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new InverseFunction(context);
            }
        });
        addElement(new PatternElement(AbsoluteValueFormula.label, AbsoluteValueFormula.key, mathematics,
                new PlainText("|x|")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new AbsoluteValueFormula(context);
            }
        });
        addElement(new PatternElement(ModuloFunction.MODULO_NAME, ModuloFunction.moduloKey, mathematics,
                new PlainText("mod")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new ModuloFunction(context);
            }
        });
        addElement(new PatternElement(IncreaseFormula.label, IncreaseFormula.key, mathematics, new PlainText("+%")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new IncreaseFormula(context);
            }
        });
        addElement(new PatternElement(DecreaseOperation.NAME, DecreaseOperation.DECREASE_TYPE, mathematics,
                new PlainText("-%")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new DecreaseOperation(context);
            }
        });
        ElementCategory advanced;
        // advanced holds the same ElementCategory.SECONDARY_MATHEMATICS value as mathematics, so
        // the elements below share the category of those above; only the local name differs.
        addElement(new PatternElement(DifferenceFormula.label, DifferenceFormula.key, advanced = ElementCategory.SECONDARY_MATHEMATICS,
                new PlainText("(y-x)%")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new DifferenceFormula(context);
            }
        });
        // The symbol text is the Greek letter pi, written as a Unicode escape.
        addElement(new PatternElement(PiFormula.label, PiFormula.key, advanced, new PlainText("\u03C0")) {

            @Override
            public AbstractNode createNode(PageContext context) {
                return new PiFormula(context);
            }
        });
        addElement(new PatternElement(SineFunction.sineType, SineFunction.sinKey, advanced, new PlainText("sin")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new SineFunction(context);
            }
        });
        addElement(new PatternElement(CosineFunction.description, CosineFunction.name, advanced, new PlainText("cos")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new CosineFunction(context);
            }
        });
        addElement(new PatternElement(ExponentialFunction.resultType, ExponentialFunction.expKey, advanced, new PlainText(
                "exp")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new ExponentialFunction(context);
            }
        });
        addElement(new PatternElement(LogarithmFunction.LOGARITHM_NAME, LogarithmFunction.logKey, advanced, new PlainText(
                "log")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new LogarithmFunction(context);
            }
        });
        addElement(new PatternElement(WeatherTemperatureFunction.resultType, WeatherTemperatureFunction.weatherKey,
                true, secondary, true) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new WeatherTemperatureFunction(context);
            }

        });
        ElementCategory statistics;
        // statistics is introduced here; both statistics elements pass a count symbol text, each
        // as its own PlainText instance.
        addElement(new PatternElement(EntitiesCountFunction.resultType, EntitiesCountFunction.countKey, statistics =
                ElementCategory.SECONDARY_STATISTICS, new PlainText("count")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new EntitiesCountFunction(context);
            }

        });
        addElement(new PatternElement(EntityCountFormula.label, EntityCountFormula.key, statistics, new PlainText("count")) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new EntityCountFormula(context);
            }

        });
        // EnumSet iterates in the enum's declaration order, not the order written here, so the
        // four operator elements are added in the order Operation declares them. Other constants
        // such as TOTAL, AVERAGE or MEDIAN get no element here and appear only in findLink.
        for (final Operation operation: EnumSet.of(Operation.ADDITION,
                Operation.SUBTRACTION, Operation.MULTIPLICATION, Operation.DIVISION)) {
            // Title, key and description text all come from the operation, so these four elements
            // differ only through those values and through the operation handed to
            // OperatorFunction.
            addElement(new PatternElement(operation.getFunction(), operation.getKey(),
                    true, ElementCategory.PRIMARY, true, operation.getDescription()) {
                @Override
                public AbstractNode createNode(PageContext context) {
                    // operation is the final loop variable captured by this anonymous class, so
                    // each element keeps its own constant and passes it to the node along with the
                    // context.
                    return new OperatorFunction(context, operation);
                }

            });
        }
        ElementCategory external;
        // external is introduced here for the temperature and humidity elements, the last two
        // registered.
        addElement(new PatternElement(TemperatureFormula.label, TemperatureFormula.key, external =
                ElementCategory.SECONDARY_EXTERNAL) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new TemperatureFormula(context);
            }
        });
        addElement(new PatternElement(HumidityFormula.label, HumidityFormula.key, external) {
            @Override
            public AbstractNode createNode(PageContext context) {
                return new HumidityFormula(context);
            }
        });
    }

    @Override
    protected void onRefresh(MenuNode menu) {
        // Adds the two help tips on every call, tipSliderBar first and tipFieldWidthMax second.
        menu.addText(HelpTips.tipSliderBar);
        menu.addText(HelpTips.tipFieldWidthMax);
    }

    @Override
    public FieldType getFieldType() {
        return FieldType.NUMBER;
    }

    @Override
    public IconCode getRenderer() {
        return Icon2.FIELD_NUMBER;
    }

    @Override
    public void onSave(Context2 context, TrackedStep source, Object value) {
        // The value must be a Double or null: any other type throws ClassCastException at the
        // cast, while null passes the cast and reaches recordDouble as null.
        source.recordDouble(context, (Double) value);
    }

    @Override
    public EntityFilter<GaugeElement> getSelectionFilter() {
        return elementFilter;
    }

    @Override
    public Iterable<OperatorProvider> getExtraItems() {
        // A new ArrayList on every call, filled from UnitType.values() through
        // CollectionUtils2.addAll, so changes a caller makes to the returned list do not reach
        // later calls.
        ArrayList<OperatorProvider> list = new ArrayList<>();
        CollectionUtils2.addAll(list, UnitType.values());
        return list;
    }

    @Override
    public Text getFieldStyle(Comparison operator, AgreementSource subject) {
        // Switching on a null operator throws NullPointerException; equality and inequality use
        // dedicated Phrases helpers, while the four orderings go through withGenderedSuffix.
        switch (operator) {
            case EQUAL:
                return Phrases.equal(subject);
            case DIFFERENT:
                return Phrases.different(subject);
            case GREATER:
                // The three strings are one English wording followed by the French masculine and
                // feminine forms, and the subject is passed along with them.
                return Phrases.withGenderedSuffix(subject, "greater", "plus grand", "plus grande");
            case GREATER_OR_EQUAL:
                return Phrases.withGenderedSuffix(subject, "greater or equal", "plus grand ou égal", "plus grande ou égale");
            case LESS:
                return Phrases.withGenderedSuffix(subject, "lower", "plus petit", "plus petite");
            case LESS_OR_EQUAL:
                return Phrases.withGenderedSuffix(subject, "lower or equal", "plus petit ou égal",
                        "plus petite ou égale");
            default:
                // Any Comparison constant not listed here yields null, so callers must handle a
                // missing phrase.
                return null;
        }
    }

    @Override
    public int compareValues(Context2 context, Double value1, Double value2) {
        // Unboxes both values, so a null argument throws NullPointerException. NaN compares as 0
        // against anything because both tests are false, and -0.0 against 0.0 also gives 0.
        // Example: 2.0 and 3.5 give -1, 3.5 and 2.0 give 1, and 2.0 and 2.0 give 0.
        return (value1 < value2) ? -1 : (value1 > value2 ? 1 : 0);
    }

    /**
     * Returns null for a null element, an element with no primitive view, or a view owned by
     * another type; otherwise it casts, relying on views owned here being GaugeElement instances
     * as getOwnerPage() makes them.
     */
    public GaugeElement nodeOf(FormElement element) {
        if (element == null)
            return null;
        AbstractPrimitiveView view = element.asPrimitive();
        if (view == null)
            return null;
        // Identity, not equality: views owned by a different NumberType instance are rejected too.
        if (view.getOwner() != this)
            return null;
        return (GaugeElement) view;
    }

    @Override
    public DoubleNode findLink(Operation operation) {
        // Builds a new aggregate node on every call, each keyed by getRootKey(); a null operation
        // throws NullPointerException at the switch.
        switch (operation) {
            case ADDITION:
            // ADDITION and TOTAL share SumAggregate. Example: findLink(TOTAL) and
            // findLink(ADDITION) each return a separate new SumAggregate.
            case TOTAL:
                return new SumAggregate(getRootKey());
            case AVERAGE:
                return new AverageAggregate(getRootKey());
            case DIVISION:
                return new QuotientAggregate(getRootKey());
            case MAXIMUM:
                return new MaxAggregate(getRootKey());
            case MINIMUM:
                return new MinAggregate(getRootKey());
            case MULTIPLICATION:
                return new ProductAggregate(getRootKey());
            case SUBTRACTION:
                return new DifferenceAggregate(getRootKey());
            case MEDIAN:
                return new MedianAggregate(getRootKey());
            // Any other Operation constant has no numeric aggregate here and yields null.
            default:
                return null;
        }
    }

    @Override
    public GaugeElement getOwnerPage() {
        // Each call builds a new GaugeElement with this type as its argument; nodeOf's cast to
        // GaugeElement depends on views owned by this type being built this way.
        return new GaugeElement(this);
    }

}
