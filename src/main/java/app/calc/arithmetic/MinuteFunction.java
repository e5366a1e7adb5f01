/*
 * A date-range calculation fixed to the minute unit. Its title and identifier are derived from
 * DateField2.MINUTE by inherited helpers, and the title is what getOutputKey returns.
 */
package app.calc.arithmetic;

import app.calendar.DateField2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.text.phrase.Text;

/**
 * Date function for the minute unit.
 */
public class MinuteFunction extends DateRangeFunction {
    public static final Text minuteType = unitTitle(DateField2.MINUTE);
    /**
     * Identifier derived from the unit and passed to the superclass together with the same unit.
     */
    public static final Identifier minuteKey = pluralUnitName(DateField2.MINUTE);

    public MinuteFunction(PageContext context) {
        super(minuteKey, context, DateField2.MINUTE);
    }

    // ------------------------------------------------------------------------------------------------------
    // Text descriptions
    // ------------------------------------------------------------------------------------------------------

    @Override
    public Text getOutputKey() {
        return minuteType;
    }
}
