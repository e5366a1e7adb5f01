/*
 * Builds a timesheet model of three plans (worker, period and work) and, when an engine is
 * present, fills it with demo rows. Each plan is linked to the next by a relation created while
 * the earlier plan is current. setPlan picks which plan later field calls add fields to, so the
 * order of steps matters. The computed fields are trees of sum, round, range and conditional nodes
 * whose inputs are joined to other fields. Without an engine the method stops once the structure
 * is defined.
 */
package app.demo.seed;

import app.calc.arithmetic.DateRangeFunction;
import app.calc.arithmetic.RoundFunction;
import app.calc.arithmetic.RoundMode;
import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.DateField;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import criteria.DateRangeCriteria;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.filter.core.ConditionalNode;
import app.grid.cell.AbstractPrimitiveView;
import app.i18n.labels.BeginWords;
import app.i18n.labels.EndLabels;
import app.i18n.labels.HourPriceCategory;
import app.i18n.labels.PeriodLabels;
import app.i18n.labels.SalaryTerm;
import app.i18n.labels.TotalTerms;
import app.i18n.core.fields.labels.AmountLabel;
import app.i18n.labels.WorkNames;
import app.i18n.labels.WorkerTerms;
import app.i18n.labels.DurationTerm;
import app.layout.filter.AbstractItemNode;
import app.numeric.measures.GaugeChart;
import app.query.operators.DayOfWeekFilter;
import app.query.plan.PlanBuilder;
import app.text.phrase.PatternText;
import app.enumeration.field.SelectionField;

import java.util.Date;

/**
 * A Demo object to illustrate a work schedule with computed durations and wages
 */
