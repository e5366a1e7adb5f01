package app.numeric.measures;

import app.calc.arithmetic.OperatorFunction;
import app.calc.arithmetic.SumOperation;
import app.calc.number.DoubleNode;
import app.calc.number.Operation;
import app.calc.number.NumberType;
import app.core.Context2;
import app.core.Identifier;
import app.data.field.FieldType;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.PatternElement;
import app.filter.core.QueryStep;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.metrics.aggregate.AverageAggregate;
import app.metrics.aggregate.DifferenceAggregate;
import app.metrics.aggregate.MaxAggregate;
import app.metrics.aggregate.MinAggregate;
import app.metrics.aggregate.ProductAggregate;
import app.metrics.aggregate.QuotientAggregate;
import app.metrics.aggregate.SumAggregate;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.bool.Comparison;
import app.ui.labels.DurationLabel;
import app.ui.menu.MenuNode;
import criteria.DateRangeCriteria;
import criteria.EntityDurationCriteria;
import criteria.NumericDurationCriteria;

import java.util.EnumSet;

/**
 * Duration attribute stored as a plain number (FieldType.NUMBER). It compares values numerically
 * and offers sum, average, min, max, difference, product and quotient aggregates.
 */
public final class DurationAttribute
		extends AbstractFieldCalculation<Double> {
	private static final Identifier durationKey = new Identifier("duration");

	public static final Noun durationDisplay = FieldDefinitions.duration;

	/**
	 * Creates the duration attribute.
	 *
	 * @param registry {@link EntityManager} giving access to element descriptors.
	 */
	public DurationAttribute(EntityManager registry) {
		super(registry, durationKey, durationDisplay, true, DurationLabel.INSTANCE);
	}

	@Override
	protected void onInit() {
		addElement(new PatternElement(DateRangeCriteria.outputKey, DateRangeCriteria.rangeKey, ElementCategory.PRIMARY) {
			@Override
			public AbstractNode createNode(PageContext creator) {
				return new DateRangeCriteria(creator);
			}
		});
		// The set holds one operation, so ADDITION is the only operator element registered here.
		for (final Operation next : EnumSet.of(Operation.ADDITION)) {
			addElement(new PatternElement(next, next.getKey(), true, ElementCategory.PRIMARY, true, next.getDescription()) {
				@Override
				public AbstractNode createNode(PageContext creator) {
					return new OperatorFunction(creator, next);
				}
			});
		}
		addElement(new PatternElement(SumOperation.NAME, SumOperation.OPERATION_TYPE, ElementCategory.PRIMARY, NumberType.PLUS, NumberType.MINUS, NumberType.TIMES, NumberType.DIVIDE, NumberType.SUM, NumberType.PARENTHESES) {
			@Override
			public AbstractNode createNode(PageContext creator) {
				return new SumOperation(creator) {
					@Override
					protected PageContext createOperand(Operation key) {
						// Operands come from the owner by default, including when key is null.
						// DIVISION and MULTIPLICATION take their operand from the secondary source
						// instead.
						AbstractFieldCalculation t = getRange().getLinks();
						if (key != null) {
							switch (key) {
								case DIVISION:
								case MULTIPLICATION:
									t = getRange().getPresenter();
									break;
								default:
									break;
							}
						}
						return new ListingOptions(ValueKind.PRIMITIVE, t, false, true);
					}
				};
			}

			@Override
			public boolean isCompatible(Text id, QueryStep caller, EvalContext eval) {
				// Only the parentheses symbol matches, and only when the caller is the evaluation
				// owner.
				if (id != NumberType.PARENTHESES) return false;
				return caller == eval.getOwner();
			}
		});
		addElement(new PatternElement(NumericDurationCriteria.defaultType, NumericDurationCriteria.numberKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext creator) {
				return new NumericDurationCriteria(creator);
			}
		});
		addElement(new PatternElement(EntityDurationCriteria.durationType, EntityDurationCriteria.durationKey, ElementCategory.SECONDARY) {
			@Override
			public AbstractNode createNode(PageContext creator) {
				return new EntityDurationCriteria(creator);
			}
		});
	}

	@Override
	protected void onRefresh(MenuNode callback) {
		callback.addText(HelpTips.tipPrecision);
		callback.addText(HelpTips.tipDurationDays);
	}

	@Override
	public FieldType getFieldType() {
		return FieldType.NUMBER;
	}

	public static final IconCode durationUnit = Icon2.CLOCK;

	@Override
	public IconCode getRenderer() {
		return durationUnit;
	}

	/**
	 * Stores the evaluated duration value.
	 *
	 * @param ctx    {@link Context2} for evaluation or layout.
	 * @param target {@link TrackedStep} receiving the value.
	 * @param value  Object emitted by the execution pipeline.
	 */
	@Override
	public void onSave(Context2 ctx, app.filter.core.TrackedStep target, Object value) {
		// value must be a Double; any other type fails the cast with ClassCastException.
		target.recordScaled(ctx, (Double) value);
	}

	/**
	 * Chooses phrases describing duration comparisons.
	 *
	 * @param cmp   Comparison used by the filter.
	 * @param agree AgreementSource verb derived from the comparison.
	 * @return Text for the selected comparison.
	 */
	@Override
	public Text getFieldStyle(Comparison cmp, AgreementSource agree) {
		// A null comparison throws NullPointerException in the switch. Comparisons not listed here
		// fall through and return null.
		switch (cmp) {
			case DIFFERENT:
				return Phrases.different(agree);
			case EQUAL:
				return Phrases.equal(agree);
			case GREATER:
				return Phrases.withGenderedSuffix(agree, "longer", "plus long", "plus longue");
			case LESS:
				return Phrases.withGenderedSuffix(agree, "shorter", "plus court", "plus courte");
			case GREATER_OR_EQUAL:
				return Phrases.withGenderedSuffix(agree, "longer or equal", "plus long ou égal", "plus longue ou égale");
			case LESS_OR_EQUAL:
				return Phrases.withGenderedSuffix(agree, "shorter or equal", "plus court ou égal", "plus courte ou égale");
			default:
				break;
		}
		return null;
	}

	/**
	 * Compares two duration values.
	 *
	 * @param ctx Current evaluation {@link Context2}.
	 * @param o1  First duration value.
	 * @param o2  Second duration value.
	 * @return -1 when o1 &lt; o2, 1 when o1 &gt; o2, zero otherwise.
	 */
	@Override
	public int compareValues(Context2 ctx, Double o1, Double o2) {
		// Null arguments throw NullPointerException. NaN compares as 0 against any value, because
		// both tests below are false for it.
		double x1 = o1.doubleValue();
		double x2 = o2.doubleValue();
		if (x1 < x2) return -1;
		if (x1 > x2) return 1;
		return 0;
	}

	/**
	 * Unwraps a {@link FormElement} into a {@link GaugeChart} when it represents duration data.
	 * Returns {@code null} if the descriptor is missing, has no primitive view or belongs to
	 * another attribute.
	 *
	 * @param d {@link FormElement} to coerce.
	 * @return GaugeChart when compatible otherwise {@code null}.
	 */
	public GaugeChart asDurationAttribute(FormElement d) {
		if (d == null) return null;
		app.grid.cell.AbstractPrimitiveView cb = d.asPrimitive();
		if (cb == null) return null;
		// The owner is matched by identity, so a view from another DurationAttribute instance
		// gives null.
		if (cb.getOwner() != this) return null;
		// Any primitive view owned by this attribute is assumed to be a GaugeChart; otherwise the
		// cast throws.
		return (GaugeChart) cb;
	}

	/**
	 * Creates the aggregate for the given operation.
	 *
	 * @param fx Operation selected from the menu.
	 * @return DoubleNode aggregating the source data, or {@code null} if unsupported.
	 */
	@Override
	public DoubleNode findLink(Operation fx) {
		switch (fx) {
			case ADDITION:
				return new SumAggregate(getRootKey());
			case AVERAGE:
				return new AverageAggregate(getRootKey());
			case MAXIMUM:
				return new MaxAggregate(getRootKey());
			case MINIMUM:
				return new MinAggregate(getRootKey());
			case SUBTRACTION:
				return new DifferenceAggregate(getRootKey());
			// TOTAL and ADDITION build the same sum aggregate.
			case TOTAL:
				return new SumAggregate(getRootKey());
			case DIVISION:
				return new QuotientAggregate(getRootKey());
			case MULTIPLICATION:
				return new ProductAggregate(getRootKey());
			// Operations without a case return null.
			default:
				return null;
		}

	}

	/**
	 * Creates a new {@link GaugeChart} bound to this attribute.
	 *
	 * @return The {@link GaugeChart} associated with the duration attribute.
	 */
	@Override
	public GaugeChart getOwnerPage() {
		// Each call returns a new chart.
		return new GaugeChart(this);
	}
}
