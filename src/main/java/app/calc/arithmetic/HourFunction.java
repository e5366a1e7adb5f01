/*
 * Extracts one user-chosen numeric field from a date-valued argument. Building happens in two
 * stages: until a field is picked, emitCases offers the field choices, and afterwards it hands
 * control to the date argument. The picked field also sets the output title, drives evaluation
 * through the context formatter, and is persisted next to the argument's own stored subtree.
 */
package app.calc.arithmetic;

import app.calendar.DateField;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class HourFunction extends AbstractNode {
    public static final Text timeType = Phrases.combinedSwap(FieldDefinitions.date, FieldDefinitions.value).build();
    public static final Identifier dateValueKey = new Identifier("date_value");
    private final DateValueHolder argument;
    /**
     * Selector for the part read out of the date; the constructor disables hour and AM/PM among
     * its values.
     */
    private final EnumSelector<DateField> dateItem;

    public HourFunction(PageContext frame) {
        super(dateValueKey, frame);
        argument = new DateValueHolder(this.getRange(), true);
        dateItem = new EnumSelector<DateField>(DateField.class, new Identifier("item"));
        dateItem.disableValue(DateField.HOUR);
        dateItem.disableValue(DateField.AM_PM);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipDateNumericValue;
    }

    @Override
    public boolean isValid() {
        // Valid only when both the date argument is complete and a field has been chosen.
        return getArgument().isComplete() && dateItem.getCurrentValue() != null;
    }

    protected DateValueHolder getArgument() {
        return argument;
    }

    @Override
    public void emitChildren(Context2 worker, QueryStep sourceQuery, int indentLevel, EvalContext scope, boolean isRoot) {
        worker.getOutput().addContent(getOutputKey());
        argument.emitTo(worker, sourceQuery, indentLevel + 1, scope, isRoot);
    }

    @Override
    protected void emitCases(Context2 context, Step parent, EvalContext scope) {
        // With no field chosen yet, this step offers the field choices; the date argument gets its
        // own steps only afterwards.
        if (dateItem.getCurrentValue() == null) {
            dateItem.populateChoices(context, parent, null, null, null, null);
        } else {
            // Output is cleared and, when the argument already holds a node, that node's title
            // becomes the header before building continues inside it.
            context.getOutput().clear();
            final DateValueHolder arg = getArgument();
            if (!arg.isEmpty()) {
                context.getOutput().setHeader(arg.getNext().getOutputKey());
            }
            arg.pushNext(context, parent, scope, this);
        }
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext scope) {
        final PlanNode result = new PlanNode(getOutputKey());
        argument.attach(context, result, scope);
        return result;
    }

    @Override
    public void readFrom(ValueReader details) {
        // The selector is read at this node's own level while the argument sits under the child
        // named term; writeTo uses the same layout, so a change to one side must be matched in the
        // other.
        super.readFrom(details);
        dateItem.loadFromStore(details);
        getArgument().readFrom(details.getChild("term"));
    }

    @Override
    public void writeTo(ValueWriter details, boolean forDisplay) {
        super.writeTo(details, forDisplay);
        dateItem.saveToStore(details);
        getArgument().writeTo(details.addChild("term"), forDisplay);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep trace) {
        // Without a chosen field there is nothing to extract, so nothing is recorded; the same
        // holds when the date evaluates to null.
        if (dateItem.getCurrentValue() == null) return;
        argument.resetAndApply(context, scope);
        final PrecisionDate value = argument.fetchValue();
        if (value == null) return;
        final double dateValue = context.getFormatter().fieldValue(value, dateItem.getCurrentValue());
        trace.recordDouble(context, dateValue);
    }

    @Override
    public Text getOutputKey() {
        return dateItem.getCurrentValue()!=null ? dateItem.getCurrentValue() : timeType;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
