/*
 * Converts a numeric argument into a count of days by evaluating it and recording its value
 * divided by the seconds in one day. The same argument object acts as the sort term, is emitted
 * beneath a day label and is attached under a duration plan node. The output title fills an
 * English/French pattern with the day plural forms and the duration word.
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

public class DaysDurationFunction extends TermSortBase {
    public static final Text durationType;
    public static final Identifier durationKey = new Identifier("days_duration");
    private final NumericValue argument;

    static {
        // The $1 and $2 placeholders take the day plural forms and the duration field, in that
        // order, in both language patterns.
        durationType = new PatternText("$1 of a $2", "$1 d'une $2", FieldDefinitions.day.getPluralForms(), FieldDefinitions.duration);
    }

    public DaysDurationFunction(PageContext frame) {
        super(durationKey, frame);
        this.argument = new NumericValue(getRange(), true, true);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipDurationDaysCount;
    }

    @Override
    public NumericValue getSortTerm() {
        return argument;
    }

    @Override
    public void emitChildren(Context2 worker, QueryStep sourceQuery, int indentLevel, EvalContext scope, boolean isRoot) {
        worker.getOutput().addContent(FieldDefinitions.day.getPluralForms());
        argument.emitTo(worker, sourceQuery, indentLevel + 1, scope, isRoot);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext scope) {
        final PlanNode from = new PlanNode(FieldDefinitions.duration);
        argument.attach(context, from, scope);
        return from;
    }

    @Override
    protected void addDescriptors(MenuNode builder) {
        builder.addText(HelpTips.tipReturnsDecimal);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep trace) {
        // The argument is re-evaluated in the current scope before its value is read; a null value
        // leaves nothing recorded for this step.
        argument.resetAndApply(context, scope);
        final Double doubleValue = argument.fetchValue();
        if (doubleValue == null) return;
        // 60 * 60 * 24 is 86400 seconds per day, so an argument of 129600 records 1.5, a decimal
        // as the menu descriptor states.
        final double dateValue = doubleValue / (60 * 60 * 24);
        trace.recordDouble(context, dateValue);
    }

    @Override
    public Text getOutputKey() {
        return durationType;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
