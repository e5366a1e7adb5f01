/*
 * Formula node that lowers a value by a percentage. It holds two numeric operands, shows them as
 * "value - percentage %", and saves them under "value" and "percentage" children. During
 * evaluation it records value × (1 − percentage / 100). Validity needs both operands complete, but
 * evaluation still passes the value through unchanged when only the percentage has no value.
 */
package app.calc.arithmetic;

import app.calc.number.DoubleNode;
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
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class DecreaseOperation extends AbstractNode {
    public static final Text NAME = new LocalizedText("decrease", "diminution");
    public static final Identifier DECREASE_TYPE = new Identifier("decrease");

    /**
     * Both operands are created on this node's range and handed out through getValue and
     * getPercentage, so callers edit these same instances.
     */
    private final DoubleNode valueOperand = new DoubleNode(getRange(), true);
    private final DoubleNode percentageOperand = new DoubleNode(getRange(), true);

    public DecreaseOperation(PageContext context) {
        super(DECREASE_TYPE, context);
    }

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipMinusPercent;
    }

    @Override
    public boolean isValid()
    {
        return valueOperand.isComplete() && percentageOperand.isComplete();
    }

    public DoubleNode getPercentage(){
        return percentageOperand;
    }

    public DoubleNode getValue() {
        return valueOperand;
    }

    @Override
    public void emitChildren(Context2 context, QueryStep anchor, int depth, EvalContext evalContext, boolean preferBraces)
    {
        // Value
        valueOperand.emitTo(context, anchor, depth + 1, evalContext, preferBraces);

        // Subtraction operator
        context.writer().addContent(new PlainText("-"));

        // Percentage Operand
        percentageOperand.emitTo(context, anchor, depth + 1, evalContext, preferBraces);
        // The percent sign follows the second operand, so the line reads like "200 - 15%".
        context.writer().addContent(new PlainText("%"));
    }

    @Override
    protected void emitCases(Context2 context, Step anchor, EvalContext evalContext)
    {
        // Set Value
        valueOperand.addValue(context, anchor, evalContext, FieldDefinitions.value);

        // Set Percentage
        percentageOperand.addValue(context, anchor, evalContext, FieldDefinitions.percentage);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        PlanNode node = new PlanNode(new PlainText("-%"));

        // The plan node is labelled with the fixed "-%" text, and the operands are attached to it
        // in value, then percentage, order.
        valueOperand.attach(context, node, evalContext);
        percentageOperand.attach(context, node, evalContext);

        return node;
    }

    @Override
    public void readFrom(ValueReader reader)
    {
        super.readFrom(reader);
        // These child names match the ones writeTo uses, so a saved node reloads each operand from
        // its own child.
        valueOperand.readFrom(reader.getChild("value"));
        percentageOperand.readFrom(reader.getChild("percentage"));
    }

    @Override
    public void writeTo(ValueWriter writer, boolean compactMode)
    {
        super.writeTo(writer, compactMode);
        valueOperand.writeTo(writer.addChild("value"), compactMode);
        percentageOperand.writeTo(writer.addChild("percentage"), compactMode);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep tracker)
    {
        // Evaluate first operand (value)
        valueOperand.resetAndApply(context, frame);

        // Fetch the evaluated value
        Double value = valueOperand.fetchValue();
        // Without a value there is nothing to reduce, so nothing is recorded and the percentage is
        // never evaluated.
        if(value == null) {
            return;
        }

        percentageOperand.resetAndApply(context, frame);
        Double percentage = percentageOperand.fetchValue();
        // A missing percentage is treated like a 0% decrease: the value is recorded as it is.
        if(percentage == null) {
            tracker.recordDouble(context, value);
            return;
        }

        // Example: value 200 and percentage 15 record 200 × (1 − 0.15) = 170. A percentage of 100
        // records 0, and anything above 100 gives a negative result.
        tracker.recordDouble(context, value * (1 - (percentage * 0.01)));
    }

    @Override
    public Text getOutputKey()
    {
        return NAME;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
