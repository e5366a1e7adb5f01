/*
 * Declares one event plan with a day-precision start date and a currency amount shown as a range
 * gauge. When an engine exists, it seeds 99 events dated on consecutive days from now, with
 * amounts 1 through 99.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.form.option.GaugeStyle;
import app.layout.filter.Element;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.core.Context2;
import app.i18n.labels.EventWord;
import app.i18n.core.fields.labels.AmountLabel;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;

/**
 * A plan with 99 items, each dated one day after the previous one.
 */
public class DailySeriesSample extends PlanBuilder {

    public DailySeriesSample ( Context2 context, EntityManager database ) {
        super( context, database );
    }

    @Override
    protected void initialize() {
        Project events = createProject(EventWord.INSTANCE);

        setPlan(events);

        // A sample project with some fields:

        var startTime = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY).build();
        var amount     = (GaugeElement) createTyped(UnitType.CURRENCY, AmountLabel.instance);
        amount.withGaugeStyle(GaugeStyle.RANGE);

        // Here the engine check comes before releaseCache, so with no engine the method returns
        // without calling it.
        if (getEngine() == null) return;

        releaseCache();

        // 99 items:

        int DAY_COUNT = 99;
        var eventRef = new Element[DAY_COUNT];
        // A single Date from the clock is advanced by one day in place after each event is stored.
        // Event 0 gets today and 1.0; event 98 gets today + 98 days and 99.0.
        var date = getContext().getClock().now();
        var offset = 1d;
        for (var i = 0;  i < DAY_COUNT;  i++) {
            var event = getEngine().createElement(getContext(), events.getKey());

            startTime.storeValue(getContext(), event, new PrecisionDate(date, DateField2.DAY));

            amount.storeValue(getContext(), event, offset);

            eventRef[ i] = event;

            date.setTime(date.getTime() + DateMath.daysToMillis(1L));
            offset += 1d;
        }
    }
}
