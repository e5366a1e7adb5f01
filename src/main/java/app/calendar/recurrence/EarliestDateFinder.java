/*
 * Tracks the earliest date passed to addDate, storing it in the inherited value field.
 */
package app.calendar.recurrence;

import app.calendar.PrecisionDate;
import app.entities.EntityView;

/**
 * Keeps the earliest of the dates it is given.
 */
public class EarliestDateFinder extends DateValueHolder {

    public EarliestDateFinder(final EntityView entityView) {
        super(entityView, true);
    }

    @Override
    protected void addDate(final PrecisionDate date) {
        // The first date is kept; a later one replaces it only if strictly earlier, so ties keep
        // the first.
        if (this.value == null)
            this.value = date;
        else if (date.before(this.value))
            this.value = date;

    }

}
