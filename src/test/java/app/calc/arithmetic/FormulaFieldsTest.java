/*
 * Checks calculated fields of records in a binder kept in memory. Host supplies a number format, a
 * clock fixed at one instant and a session proxy that answers only getDate. Form is a plan of one
 * form: its initialize adds the form, lets the subclass add fields and wire a formula into the
 * last one, then creates a record. value builds the plan as a new binder does, stores the given
 * values in the first fields in order and reads the field just after them. The fuel test reads the
 * fields of the distance sample's second project instead of a Form.
 */
package app.calc.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.ReminderPreset;
import app.field.transform.ConcatenationField;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.core.platform.format.ValueFormatter;
import app.core.session.Session;
import app.demo.seed.DistanceSeeder;
import app.editor.rules.Project;
import app.filter.core.ConditionalNode;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.ui.bool.Comparison;
import app.format.DateFormatter;
import app.format.NumberFormatter;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.model.tree.ProjectModel;
import app.query.plan.PlanBuilder;
import app.report.layout.TestPage;
import host.MemoryDevice;

/** Calculated number fields on records of a binder kept in memory, built the way the samples build them. */
public class FormulaFieldsTest {

	/** The engine with a number format, a clock and a session started at a fixed time. */
	private static final class Host extends TestPage {
		/**
		 * One fixed instant serves as both the clock's now and the session's date.
		 */
		final Date started = new Date(1700000000000L);
		final NumberFormatter numbers = new NumberFormatter();
		final DateFormatter dates = new DateFormatter() {
			@Override
			public Date getNow() {
				return started;
			}
		};

		@Override
		public ValueFormatter getNumberFormat() {
			return numbers;
		}

		@Override
		public app.calendar.DateTimeFormatter getDateFormatter() {
			return dates;
		}

