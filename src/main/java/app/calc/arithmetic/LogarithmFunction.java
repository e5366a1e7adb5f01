/*
 * A one-operand calculation that records the natural logarithm of a numeric expression. The
 * operand is a DoubleNode over this node's range and serves as the sort term. The localized name
 * labels both the written output and the plan node, with the operand attached after it. During
 * evaluation the operand is applied to the current frame and read. Only positive values produce a
 * recorded result.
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
import app.filter.core.TrackedStep;
import app.filter.core.TermSortBase;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

/**
 * Function that computes the natural logarithm of its input.
 */
public class LogarithmFunction extends TermSortBase {
    /**
     * English and French name, used as the written label, the plan label and the output key.
     */
    public static final Text LOGARITHM_NAME = new LocalizedText("logarithm", "logarithme");
    public static final Identifier logKey = new Identifier("log");

    /**
     * The only operand; it is created in the constructor and exposed through getSortTerm.
     */
    private final DoubleNode innerExpression;

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipLogarithm;
    }

    @Override
    public DoubleNode getSortTerm() {
        return innerExpression;
    }

    public LogarithmFunction(PageContext context) {
        super(logKey, context);
        innerExpression = new DoubleNode(getRange());
    }

    @Override
    public void emitChildren(Context2 context, QueryStep builder, int step, EvalContext evalContext, boolean showTitle) {
        context.getWriter().addContent(LOGARITHM_NAME);
        // The operand is rendered one step deeper, right after the name.
        innerExpression.emitTo(context, builder, step + 1, evalContext, showTitle);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        final PlanNode result = new PlanNode(LOGARITHM_NAME);
        innerExpression.attach(context, result, evalContext);
        return result;
    }

    // ------------------------------------------------------------------------------------------------------
    // Text descriptions
    // ------------------------------------------------------------------------------------------------------

    @Override
    public Text getOutputKey() {
        return LOGARITHM_NAME;
    }


    @Override
    protected void addDescriptors(MenuNode menu) {
        menu.addText(HelpTips.tipSingleValue);
    }

    /**
     * Computes logarithm of the inner expression.
     */
    @Override
    public void applyCondition(Context2 context, ScopeFrame entity, TrackedStep plan) {
        // The operand is applied to this frame first, so fetchValue returns the value for the
        // current entity.
        innerExpression.resetAndApply(context, entity);
        Double value = innerExpression.fetchValue();
        // A null value means the operand produced nothing for this entity, and the plan is left
        // untouched.
        if (value == null || value <= 0) {
            return;
        }
        // Natural logarithm: 1 gives 0 and about 2.718 gives 1. Zero and negative operands are
        // skipped above, as their logarithm is not a finite number.
        final double result = Math.log(value);
        // For example, 10 records about 2.302585.
        plan.recordDouble(context, result);
    }


    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }

}
