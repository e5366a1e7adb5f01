/*
 * Formula node that flips the sign of one numeric operand. It renders as "-" followed by the
 * operand and plans as a "-" node with the operand attached. During evaluation it records the
 * negated value. The same operand is exposed to the base class as the sort term.
 */
package app.calc.arithmetic;

import app.calc.number.DoubleNode;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

public class NegationOperation extends TermSortBase {
    public static final LocalizedText NAME = new LocalizedText("opposite number", "nombre opposé");

    public static final Identifier INVERSE_TYPE = new Identifier("inverse");

    private final DoubleNode operand = new DoubleNode(
            getRange()
    );

    public NegationOperation(PageContext context)
    {
        super(INVERSE_TYPE, context);
    }

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipOpposite;
    }

    @Override
    public DoubleNode getSortTerm()
    {
        return operand;
    }

    @Override
    public void emitChildren(Context2 context, QueryStep anchor, int depth, EvalContext evalContext, boolean preferBraces)
    {
        // The minus is written as a literal directly before the operand's own text, so an operand
        // of 5 shows as "-5".
        context.writer().appendLiteral("-");
        operand.emitTo(context, anchor, depth + 1, evalContext, preferBraces);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext)
    {
        PlanNode node = new PlanNode(new PlainText("-"));
        operand.attach(context, node, evalContext);
        return node;
    }

    @Override
    protected void addDescriptors(MenuNode node)
    {
        node.addText(HelpTips.tipSingleValue);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep tracker) {
        operand.resetAndApply(context, frame);
        Double value = operand.fetchValue();
        // Returning here avoids unboxing a null Double for the negation below, which would throw a
        // NullPointerException. No value is recorded for this node.
        if(value == null) {
            return;
        }
        // Example: 3.5 records -3.5 and -2 records 2. Per Java double rules, 0.0 records -0.0.
        tracker.recordDouble(context, -value);
    }

    @Override
    public Text getOutputKey()
    {
        return (NAME);
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
