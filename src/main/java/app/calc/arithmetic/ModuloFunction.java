/*
 * A two-operand calculation that records the remainder of dividing a dividend by a divisor. Both
 * operands are DoubleNodes built the same way over this node's range. They are edited with
 * localized labels, written as "dividend mod divisor", and saved and restored under the child
 * names "dividend" and "divisor". The node is valid only when both operands are complete.
 * Evaluation reads the dividend first and then the divisor. If either is null, nothing is
 * recorded.
 */
package app.calc.arithmetic;

import app.calc.number.DoubleNode;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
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

/**
 * Function that computes the remainder of division of its first operand by the second.
 */
public class ModuloFunction extends AbstractNode {
    public static final Text MODULO_NAME = new LocalizedText("modulo", "modulo");
    public static final Identifier moduloKey = new Identifier("modulo");

    private final DoubleNode dividendExpression;
    private final DoubleNode divisorExpression;

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipRemainder;
    }

    @Override
    public boolean isValid() {
        // Either operand being incomplete makes the whole calculation invalid.
        return dividendExpression.isComplete() && divisorExpression.isComplete();
    }

    public ModuloFunction(PageContext context) {
        super(moduloKey, context);
        dividendExpression = new DoubleNode(getRange(), true);
        divisorExpression = new DoubleNode(getRange(), true);
    }

    @Override
    public void emitChildren(Context2 context, QueryStep builder, int step, EvalContext evalContext, boolean showTitle) {
        // Both operands are written one step deeper, in the order dividend, "mod", divisor.
        dividendExpression.emitTo(context, builder, step + 1, evalContext, showTitle);
        context.getWriter().addContent(new PlainText("mod"));
        divisorExpression.emitTo(context, builder, step + 1, evalContext, showTitle);
    }

    @Override
    protected void emitCases(Context2 context, Step doublePanelNode, EvalContext evalContext) {
        // Each operand gets its own edit entry, labelled in English and French.
        dividendExpression.addValue(context, doublePanelNode, evalContext, new LocalizedText("dividend", "dividende"));
        divisorExpression.addValue(context, doublePanelNode, evalContext, new LocalizedText("divisor", "diviseur"));
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        final PlanNode conditions = new PlanNode(new PlainText("mod"));
        // Operands are attached in the same dividend-then-divisor order as the written text.
        dividendExpression.attach(context, conditions, evalContext);
        divisorExpression.attach(context, conditions, evalContext);
        return conditions;
    }

    @Override
    public void readFrom(ValueReader source) {
        // Base state is read first, then each operand from its named child. The child names must
        // match those used in writeTo, or saved operands are not restored.
        super.readFrom(source);
        dividendExpression.readFrom(source.getChild("dividend"));
        divisorExpression.readFrom(source.getChild("divisor"));
    }


    @Override
    public void writeTo(ValueWriter target, boolean includeDetails) {
        // Mirrors readFrom: base state first, then one named child per operand.
        super.writeTo(target, includeDetails);
        dividendExpression.writeTo(target.addChild("dividend"), includeDetails);
        divisorExpression.writeTo(target.addChild("divisor"), includeDetails);
    }

    // ------------------------------------------------------------------------------------------------------
    // Text descriptions
    // ------------------------------------------------------------------------------------------------------

    @Override
    public Text getOutputKey() {
        return MODULO_NAME;
    }

    // ------------------------------------------------------------------------------------------------------
    // Summary
    // ------------------------------------------------------------------------------------------------------

    /**
     * Computes modulo of, dividing the first inner expression by the second.
     */
    @Override
    public void applyCondition(Context2 context, ScopeFrame entity, TrackedStep plan) {
        // The divisor is not applied at all when the dividend yields no value.
        dividendExpression.resetAndApply(context, entity);
        final Double dividend = dividendExpression.fetchValue();
        if (dividend == null) {
            return;
        }

        divisorExpression.resetAndApply(context, entity);
        final Double divisor = divisorExpression.fetchValue();
        if (divisor == null) {
            return;
        }

        try {
            // Java's % on doubles keeps the dividend's sign, so 7 % 3 gives 1.0, -7 % 3 gives -1.0
            // and 7.5 % 2 gives 1.5. A zero divisor gives NaN rather than throwing.
            plan.recordDouble(context, dividend % divisor);
        } catch (Throwable exception) {
            // the result is skipped on failure
        }
    }


    @Override
    public boolean anyNeedsUpdate() {
        // Never reports a pending update.
        return false;
    }

}
