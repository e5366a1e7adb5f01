/*
 * Binds the generic date-range function to the year unit, taking its key and title from the unit
 * helpers so they stay consistent.
 */
package app.calc.arithmetic;

import app.calendar.DateField2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.text.phrase.Text;

public class YearFunction extends DateRangeFunction {
    public static final Text resultType = unitTitle(DateField2.YEAR);
    public static final Identifier yearKey = pluralUnitName(DateField2.YEAR);
    public YearFunction(PageContext context) {
        super(yearKey, context, DateField2.YEAR);
    }

    @Override
    public Text getOutputKey() {
        return resultType;
    }
}