		@Override
		public Session getSession() {
			// Only getDate is answered; any other session call throws
			// UnsupportedOperationException naming the method, so a test fails loudly if the
			// engine needs more of the session.
			return (Session) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Session.class }, (proxy, method, args) -> {
				if (method.getName().equals("getDate")) {
					return started;
				}
				throw new UnsupportedOperationException(method.getName());
			});
		}
	}

	/**
	 * JUnit makes a new instance for each test, so each test gets its own host, device and empty
	 * binder.
	 */
	private final Host host = new Host();
	private final MemoryDevice device = new MemoryDevice();
	private final ProjectModel binder = ProjectModel.createNew(device, device.getId());

	/** What a new binder made from a sample does after the sample is built (FirstSyncTask). */
	private void build(PlanBuilder plan) {
		// Reset, release of the cache, then refresh of changed items, in the order a sample-built
		// binder uses.
		plan.reset();
		plan.releaseCache();
		binder.getRegistry().refreshChangedItems();
	}

	@SuppressWarnings("unchecked")
	private static <T> AbstractPrimitiveView<T> field(Project project, int index) {
		return (AbstractPrimitiveView<T>) project.getAllFormElements().get(index);
	}

	/**
	 * Null when the field has no value.
	 */
	private Double number(Project project, int index, Element record) {
		return (Double) field(project, index).getValue2(host, record);
	}

	@Test
	public void aFuelLoadsConsumptionAndPricePerLiterFollowItsValuesAndTheCarsAndAreEmptyWithoutLiters() {
		build(new DistanceSeeder(host, binder.getRegistry()));
		java.util.Iterator<Project> projects = binder.getRegistry().getProjects().iterator();
		// The first project is skipped; the second holds the fuel loads.
		projects.next();
		Project loads = projects.next();
		java.util.Iterator<Element> records = binder.getPagesFor(loads).iterator();
		Element first = records.next();
		// date, mileage, liters, consumption, price, price per liter, price per km
		assertEquals(1.2, number(loads, 5, first), 1e-9);
		// liters per 100 km since the previous load, or for the first since the car's mileage (900)
		assertEquals(10.0, number(loads, 3, first), 1e-9);
		// The second load's consumption: 10.1 liters over 102 km is about 9.90 liters per 100 km.
		assertEquals(10.1 / 102 * 100, number(loads, 3, records.next()), 1e-9);
		// Price per liter is price ÷ liters: 1.2 before means a price of 12 over 10 liters, so 8
		// liters give 12 ÷ 8 = 1.5.
		field(loads, 2).storeValue(host, first, 8.0);
		assertEquals(1.5, number(loads, 5, first), 1e-9);
		// With no liters the price per liter is empty, not a division by zero.
		field(loads, 2).storeValue(host, first, null);
		assertNull(number(loads, 5, first));
	}

	/** A plan of one form whose last field is calculated; fields holds the form's fields in order. */
	private abstract class Form extends PlanBuilder {
		/**
		 * Both are set in initialize, so they are null until the plan is built.
		 */
		Project form;
		Element record;

		Form() {
			super(host, binder.getRegistry());
		}

		@Override
		protected void initialize() {
			form = addProject(DistanceSeeder.MILEAGE);
			fields();
			// The cache is released after the fields are added and before the record is created.
			releaseCache();
			record = getEngine().createElement(getContext(), form.getKey());
		}

		abstract void fields();

		/**
		 * The values go into fields 0 to n − 1 and field n is read, so the calculated field must
		 * directly follow the stored ones.
		 */
		Object value(Object... values) {
			build(this);
			for (int i = 0; i < values.length; i++) {
				field(form, i).storeValue(host, record, values[i]);
			}
			return field(form, values.length).getValue2(host, record);
		}
	}

	@Test
	public void aDayDifferenceCountsTheDaysFromTheFirstDateToTheSecond() {
		Form days = new Form() {
			@Override
			void fields() {
				// Dates are kept to the day, matching the DAY precision of the stored dates.
				AbstractPrimitiveView<?> begin = addDateTime(ReminderPreset.DAY);
				AbstractPrimitiveView<?> end = addDateTime(ReminderPreset.DAY);
				GaugeElement count = addNumber(UnitType.QUANTITY);
				count.enableFormula();
				DayFunction difference = new DayFunction(count.getChangeListener().getContext());
				count.getChangeListener().setNext(difference);
				// as the samples pair them: the end as from, the beginning as to
				createJoin(difference.getFrom(), end);
				createJoin(difference.getTo(), begin);
			}
		};
		long march1 = 1709251200000L; // 2024-03-01 00:00 UTC
		assertEquals(10.0, (Double) days.value(new PrecisionDate(march1, DateField2.DAY),
				new PrecisionDate(march1 + DateMath.daysToMillis(10), DateField2.DAY)), 1e-9);
	}

	@Test
	public void aConcatenationJoinsTheTextsOfItsTerms() {
		Form names = new Form() {
			@Override
			void fields() {
				TextItem first = addText(FieldType.NAME);
				TextItem last = addText(FieldType.TITLE);
				TextItem full = addText(FieldType.DESCRIPTION);
				full.enableFormula();
				// Three items in order: the first name, a constant space and the last name, giving
				// "Ada Lovelace".
				ConcatenationField joined = new ConcatenationField(full.getChangeListener().getContext());
				full.getChangeListener().setNext(joined);
				createJoin(joined.addItem(), first);
				addStringConstant(joined.addItem(), " ");
				createJoin(joined.addItem(), last);
			}
		};
		assertEquals("Ada Lovelace", names.value("Ada", "Lovelace"));
	}

	/** Two numbers, and in a third field a formula of them: a + b × 2 − a ÷ b, or round(a ÷ b × 100). */
	private Double compute(boolean percent, Double a, Double b) {
		return (Double) new Form() {
			@Override
			void fields() {
				AbstractPrimitiveView<?> first = addNumber(UnitType.QUANTITY);
				AbstractPrimitiveView<?> second = addNumber(UnitType.QUANTITY);
				GaugeElement result = addNumber(UnitType.QUANTITY);
				// Four decimals keep a result such as 13.25 from being cut to a whole number.
				result.setPrecision(4);
				result.enableFormula();
				SumOperation sum = createSum(result.getChangeListener());
				if (percent) {
					// In the percent form the whole sum is one rounded term whose argument is a
					// second sum: a ÷ b × 100. For 2 and 3 this is 66.67, rounded to 67; for b = 0
					// the result is null.
					RoundFunction rounded = createRound(sum.newTerm());
					sum = createSum(rounded.getDividendArgument());
					createJoin(sum.newTerm(), first);
					createJoin(sum.newDivisionTerm(), second);
					// The multiplication applies to the term before it, so 7 + 4 × 2 − 7 ÷ 4 = 7 +
					// 8 − 1.75 = 13.25 keeps the usual precedence.
					addDoubleConstant(sum.newMultiplicationTerm(), 100.0);
				} else {
					createJoin(sum.newTerm(), first);
					createJoin(sum.newAdditionTerm(), second);
					addDoubleConstant(sum.newMultiplicationTerm(), 2.0);
					createJoin(sum.newSubtractionTerm(), first);
					createJoin(sum.newDivisionTerm(), second);
				}
			}
		}.value(a, b);
	}

	@Test
	public void formulasKeepPrecedenceRoundAndGiveNothingForADivisionByZero() {
		assertEquals(7 + 4 * 2 - 7 / 4.0, compute(false, 7.0, 4.0), 1e-9);
		assertEquals(67.0, compute(true, 2.0, 3.0), 1e-9);
		assertNull(compute(true, 2.0, 0.0));
	}

	/** price, quantity, and: if quantity > 10 then price − 10% else price. */
	private Double discounted(Double price, Double quantity) {
		return (Double) new Form() {
			@Override
			void fields() {
				AbstractPrimitiveView<?> unit = addNumber(UnitType.QUANTITY);
				AbstractPrimitiveView<?> count = addNumber(UnitType.QUANTITY);
				GaugeElement result = addNumber(UnitType.QUANTITY);
				result.setPrecision(4);
				result.enableFormula();
				// The condition is quantity > 10: 12 takes the true branch, 20 − 10% = 18, while
				// 10 is not greater and gives the plain price 20.
				ConditionalNode bulk = createConditional(result.getChangeListener());
				app.query.operators.ComparisonFilter more = createCompareOperator(bulk.getConditionNode(), Comparison.GREATER);
				createJoin(more.getLeft(), count);
				addDoubleConstant(more.getRight(), 10.0);
				DecreaseOperation less = createDecrease(bulk.getTrueNode());
				createJoin(less.getValue(), unit);
				addDoubleConstant(less.getPercentage(), 10.0);
				createJoin(bulk.getFalseNode(), unit);
			}
		}.value(price, quantity);
	}

	@Test
	public void aConditionChoosesItsBranchByAComparisonAndADecreaseTakesItsPercentageOff() {
		assertEquals(18.0, discounted(20.0, 12.0), 1e-9);
		assertEquals(20.0, discounted(20.0, 10.0), 1e-9);
	}

	@Test
	public void aRandomNumbersPlanHoldsTheFieldItsMaximumReads() throws Exception {
		// A one-element array lets the anonymous Form hand the result field back to the test.
		GaugeElement[] result = new GaugeElement[1];
		Form random = new Form() {
			@Override
			void fields() {
				AbstractPrimitiveView<?> limit = addNumber(UnitType.QUANTITY);
				result[0] = addNumber(UnitType.QUANTITY);
				result[0].enableFormula();
				RandomFunction rnd = new RandomFunction(result[0].getChangeListener().getContext());
				result[0].getChangeListener().setNext(rnd);
				try {
					// The maximum argument is a private field of RandomFunction, so it is reached
					// by reflection to join it to the limit field.
					Field maximum = RandomFunction.class.getDeclaredField("maximumArgument");
					maximum.setAccessible(true);
					createJoin((QueryStep) maximum.get(rnd), limit);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		};
		build(random);
		List<PlanNode> plan = new ArrayList<>();
		// The node built for the result field's dependency collects its plan into the list: the
		// random function and the limit field below it, two nodes.
		result[0].getChangeListener().createNode(host, result[0].createDependency(random.form)).collect(plan);
		// the random number and, below it, the field its maximum reads
		assertEquals(2, plan.size());
	}
}
