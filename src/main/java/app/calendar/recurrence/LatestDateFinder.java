/*
 * Tracks the latest date passed to addDate, storing it in the inherited value field.
 */
package app.calendar.recurrence;

import app.calendar.PrecisionDate;
import app.entities.EntityView;

/**
 * Keeps the latest of the dates it is given.
 */
public class LatestDateFinder extends DateValueHolder {

    public LatestDateFinder(final EntityView params) {
        super(params, true);
    }

    @Override
    protected void addDate(final PrecisionDate value) {
        // The first date is kept; a later one replaces it only if strictly later, so ties keep the
        // first.
        if (this.value == null)
            this.value = value;
        else if (value.after(this.value))
            this.value = value;

    }

}
