/*
 * Maps each kind of numeric field to the way its form element is set up. For quantity, size,
 * distance, weight, currency, rating, volume, percentage, plain integer or auto-increment,
 * createOperator takes the gauge element from the view's presenter, sets its precision and bounds,
 * and usually attaches a unit with a type and symbol. Metric symbols are the defaults. Only an
 * en_US locale, compared case-insensitively, switches them to imperial ones. A null context makes
 * most constants return early, so with no context they stop at the default settings. getDecimals
 * reports the same precision that createOperator sets, for callers that need it without building
 * an element.
 */
package app.calc.number;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.calc.arithmetic.OperatorFunction;
import app.filter.core.QueryStep;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.option.ExpressionMode;
import app.grid.cell.AbstractFieldCalculation;
import app.i18n.labels.CurrencyTerm;
import app.i18n.labels.DistanceWords;
import app.i18n.labels.FeminineRatingNoun;
import app.i18n.labels.NumberTranslations;
import app.i18n.labels.PercentLabel;
import app.i18n.labels.QuantityTerms;
import app.i18n.labels.SizeTerms;
import app.i18n.labels.VolumeTerm;
import app.i18n.labels.WeightNoun;
import app.calc.arithmetic.SumOperation;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.text2.StringUtils;
import app.text.phrase.Phrases;
import app.units.Unit;

import java.util.Collections;
import java.util.Map;

/**
 * Category of a measuring unit, with its default symbol, precision and icon.
 *
 */
public enum UnitType implements OperatorProvider {
	QUANTITY {
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			// The element belongs to the view's presenter and is changed in place, so the element
			// returned is that same object.
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(0);
			number.setMinimumValue(0.0);
			if (context == null) return number;
			// The fully qualified name is needed because this enum is also called UnitType.
			number.getMeasureDefinition().newUnit().setType(app.units.UnitType.QUANTITY);
			return number;
		}

		@Override
		public Noun getName() {
			return QuantityTerms.INSTANCE;
		}
		