public class ActivityScheduleSetup
        extends PlanBuilder {
    /**
     * Create an instance of the builder
     *
     * @param context the context
     * @param engine  the data engine
     */
    public ActivityScheduleSetup(Context2 context, EntityManager engine) {
        // A null engine is allowed: initialize then defines every plan and field but seeds no
        // rows.
        super(context, engine);
    }

    /**
     * initialize
     */

    @Override
    protected void initialize() {
        // worker table
        Project workerPlan = initPlanFromName(WorkerTerms.INSTANCE);
        // All three plans exist before any setPlan call, so copyNodeSingleDelete can point at the
        // period and work plans while the earlier plan is still current.
        Project periodPlan = initPlanFromName(SalaryTerm.INSTANCE);
        Project workPlan = initPlanFromName(WorkNames.INSTANCE);
        // header
        setPlan(workerPlan);
        // title
        SelectionField title = ContactFormTemplate.createTitleOptions(this);
        // first name
        AbstractPrimitiveView firstName = ContactFormTemplate.createFirstNameField(this);
        // last name
        AbstractPrimitiveView lastName = ContactFormTemplate.createUppercaseField(this);

        // relation
        ValueField periodRelation = copyNodeSingleDelete(periodPlan);
        // period table definition
        setPlan(periodPlan);
        // occurrenceDate
        CalendarRecurrenceField occurrenceDate = (CalendarRecurrenceField) buildField(
                ReminderPreset.DAY_NOW, PeriodLabels.type);
        // The field keeps month precision, while the value seeded later is built with day
        // precision.
        occurrenceDate.withPrecision(DateField2.MONTH);
        occurrenceDate.setOptional();
        // relation
        periodRelation.getOwner2().setOptional();
        // hour salary
        GaugeElement hourPrice = (GaugeElement) buildField(
                UnitType.CURRENCY, HourPriceCategory.INSTANCE);
        hourPrice.configure();
        hourPrice.setAtCreation();
        // The constant 10 is attached to the hourly price, just as 60 and 2 feed the division and
        // multiplication terms below; the work amount reads this price back across the work
        // relation.
        addDoubleConstant(hourPrice.getChangeListener(), 10d);
        // total
        GaugeElement periodTotal = (GaugeElement) buildField(
                UnitType.CURRENCY, TotalTerms.INSTANCE);

        // This relation is created while the period plan is current, so it ties a period to its
        // work entries; the wage terms and the period total both reach across it.
        ValueField workRelation = copyNodeSingleDelete(workPlan);
        // work table definition
        setPlan(workPlan);
        // begin
        CalendarRecurrenceField begin = (CalendarRecurrenceField) buildField(
                ReminderPreset.TIME, BeginWords.INSTANCE)
                .setMultiSelect();
        begin.withPrecision(DateField2.MINUTE);
        // end
        CalendarRecurrenceField end = (CalendarRecurrenceField) buildField(
                ReminderPreset.TIME, EndLabels.descriptor)
                .configure();
        end.withPrecision(DateField2.MINUTE);
        addRangeBounds(begin, end);
        // duration
        GaugeChart duration = createGaugeChart(DurationTerm.INSTANCE);
        duration.setVisibleAlways();
        duration.setPrecision(DateField2.MINUTE);
        duration.setReadOnly();
        // Duration is a date range whose from side is joined to end and whose to side is joined to
        // begin, the same end-then-begin order the amount's minute function uses.
        DateRangeCriteria workingInterval = createDateRange(
                duration.getChangeListener());
        createJoin(workingInterval.getFrom(), end);
        createJoin(workingInterval.getTo(), begin);
        // words
        GaugeElement words = (GaugeElement) buildField(
                UnitType.CURRENCY, AmountLabel.instance).configure();
        // The group key needs the context's formatter and locale, so it is skipped when the
        // builder has no context.
        if (getContext() != null) {
            setGroupKey(words, new PatternText("$1 counts double", "$1 compte double", getContext().getFormatter().getFormatFor(getContext().getLocale(), 6)));
        }
        words.setReadOnly();
        // The amount is a sum whose first term is a ceiling-rounded value. That value's dividend
        // is another sum of the minutes between begin and end with 60 as its division term. For
        // 8:30 to 17:25 this gives 535 minutes, and 535 / 60 is about 8.92, which rounds up to 9
        // if the rounding step is one.
        SumOperation wordSum = createSum(words.getChangeListener());
        RoundFunction rounded = createRound(wordSum.newTerm());
        rounded.setRoundingMode(RoundMode.CEIL);
        SumOperation hourNumber = createSum(rounded.getDividendArgument());
        DateRangeFunction range = createMinuteFunction(hourNumber.newTerm());
        createJoin(range.getFrom(), end);
        createJoin(range.getTo(), begin);
        addDoubleConstant(hourNumber.newDivisionTerm(), 60d);
        // word double amount
        ConditionalNode wordEvaluation = createConditional(
                wordSum.newMultiplicationTerm());
        // The multiplication term is a conditional that tests begin's date against the day
        // numbered 6. On its true branch it takes the period's hourly price times 2; on its false
        // branch it takes that price unchanged. With a price of 10 and 9 rounded hours, this gives
        // 180 on the flagged day and 90 otherwise.
        DayOfWeekFilter weekdayCondition = createDayOfWeekFilter(
                wordEvaluation.getConditionNode());
        createJoin(weekdayCondition.getDate(), begin);
        weekdayCondition.setDay(6, true);
        SumOperation doubleTariff = createSum(wordEvaluation.getTrueNode());
        createJoin(doubleTariff.newTerm(), workRelation.getOwner2(), hourPrice);
        addDoubleConstant(doubleTariff.newMultiplicationTerm(), 2d);
        createJoin(wordEvaluation.getFalseNode(), workRelation.getOwner2(), hourPrice);
        // total
        periodTotal.setReadOnly();
        // The period total is read-only and sums the amount across the work relation, so all ten
        // seeded work entries feed one period total.
        SumOperation totalEvaluation = createSum(periodTotal.getChangeListener());
        createJoin(totalEvaluation.newTerm(), workRelation, words);
        // params
        workPlan.getSortModel().sortByColumnItem(getContext(), 0, 1);

        // releaseCache runs after the structure is complete and before the engine check, so it
        // runs even when no rows are seeded.
        releaseCache();

        if (getEngine() == null) {
            return;
        }

        // date values
        Date now = getContext().getFormatter().getNow();
        // Start is 31 days before now, then moved to day 1 of its month, so the seed begins on the
        // first of the month that contains the date 31 days back.
        Date start = new Date(now.getTime() - DateMath.daysToMillis(31));
        getContext().getFormatter().setField(start,
                DateField.DAY_OF_MONTH, 1);
        // The value is taken after setField, so every work day is offset from the adjusted
        // first-of-month start.
        long startTimeMillis = start.getTime();
        // john doe
        AbstractItemNode johnDoe = getEngine().createElement(getContext(), workerPlan.getKey());
        title.selectItemById(getContext(), johnDoe, 1L);
        // attributes
        firstName.storeValue(getContext(), johnDoe, "john");
        lastName.storeValue(getContext(), johnDoe, "doe");
        // john doe period
        AbstractItemNode johnDoePeriod = getEngine().createElement(getContext(), periodPlan.getKey());
        PrecisionDate startDate = new PrecisionDate(start, DateField2.DAY);
        occurrenceDate.storeValue(getContext(), johnDoePeriod, startDate);
        // The worker-to-period relation links the new period to the worker.
        periodRelation.addLink(getContext(), johnDoe, johnDoePeriod);
        // work days
        for (int i = 0; i < 10; i++) {
            AbstractItemNode work = getEngine().createElement(getContext(), workPlan.getKey());
            workRelation.addLink(getContext(), johnDoePeriod, work);

            // Day i starts i days after start. Begin and end come from the same millisecond value
            // and then differ only in the hour and minute fields set below.
            long beginMillis = startTimeMillis + DateMath.daysToMillis(i);
            PrecisionDate beginDate = new PrecisionDate(beginMillis,
                    DateField2.MINUTE);
            getContext().getFormatter().setField(beginDate, DateField.HOUR_OF_DAY, 8);
            getContext().getFormatter().setField(beginDate, DateField.MINUTE, 30);
            begin.storeValue(getContext(), work, beginDate);
            long endMillis = DateMath.daysToMillis(i) + startTimeMillis;
            PrecisionDate endDate = new PrecisionDate(endMillis,
                    DateField2.MINUTE);
            getContext().getFormatter().setField(endDate, DateField.HOUR_OF_DAY, 17);
            // The end minute is 25 + i, so days 0 to 9 end between 17:25 and 17:34 and durations
            // run from 535 to 544 minutes. Day 5 gives exactly 540, or 9 hours. From day 6 on, 541
            // / 60 and above round up to 10.
            getContext().getFormatter().setField(endDate, DateField.MINUTE,
                    25 + i);
            end.storeValue(getContext(), work, endDate);
        }
    }
}
