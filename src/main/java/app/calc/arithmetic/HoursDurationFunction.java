/*
 * Converts a duration given in seconds into hours by dividing the operand by 3600. The numeric
 * operand is the sort term: it is emitted one level below the function's field, attached to the
 * plan node in createContext, and re-evaluated on each applyCondition. A missing operand records
 * nothing, so an undefined duration gives no value rather than 0 hours.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.numeric.measures.NumericValue;
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

/**
 *
 * Numeric value corresponding to the number of hours from a duration expressed in seconds.
 *
 * For instance 3600 s returns 1, 1000s returns 0.27777, 0s returns 0.
 *
 *
 */
public class HoursDurationFunction extends TermSortBase {
    public static final Text resultType = new PatternText("$1 of a $2", "$1 d'une $2", FieldDefinitions.hour.getPluralForms(), FieldDefinitions.duration);
    public static final Identifier hoursKey = new Identifier("hours_duration");
    /**
     * Operand holding the duration in seconds; re-evaluated on every applyCondition.
     */
    private final NumericValue operand = new NumericValue(this.getRange(), true, true);

    public HoursDurationFunction(PageContext context) {
        super(hoursKey, context);
    }

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipDurationHours;
    }

    @Override
    public NumericValue getSortTerm() {
        return this.operand;
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        location.getBuilder().addComputedField(FieldDefinitions.day.getPluralForms());
        // The operand is emitted one level below the function's own field.
        this.getSortTerm().emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        PlanNode res = new PlanNode(resultType);
        this.getSortTerm().attach(context, res, activeCriteria);
        return res;
    }

    @Override
    protected void addDescriptors(MenuNode menu) {
        menu.addText(HelpTips.tipReturnsDecimal);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        // Resetting first keeps an earlier evaluation's value from being reused.
        this.getSortTerm().resetAndApply(context,frame);
        Double value = this.getSortTerm().fetchValue();
        if (value == null) {
            return;
        }
        // Plain division with no rounding: 5400 s gives 1.5, 1000 s gives 0.2777…, and a negative
        // duration gives negative hours.
        next.recordDouble(context, value / 3600.0);
    }

    @Override
    public Text getOutputKey() {
        return resultType;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
