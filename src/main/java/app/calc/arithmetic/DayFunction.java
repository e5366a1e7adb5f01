/*
 * Specializes the shared date-range function to whole days: the static block derives both the
 * output title and the identifier from DateField2.DAY, and the constructor passes that same unit
 * to the parent.
 */
package app.calc.arithmetic;

import app.calendar.DateField2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.text.phrase.Text;

public class DayFunction extends DateRangeFunction {
    public static final Text resultType;
    public static final Identifier dayKey;

    static {
        final DateField2 durationType = DateField2.DAY;
        resultType = unitTitle(durationType);
        dayKey = pluralUnitName(durationType);
    }

    public DayFunction(PageContext frame) {
        super(dayKey, frame, DateField2.DAY);
    }

    @Override
    public Text getOutputKey() {
        return resultType;
    }
}
