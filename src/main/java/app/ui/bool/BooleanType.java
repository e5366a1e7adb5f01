/*
 * Defines the boolean field calculation, registered under the identifier "boolean". onInit
 * registers the pattern elements that build condition nodes. Each pattern pairs a label and key
 * with a category, and its createNode returns a new node for the given page context. Comparison
 * patterns are added for the number, date and link calculations. The class also supplies the
 * BooleanAttribute view, records saved values through recordBoolean, and orders values with null
 * before false before true.
 */
package app.ui.bool;

import app.core.Context2;
import app.core.Identifier;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.EvalContext;
import app.filter.core.PatternElement;
import app.filter.core.TrackedStep;
import app.favorite.PageContext;
import app.grid.cell.AbstractFieldCalculation;
import app.query.operators.BeforeDateFilter;
import app.query.operators.BooleanGroupOperator;
import app.query.operators.ComparatorFilter;
import app.query.operators.ComparisonFilter;
import app.query.operators.ContainsFilter;
import app.query.operators.DayOfWeekFilter;
import app.query.operators.EmptyFilter;
import app.query.operators.EntityLockedOperator;
import app.query.operators.HasOperator;
import app.query.operators.NotOperator;
import app.query.operators.PrintProfileOperator;
import app.query.operators.SameEntityOperator;
import app.query.operators.SameEnumerationOperator;
import app.query.operators.SameSubtypeRule;
import app.query.operators.StrongPasswordRule;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public final class BooleanType extends AbstractFieldCalculation<Boolean> {

	/**
	 * The noun carries the two written forms of the type name and a masculine gender for phrase
	 * building.
	 */
	public static final Noun BOOLEAN_TYPE = new Noun("boolean", "booléen", Noun.Gender.MASCULINE);

	public BooleanType(EntityManager manager) {
		super(manager, new Identifier("boolean"), BOOLEAN_TYPE, false, null);
	}

	@Override
	protected void onInit() {
		// Registration order follows the calls below; every anonymous element only overrides
		// createNode, except the two that also widen accepts.
		addElement(new PatternElement(EmptyFilter.template, EmptyFilter.key, ElementCategory.PRIMARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new EmptyFilter(context);
			}

		});
		addElement(new PatternElement(SameEnumerationOperator.sameEnumerationType, SameEnumerationOperator.sameEnumerationName, ElementCategory.PRIMARY, Comparison.EQUAL) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new SameEnumerationOperator(context);
			}

		});
		addElement(new PatternElement(ContainsFilter.template, ContainsFilter.key, ElementCategory.PRIMARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new ContainsFilter(context);
			}

		});
		addElement(new PatternElement(SameEntityOperator.sameEntityType, SameEntityOperator.sameEntityName, ElementCategory.PRIMARY, Comparison.EQUAL) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new SameEntityOperator(context);
			}

			@Override
			public boolean accepts(EvalContext evalContext) {
				// This widens the inherited check rather than replacing it. Example: depth 0 or 1
				// is always accepted, while depth 2 is accepted only when the inherited check
				// passes.
				if (super.accepts(evalContext)) {
					return true;
				}
				return evalContext.depth() <= 1;
			}

		});
		addElement(new PatternElement(BeforeDateFilter.template, BeforeDateFilter.key, true, ElementCategory.PRIMARY, true) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new BeforeDateFilter(context);
			}

		});
		addElement(new PatternElement(NotOperator.notOperandType, NotOperator.notName, ElementCategory.PRIMARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new NotOperator(context);
			}

		});
		// One group pattern per LogicalOperator constant, so two here (AND and OR). Each uses the
		// operator's label as text and its key as name, and its factory captures that operator.
		for (LogicalOperator operator : LogicalOperator.values()) {
			addElement(new PatternElement(operator.getKind(), operator.getKey(), ElementCategory.PRIMARY) {

				@Override
				public AbstractNode createNode(PageContext context) {
					return new BooleanGroupOperator(context, operator);
				}

			});
		}
		addElement(new PatternElement(HasOperator.hasDescription, HasOperator.hasResultName,
				ElementCategory.SECONDARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new HasOperator(context);
			}

		});
		addElement(new PatternElement(StrongPasswordRule.STRONG_PASSWORD_LABEL,
				StrongPasswordRule.STRONG_PASSWORD_KEY, ElementCategory.SECONDARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new StrongPasswordRule(context);
			}

		});
		addElement(new PatternElement(DayOfWeekFilter.template, DayOfWeekFilter.key, ElementCategory.SECONDARY_CONVERSION) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new DayOfWeekFilter(context);
			}

		});
		addElement(new PatternElement(SameSubtypeRule.SUBTYPE_CONCEPT, SameSubtypeRule.SAME_SUBTYPE_KEY, ElementCategory.SECONDARY, Comparison.EQUAL) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new SameSubtypeRule(context);
			}

			@Override
			public boolean accepts(EvalContext evalContext) {
				if (super.accepts(evalContext)) {
					return true;
				}
				// When the inherited check fails, the pattern is still accepted if the entity at
				// position 0 is not abstract.
				return !evalContext.entityAt(0).isAbstract();
			}

		});
		// Only the number set registers bare comparison names such as "greater"; the date and
		// duration sets prefix them with their calculation's name.
		addComparisons(getFormOwner().getNumberType(), true);
		addComparisons(getFormOwner().getDateType(), false);
		addComparisons(getFormOwner().getLinks(), false);
		addElement(new PatternElement(EntityLockedOperator.entityLockedType, EntityLockedOperator.entityLocked,
				ElementCategory.SECONDARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new EntityLockedOperator(context);
			}

		});
		addElement(new PatternElement(PrintProfileOperator.printProfileType, PrintProfileOperator.printProfileName,
				ElementCategory.SECONDARY) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new PrintProfileOperator(context);
			}

		});
	}

	@Override
	public void onSave(Context2 context, TrackedStep element, Object value) {
		// The value must be a Boolean or null; any other type throws ClassCastException at the
		// cast.
		element.recordBoolean(context, (Boolean)value);
	}

	// registers one pattern per comparison operator, plus a generic comparison pattern
	protected void addComparisons(AbstractFieldCalculation calc, boolean bareNames) {
		// There are six comparisons, so each call adds six patterns plus the generic one, and the
		// three calls in onInit add 21 in all. Example: for a calculation keyed k, GREATER is
		// named Identifier(k, "greater") unless bareNames is set.
		for (Comparison comparison : Comparison.values()) {
			Identifier name = bareNames ? comparison.getKey() : new Identifier(calc.getKey(), comparison.getKey());
			// The text and name are computed once per comparison and captured by the factory, so
			// each created filter reuses them.
			Text text = calc.getFieldStyle(comparison, calc.getValueType());
			addElement(new PatternElement(text, name, true, ElementCategory.PRIMARY, true) {

				@Override
				public AbstractNode createNode(PageContext context) {
					return new ComparatorFilter(context, name, text, calc, comparison);
				}

			});
		}
		// The generic pattern lists only EQUAL, GREATER and LESS, and its key comes from
		// ComparisonFilter.createKey for the calculation.
		addElement(new PatternElement(
				Phrases.combinedOf(calc.getValueType(), FieldDefinitions.comparison).getForms(), ComparisonFilter
						.createKey(calc), ElementCategory.PRIMARY, Comparison.EQUAL, Comparison.GREATER, Comparison.LESS) {

			@Override
			public AbstractNode createNode(PageContext context) {
				return new ComparisonFilter(context, calc);
			}

		});
	}

	@Override
	public BooleanAttribute getOwnerPage() {
		// Each call builds a new view bound to this calculation.
		return new BooleanAttribute(this);
	}

	@Override
	public int compareValues(Context2 context, Boolean value1, Boolean value2) {
		// Identity catches two nulls and the same Boolean instance; null then sorts first, and
		// Boolean.compare puts false before true. Example: (null, FALSE) gives -1, (TRUE, FALSE)
		// gives 1.
		if (value1 == value2) {
			return 0;
		} else if (value1 == null) {
			return -1;
		} else if (value2 == null) {
			return 1;
		} else {
			return Boolean.compare(value1, value2);
		}
	}
	
}
