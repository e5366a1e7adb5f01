/*
 * Sets up a purchase schema in which shops and products each list purchases. Every purchase
 * records a day, a quantity, a price and a read-only total computed from those last two. Both
 * value fields point at the purchase project, which is why it is created before shop and product
 * get their fields. Only the product's value field is kept, for the final attachField call.
 */
package app.demo.seed;

import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.form.field.FieldType;
import app.i18n.labels.ProductTerms;
import app.i18n.labels.ShopNoun;
import app.query.plan.PlanBuilder;

public class QuantityScenario extends PlanBuilder {

    public QuantityScenario(Context2 context, EntityManager manager) {

        super(context, manager);

    }

    @Override
    protected void initialize() {

        Project shop = createProject(ShopNoun.INSTANCE);
        Project product = createProject(ProductTerms.instance);
        Project purchase = createProject(FieldDefinitions.quote);

        setPlan(shop);

        FieldType nameType = FieldType.NAME;
        addField(nameType);
        attachValueField(purchase);

        setPlan(product);

        addField(nameType);
        ValueField productPurchases = attachValueField(purchase);

        setPlan(purchase);
        purchase.setMissingRule(MissingRule.ONE_MISSING);

        CalendarRecurrenceField date = (CalendarRecurrenceField) addField(ReminderPreset.DAY_NOW);

        GaugeElement quantity = (GaugeElement) addField(UnitType.QUANTITY).setFormPolicy();
        // Ties the constant 1.0 to quantity's change listener through addDoubleConstant.
        addDoubleConstant(quantity.getChangeListener(), 1.0);
        quantity.setPrecision(2);

        FormElement price = (GaugeElement) addField(UnitType.CURRENCY).setFormPolicy();
        price.setWarnPolicy();

        GaugeElement total = createGaugeElement(FieldDefinitions.price, 2);
        total.asBold();
        total.setReadOnly();

        // total is fed by totalSum, which has one term joined to price and one multiplication term
        // joined to quantity. Both fields must already exist before these joins are made.
        SumOperation totalSum = createSum(total.getChangeListener());

        createJoin(totalSum.newTerm(), price);
        createJoin(totalSum.newMultiplicationTerm(), quantity);

        purchase.attachField(getContext(), null, productPurchases.getOwner2());

    }

}
