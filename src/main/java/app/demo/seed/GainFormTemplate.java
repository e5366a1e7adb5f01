/*
 * Seeds a holdings example in which an equity plan's current total and gain are computed from
 * linked quotes. initialize creates the equity and quote plans, adds input and computed fields,
 * and wires two sum operations into the change listeners of the computed fields. Then, only when
 * an engine is available, it stores one equity item and five dated quotes linked to it.
 */
package app.demo.seed;

import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.DateMath;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.i18n.labels.EquityFundTerms;
import app.i18n.labels.QuotationWord;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.stats.spec.Statistic;
import app.text.phrase.Phrases;
import app.fields.FieldDefinitions;

/**
 * List of gains.
 */
public class GainFormTemplate extends PlanBuilder {

    /**
     * Label of the computed gain field; public and static so other code can reuse the same noun.
     */
    public static final Noun GAIN = new Noun("gain", "gain", Gender.MASCULINE);

    public GainFormTemplate(Context2 context, EntityManager entityManager) {
        super(context, entityManager);
    }
    
    @Override
    protected void initialize() {
        Project equity = initPlanFromName(EquityFundTerms.INSTANCE);
        Project quote = initPlanFromName(QuotationWord.INSTANCE);
        setPlan(equity);
        TextItem nameField = (TextItem) createDefault(FieldType.NAME);
        GaugeElement valueField = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.current(FieldDefinitions.total)));
        GaugeElement gainField = (GaugeElement) buildNode(UnitType.CURRENCY, GAIN);
        // count and initial value are committed and activated as plain inputs, while the current
        // total and gain are left to the sum operations below.
        GaugeElement countField = (GaugeElement) createDefault(UnitType.QUANTITY).commit().activate();
        GaugeElement initialValueField = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.initial(FieldDefinitions.value))).commit().activate();
        ValueField quoteLink = copyNodeSingleDelete(quote);
        quoteLink.clearValues();
        setPlan(quote);
        CalendarRecurrenceField quoteDate = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW);
        GaugeElement quoteField = (GaugeElement) buildNode(UnitType.CURRENCY, FieldDefinitions.value);
        // The current total is computed, so it cannot be edited. It is the quote value reached
        // through quoteLink multiplied by count. For example, a quote of 24 with a count of 100
        // gives 2400.
        valueField.setReadOnly();
        // setup value
        SumOperation operation = createSum(valueField.getChangeListener());
        // The quote is read from the linked quote items through quoteLink, and the join sets the
        // index and order used to select it.
        createJoin(operation.newTerm(), quoteLink, quoteField).getPattern().get(0).getSubFilter().setLimit(1, false);
        createJoin(operation.newMultiplicationTerm(), countField);
        // Gain is computed too: its sum takes the current total as a term, the initial value as a
        // subtraction term and count as a multiplication term.
        gainField.setReadOnly();
        // setup balance
        operation = createSum(gainField.getChangeListener());
        createJoin(operation.newTerm(), valueField);
        createJoin(operation.newSubtractionTerm(), initialValueField);
        createJoin(operation.newMultiplicationTerm(), countField);
        gainField.addStatistic(Statistic.TOTAL);
        releaseCache();
        // Without an engine only the schema is built, and no sample items are stored.
        if (getEngine() == null)
            return;
        // add entity instance and values
        Element equityItem = getEngine().createElement(getContext(), equity.getKey());
        nameField.storeValue(getContext(), equityItem, "Maxim");
        countField.storeValue(getContext(), equityItem, 100d);
        initialValueField.storeValue(getContext(), equityItem, 20d);
        // Quote dates are offsets from the context clock's current time.
        long time = getContext().getClock().now().getTime();
        for (int i = 0; i < 5; i++) {
            Element quoteInstance = getEngine().createElement(getContext(), quote.getKey());
            quoteLink.addLink(getContext(), equityItem, quoteInstance);
            // Quote i is dated i*30-150 days from now at second precision and valued 20+i: i=0
            // gives 20 at 150 days back, and i=4 gives 24 at 30 days back.
            quoteDate.storeValue(getContext(), quoteInstance, new PrecisionDate(time + DateMath.daysToMillis(i*30-150), DateField2.SECOND));
            quoteField.storeValue(getContext(), quoteInstance, i + 20d);
        }
    }
}
