/*
 * Computes a date by shifting a date operand by optional years, months, days and a duration in
 * seconds, added or subtracted according to the Operation given at construction. The five operands
 * are built in the constructor and go through every phase together: validation, emitting children
 * and cases, plan-node construction, persistence under fixed child names, and evaluation. At
 * evaluation applyCondition resolves the date first. It then applies the year, month and day
 * offsets through the context's date formatter, applies the duration in milliseconds last, and
 * records the result into the tracked step.
 */
package app.calendar.attribute;

import app.calc.number.DoubleNode;
import app.calc.number.Operation;
import app.calendar.DateField;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.favorite.PageContext;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.numeric.measures.NumericValue;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DateLabel;
import app.ui.labels.DaysText;
import app.ui.labels.DurationLabel;
import app.ui.labels.MonthsLabel;
import app.ui.labels.YearsText;
import ui.layout.step.Step;

import java.util.Date;

/**
 * Starting from a date, a duration is specified using years, months, days
 * or seconds. The result is a new date.
 */
public class DateArithmeticAttribute extends AbstractNode {
    /**
     * Sets the sign of every offset and also supplies the header, title and output label.
     */
    private final Operation operation;
    private final DateValueHolder dateValue;
    private final DoubleNode yearsValue;
    private final DoubleNode monthsValue;
    private final DoubleNode daysValue;
    private final NumericValue durationValue;

    public DateArithmeticAttribute(PageContext context, Operation operation) {
        super(operation.getKey(), context);
        this.operation = operation;
        this.dateValue = new DateValueHolder(getRange(), true);
        this.yearsValue = new DoubleNode(getRange(), false);
        this.monthsValue = new DoubleNode(getRange(), false);
        this.daysValue = new DoubleNode(getRange(), false);
        this.durationValue = new NumericValue(getRange(), true, false);
    }

    @Override
    protected Text getHeaderKey() {
        // Only ADDITION and SUBTRACTION have a help tip; any other operation returns null.
        switch (getOperation()) {
            case ADDITION:
                return HelpTips.tipDatePlusDuration;
            case SUBTRACTION:
                return HelpTips.tipDateMinusDuration;
        }
        return null;
    }

    @Override
    public boolean isValid() {
        if (!getDateValue().isValid()) {
            return false;
        }

        /*
         * Check if any of the values is defined
         */
        if (getYearsValue().isEmpty() && getMonthsValue().isEmpty() && getDaysValue().isEmpty() && getDurationValue().isEmpty()) {
            return false;
        }

        // Empty offsets count as absent, but every offset, empty or not, must still pass its own
        // validity check.
        if (!getYearsValue().isValid()) {
            return false;
        }
        if (!getMonthsValue().isValid()) {
            return false;
        }
        if (!getDaysValue().isValid()) {
            return false;
        }
        if (!getDurationValue().isValid()) {
            return false;
        }

        return true;
    }

    /**
     * Emits one offset operand followed by its plural unit label; an empty operand emits neither,
     * so units left unset add nothing to the rendered text.
     */
    protected void applySubAttribute(Context2 appContext, QueryStep query, int size, EvalContext evalContext, boolean enabled, DoubleNode value, AgreementSource labelAgreement) {
        if (value.isEmpty()) {
            return;
        }
        value.emitTo(appContext, query, size + 1, evalContext, enabled);
        appContext.getBuilder().addPluralLabel(labelAgreement.getPluralForms());
    }

    public DateValueHolder getDateValue() {
        return dateValue;
    }

    public DoubleNode getDaysValue() {
        return daysValue;
    }

    public DoubleNode getMonthsValue() {
        return monthsValue;
    }

    public DoubleNode getYearsValue() {
        return yearsValue;
    }

    public NumericValue getDurationValue() {
        return durationValue;
    }

    protected Operation getOperation() {
        return operation;
    }

    @Override
    protected void emitChildren(Context2 appContext, QueryStep query, int size, EvalContext evalContext, boolean enabled) {
        // The order sets the rendered phrase: the date, the operation title, each non-empty year,
        // month and day operand with its unit, and finally the duration without a unit label.
        getDateValue().emitTo(appContext, query, size + 1, evalContext, enabled);
        appContext.getBuilder().addTitle(getOperation().getFunction());

        applySubAttribute(appContext, query, size, evalContext, enabled, getYearsValue(), FieldDefinitions.year);
        applySubAttribute(appContext, query, size, evalContext, enabled, getMonthsValue(), FieldDefinitions.month);
        applySubAttribute(appContext, query, size, evalContext, enabled, getDaysValue(), FieldDefinitions.day);
        getDurationValue().emitTo(appContext, query, size + 1, evalContext, enabled);
    }

