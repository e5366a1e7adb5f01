/*
 * Models vehicles and their fuel loads, and wires computed fields for consumption per 100 km,
 * price per litre and price per 100 km. Seed data for one car and six loads follows. The schema
 * and formulas are built first. releaseCache is then called, and elements are created only when
 * getEngine returns an engine. Each load is attached to the car through the consumption child
 * link. The consumption formula takes the previous load's mileage from a date-ordered sort view
 * whose initial value comes from the car's distance.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.filter.core.OrderedSortView;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.enumeration.sort.ValueField;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calc.arithmetic.SumOperation;
import app.ui.bool.Comparison;
import app.query.operators.ComparisonFilter;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.grid.cell.AbstractPrimitiveView;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.ConsumptionCategory;
import app.i18n.labels.FuelFillTerm;
import app.i18n.labels.VehicleLabels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;
import app.layout.filter.Element;
import app.entities.EntityManager;
import app.editor.rules.Project;

import java.util.Date;

public class DistanceSeeder extends PlanBuilder {
    /**
     * This noun is public and is used as the label of the load mileage, as a computed-mileage
     * label on vehicles, and inside the price-per-100-km label.
     */
    public static final Noun MILEAGE = new Noun("mileage", "kilométrage", Noun.Gender.MASCULINE);

    public DistanceSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        Project vehicles = addProject(VehicleLabels.type);
        Project fuel_lods = addProject(FuelFillTerm.INSTANCE);

        setPlan(vehicles);
        TextItem vehicle = (TextItem) addText(FieldType.NAME);
        ValueField consumption = addChildLink(fuel_lods);
        // The distance stored on the car seeds the mileage baseline that the first load's
        // consumption is measured from.
        AbstractPrimitiveView distance = (GaugeElement) addNamedNumber(UnitType.DISTANCE, new Noun(Phrases.calculated(MILEAGE))).makeOptional();

        setPlan(fuel_lods);
        // fuel_loads
        AbstractPrimitiveView date_load = (CalendarRecurrenceField) addDateTime(ReminderPreset.TIME_NOW);
        AbstractPrimitiveView mileage_load = (GaugeElement) addNamedNumber(UnitType.DISTANCE, MILEAGE).makeOptional();
        AbstractPrimitiveView liter_loads = (GaugeElement) addNumber(UnitType.VOLUME).makeOptional();
        GaugeElement consumption_100km = (GaugeElement) addNamedNumber(UnitType.VOLUME, ConsumptionCategory.INSTANCE);
        // Units with the symbols 100, l and km are added to the three ratio fields' measure
        // definitions.
        consumption_100km.getMeasureDefinition().newUnit().setSymbol("100");
        AbstractPrimitiveView price_load = (GaugeElement) addNumber(UnitType.CURRENCY).makeOptional();
        GaugeElement price_liter = (GaugeElement) addNamedNumber(UnitType.CURRENCY, FieldDefinitions.price).makeOptional();
        price_liter.getMeasureDefinition().newUnit().setSymbol("l");

        GaugeElement price_100km = (GaugeElement) addNamedNumber(UnitType.CURRENCY, new Noun(Phrases.combined(MILEAGE, FieldDefinitions.price))).makeOptional();
        price_100km.getMeasureDefinition().newUnit().setSymbol("km");

        // previous load: the one with a lower mileage, ordered by date
        ComparisonFilter load_filter = createCompareOperator(createTypeEditor().getItems(), Comparison.LESS);
        createJoin(load_filter.getLeft(), mileage_load);
        createOrderedSortView(load_filter.getRight(), mileage_load).setOrderField(date_load);
        // Consumption per 100 km is liters / (mileage - previous mileage) * 100. For example, the
        // second load gives 10.1 / (1102 - 1000) * 100 ≈ 9.9.
        consumption_100km.enableFormula();
        SumOperation sum_of_100km = createSum(consumption_100km.getChangeListener());
        createJoin(sum_of_100km.newTerm(), liter_loads);
        SumOperation distance_difference = createSum(sum_of_100km.newDivisionTerm());
        createJoin(distance_difference.newTerm(), mileage_load);
        // The subtracted term is the mileage of the previous load, taken from loads ordered by
        // date.
        OrderedSortView sort_load = createOrderedSortView(distance_difference.newSubtractionTerm(), mileage_load);
        sort_load.setOrderField(date_load);
        // When a load has no earlier load, the initial value comes from the car's distance,
        // reached through the reverse end of the consumption link. With 900, the first load gives
        // 10.0 / (1000 - 900) * 100 = 10.
        createJoin(sort_load.getInitial(), consumption.getOpposite(), distance);
        addDoubleConstant(sum_of_100km.newMultiplicationTerm(), 100.0);

        // Price per litre is price / liters. For the first load this is 12.0 / 10.0 = 1.2.
        price_liter.enableFormula();
        SumOperation sum_of_price_liter = createSum(price_liter.getChangeListener());
        createJoin(sum_of_price_liter.newTerm(), price_load);
        createJoin(sum_of_price_liter.newDivisionTerm(), liter_loads);

        // Price per 100 km is the price per litre times the consumption. For the first load this
        // is 1.2 * 10 = 12.
        price_100km.enableFormula();
        SumOperation sum_of_price_100km = createSum(price_100km.getChangeListener());
        createJoin(sum_of_price_100km.newTerm(), price_liter);
        createJoin(sum_of_price_100km.newMultiplicationTerm(), consumption_100km);

        releaseCache();
        // The schema and formulas above are always defined. Only the demo elements below depend on
        // an engine being present.
        if (getEngine() == null) return;

        // vehicles
        Element voiture = getEngine().createElement(getContext(), vehicles.getKey());
        // The car's name is the localized text rendered for getResultType().
        vehicle.storeValue(getContext(), voiture, (new LocalizedText("car", "voiture")).render(getResultType()));
        distance.storeValue(getContext(),
                voiture,
                900.000);

        // fuel_loads
        Date date = getContext().getClock().now();
        // These three arrays are parallel and are indexed by the loop counter, so each must hold
        // at least six entries.
        double[] mileages = {1000.0, 1102.0, 1202.0, 1305.0, 1355.0, 1408.0};
        double[] liters = {10.0, 10.1, 10.2, 5.1, 5.2, 10.4};
        double[] prices = {12.0, 12.0, 12.0, 6.0, 6.0, 12.0};
        for (int i = 0; i < 6; i++) {
            Element load = getEngine().createElement(getContext(), fuel_lods.getKey());
            consumption.link(getContext(), voiture, load);
            // offset runs from -10 to -5. The first load is dated 10 days and 10 hours before now,
            // and the last one 5 days and 5 hours before now. Dates therefore rise with mileage,
            // which keeps the date-ordered previous-load lookup consistent.
            long offset = i - 10;
            date_load.storeValue(getContext(), load, new PrecisionDate(date.getTime() + DateMath.daysToMillis(offset) + DateMath.hoursToMillis(offset), DateField2.SECOND));
            mileage_load.storeValue(getContext(), load, mileages[i]);
            liter_loads.storeValue(getContext(), load, liters[i]);
            price_load.storeValue(getContext(), load, prices[i]);
        }
    }
}
