/*
 * A date-range calculation fixed to the month unit. Its title and identifier come from
 * DateField2.MONTH through inherited helpers. The title is returned as the output key, and the
 * same unit is passed to the superclass.
 */
package app.calc.arithmetic;

import app.calendar.DateField2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.text.phrase.Text;

/**
 * Date function for the month unit.
 */
public class MonthFunction extends DateRangeFunction {
    public static final Text monthType = unitTitle(DateField2.MONTH);
    /**
     * Identifier derived from the unit and handed to the superclass constructor.
     */
    public static final Identifier monthKey = pluralUnitName(DateField2.MONTH);

    public MonthFunction(PageContext context) {
        super(monthKey, context, DateField2.MONTH);
    }

    // ------------------------------------------------------------------------------------------------------
    // Text descriptions
    // ------------------------------------------------------------------------------------------------------

    @Override
    public Text getOutputKey() {
        return monthType;
    }
}