    @Override
    protected void emitCases(Context2 appContext, Step parent, EvalContext evalContext) {
        // Each operand gets its own labelled case entry, whether empty or not.
        getDateValue().addValue(appContext, parent, evalContext, DateLabel.INSTANCE);
        getYearsValue().addValue(appContext, parent, evalContext, YearsText.INSTANCE);
        getMonthsValue().addValue(appContext, parent, evalContext, MonthsLabel.instance);
        getDaysValue().addValue(appContext, parent, evalContext, DaysText.INSTANCE);
        getDurationValue().addValue(appContext, parent, evalContext, DurationLabel.INSTANCE);
    }

    @Override
    protected PlanNode createContext(Context2 appContext, EvalContext evalContext) {
        // The plan node is labelled with the duration field and carries the five operands in the
        // same order in which they are emitted.
        PlanNode result = new PlanNode(FieldDefinitions.duration);
        getDateValue().attach(appContext, result, evalContext);
        yearsValue.attach(appContext, result, evalContext);
        monthsValue.attach(appContext, result, evalContext);
        daysValue.attach(appContext, result, evalContext);
        durationValue.attach(appContext, result, evalContext);
        return result;
    }

    @Override
    public void readFrom(ValueReader source) {
        // The child names here must match those in writeTo, or a stored attribute would reload
        // with its operands left unset.
        super.readFrom(source);
        getDateValue().readFrom(source.getChild("date"));
        getYearsValue().readFrom(source.getChild("years"));
        getMonthsValue().readFrom(source.getChild("months"));
        getDaysValue().readFrom(source.getChild("days"));
        getDurationValue().readFrom(source.getChild("duration"));
    }

    @Override
    public void writeTo(ValueWriter target, boolean persistent) {
        super.writeTo(target, persistent);
        getDateValue().writeTo(target.addChild("date"), persistent);
        getYearsValue().writeTo(target.addChild("years"), persistent);
        getMonthsValue().writeTo(target.addChild("months"), persistent);
        getDaysValue().writeTo(target.addChild("days"), persistent);
        getDurationValue().writeTo(target.addChild("duration"), persistent);
    }

    @Override
    public void applyCondition(Context2 appContext, ScopeFrame frame, TrackedStep date) {
        // The date operand is re-evaluated in the current frame before it is read; if it yields
        // null, nothing is recorded.
        getDateValue().resetAndApply(appContext, frame);
        if (getDateValue().fetchValue() == null) {
            return;
        }
        // Works on a new PrecisionDate built from the operand's value, which the offsets below
        // then shift in place.
        PrecisionDate ret = new PrecisionDate(getDateValue().fetchValue());
        boolean subtract = getOperation() == Operation.SUBTRACTION;
        // The offsets are applied one after another to the same date: years, then months, then
        // days.
        applyOffset(appContext, frame, ret, subtract, DateField.YEAR, getYearsValue());
        applyOffset(appContext, frame, ret, subtract, DateField.MONTH, getMonthsValue());
        applyOffset(appContext, frame, ret, subtract, DateField.DAY_OF_MONTH, getDaysValue());

        /*
         * Add / subtract a duration
         */
        if (!getDurationValue().isEmpty()) {
            // Like the calendar offsets, the duration is evaluated only when it is set.
            getDurationValue().resetAndApply(appContext, frame);
            Double secs = getDurationValue().fetchValue();
            if (secs != null) {
                // Seconds become milliseconds, and any fraction of a millisecond is dropped: 1.5
                // becomes 1500 and 2.0004 becomes 2000.
                long diff = (long) (secs * 1000);
                switch (getOperation()) {
                    case ADDITION:
                        ret.setTime(ret.getTime() + diff);
                        break;
                    case SUBTRACTION:
                        ret.setTime(ret.getTime() - diff);
                        break;
                }
            }
        }
        // Recorded even when every offset resolved to null; in that case the result equals the
        // date operand.
        date.recordTime(appContext, ret);
    }

    /**
     * Shifts ret in place by the operand's value on one calendar field; an empty operand or a null
     * value leaves ret unchanged.
     */
    protected void applyOffset(Context2 appContext, ScopeFrame frame, Date ret, boolean subtract, DateField field, DoubleNode offsetNode) {
        if (offsetNode.isEmpty()) {
            return;
        }
        offsetNode.resetAndApply(appContext, frame);
        Double doubleValue = offsetNode.fetchValue();
        if (doubleValue == null) {
            return;
        }
        // The fraction is dropped before the sign is applied, so 2.7 becomes 2, or -2 when
        // subtracting.
        int offset = doubleValue.intValue();
        if (subtract) {
            offset = -offset;
        }
        appContext.getDateFormatter().addToField(ret, field, offset);
    }

    @Override
    public Text getOutputKey() {
        return getOperation().getFunction();
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