		@Override
		public int getDecimals(Context2 context) {
			return 0;
		}
	},
	
	SIZE {
		@Override
		public Icon2 getIcon() {
			return Icon2.RULER;
		}
		@Override
		public Noun getName() {
			return SizeTerms.INSTANCE;
		}
		
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(0);
			number.setMinimumValue(0.0);
			// The unit is created before the null-context check, so the element keeps a metric
			// symbol even when there is no context.
			Unit our = number.getMeasureDefinition().newUnit();
			our.setType(app.units.UnitType.SIZE);
			our.setSymbol("cm");
			if (context == null) return number;
			// An exact locale match is required. A locale of en_GB or en keeps "cm".
			if (StringUtils.equalsIgnoreCaseNullSafe(context.getLocale(), "en_US")) {
				our.setSymbol("in");
			}
			return number;
		}
		
		@Override
		public int getDecimals(Context2 context) {
			return 0;
		}
	},
	DISTANCE {
		@Override
		public Icon2 getIcon() {
			return Icon2.ROAD;
		}
		@Override
		public Noun getName() {
			return DistanceWords.INSTANCE;
		}
		
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(0);
			number.setMinimumValue(0.0);
			Unit our = number.getMeasureDefinition().newUnit();
			our.setType(app.units.UnitType.SIZE);
			our.setSymbol("");
			if (context == null) return number;
			if (StringUtils.equalsIgnoreCaseNullSafe(context.getLocale(), "en_US")) {
				our.setSymbol("mi");
			}
			return number;
		}
		
		@Override
		public int getDecimals(Context2 context) {
			return 0;
		}
	},
	WEIGHT {
		@Override
		public Icon2 getIcon() {
			return Icon2.WEIGHT;
		}
		@Override
		public Noun getName() {
			return WeightNoun.INSTANCE;
		}
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(2);
			number.setMinimumValue(0.0);
			Unit our = number.getMeasureDefinition().newUnit();
			our.setType(app.units.UnitType.WEIGHT);
			our.setSymbol("kg");
			if (context == null) return number;
			if (StringUtils.equalsIgnoreCaseNullSafe(context.getLocale(), "en_US")) {
				our.setSymbol("lb");
			}
			return number;
		}
		
		@Override
		public int getDecimals(Context2 context) {
			return 2;
		}		
	},
	CURRENCY {
		@Override
		public Icon2 getIcon() {
			return Icon2.MONEY;
		}
		@Override
		public Noun getName() {
			return CurrencyTerm.INSTANCE;
		}
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			// With no context the element is returned untouched: no precision and no unit.
			if (context == null) return number;
			number.setPrecision(context.getCurrency().fractionDigits(context.getLocale()));
			Unit our = number.getMeasureDefinition().newUnit();
			our.setType(app.units.UnitType.CURRENCY);
			our.setSymbol("$");
			// "$" is kept only when the locale is null or empty. Otherwise the currency's own
			// symbol for that locale replaces it.
			if (StringUtils.isNullOrEmpty(context.getLocale())) return number;
			our.setSymbol(context.getCurrency().symbolOf(context.getLocale()));
			return number;
		}
		@Override
		public int getDecimals(Context2 context) {
			// Reads the context with no null check, so unlike the other constants this one needs a
			// non-null context.
			return context.getCurrency().fractionDigits(context.getLocale());
		}		
	},
	RATING {
		@Override
		public Icon2 getIcon() {
			return Icon2.STAR;
		}
		@Override
		public Noun getName() {
			return FeminineRatingNoun.DESCRIPTOR;
		}
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			// With a null context the 1–5 range and slider style are not applied.
			if (context == null) return number;
			number.setPrecision(0);
			number.setMinimumValue(1.0);
			number.setMaximumValue(5.0);
			number.withSliderStyle(ExpressionMode.NORMAL);
			return number;
		}
		@Override
		public int getDecimals(Context2 context) {
			return 0;
		}
	},
	VOLUME {
		@Override
		public Icon2 getIcon() {
			return Icon2.POTION;
		}
		@Override
		public Noun getName() {
			return VolumeTerm.INSTANCE;
		}
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(2);
			number.setMinimumValue(0.0);
			Unit our = number.getMeasureDefinition().newUnit();
			our.setType(app.units.UnitType.VOLUME);
			our.setSymbol("l");
			if (context == null) return number;
			if (StringUtils.equalsIgnoreCaseNullSafe(context.getLocale(), "en_US")) {
				our.setSymbol("gal");
			}
			return number;
		}
		@Override
		public int getDecimals(Context2 context) {
			return 2;
		}
	},
	PERCENTAGE {
		@Override
		public Icon2 getIcon() {
			return Icon2.PERCENTAGE;
		}
		@Override
		public Noun getName() {
			return PercentLabel.INSTANCE;
		}
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(1);
			Unit our = number.getMeasureDefinition().newUnit();
			our.setType(app.units.UnitType.FREQUENCY);
			our.setSymbol("%");
			return number;
		}
		@Override
		public int getDecimals(Context2 context) {
			return 1;
		}
	},
	NUMBER_WITH_NO_DIGIT {
		@Override
		public Noun getName() {
			return NumberTranslations.INSTANCE;
		}
		@Override
		public GaugeElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(0);
			return number;
		}
		@Override
		public int getDecimals(Context2 context) {
			return 0;
		}
		@Override
		public boolean isApplicable(Context2 context, Project table) {
			return false;
		}
	},
	AUTO_INCREMENT {
		@Override
		public Noun getName() {
			// Builds a new Noun on each call, where the other constants return a shared instance.
			return new Noun(Phrases.identity(FieldDefinitions.counter));
		}
		@Override
		public FormElement createOperator(Context2 context, EntityView it, Project table, PlanBuilder query) {
			GaugeElement number = it.getPresenter().getOwnerPage();
			number.setPrecision(0);
			number.setMinimumValue(0.0);
			number.withoutFormat();
			number.setAtCreation();
			// value = max(existing values) + 1
			SumOperation sum = query.createSum(number.getChangeListener());
			QueryStep max = sum.newTerm();
			OperatorFunction expr = query.createMaximum(max);
			// Limits the maximum to this table's entities as seen through this element's field.
			query.createEntityFilter(expr.addItem(), table, number);
			QueryStep add = sum.newAdditionTerm();
			// Example: if the existing values are 3 and 7, the maximum is 7 and the new value is 7
			// + 1 = 8.
			query.addDoubleConstant(add, 1.0);
			return number;
		}
		@Override
		public int getDecimals(Context2 context) {
			return 0;
		}
	};
	
	@Override
	public Map<AbstractFieldCalculation, Integer> getTypeMap(Project table) {
		// A single entry: the binder's number field type with weight 1.
		return Collections.singletonMap(table.getManager().getNumberType(), 1);
	}
		
	@Override
	public Icon2 getIcon() {
		// QUANTITY, NUMBER_WITH_NO_DIGIT and AUTO_INCREMENT keep this null icon, and every other
		// constant overrides it.
		return null;
	}
	
	@Override
	public boolean isApplicable(Context2 context, Project table) {
		return true;
	}
	
	/**
	 * Each constant returns the same precision that its createOperator sets: 0, 1 or 2, or the
	 * currency's fraction digits for CURRENCY.
	 */
	public abstract int getDecimals(Context2 context);

}
