/*
 * A one-operand calculation that records the reciprocal of a numeric expression. The operand is a
 * DoubleNode built over this node's range, and it doubles as the sort term. Rendering and the plan
 * label both show "1/" followed by the operand. During evaluation the operand is applied to the
 * current frame and then read. A null or zero value records nothing, and any other value x records
 * 1/x.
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
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

/**
 * Function that inverts its input.
 */
public class InverseFunction extends TermSortBase {
    /**
     * English and French display names, returned as the output key.
     */
    public static final LocalizedText INVERSE_NAME = new LocalizedText("inverse number", "nombre inverse");
    public static final Identifier inverseKey = new Identifier("inverse2");

    /**
     * The only operand; it is created once in the constructor and returned by getSortTerm.
     */
    private final DoubleNode innerExpression;

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipInverse;
    }

    @Override
    public DoubleNode getSortTerm() {
        return innerExpression;
    }

    public InverseFunction(PageContext context) {
        super(inverseKey, context);
        innerExpression = new DoubleNode(getRange());
    }

    @Override
    public void emitChildren(Context2 context, QueryStep builder, int step, EvalContext evalContext, boolean showTitle) {
        context.getWriter().appendString("1/");
        // The operand is rendered one step deeper than this node, directly after the "1/" prefix.
        innerExpression.emitTo(context,builder,step + 1, evalContext, showTitle);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        PlanNode result = new PlanNode(new PlainText("1/"));
        // Attaching the operand under the "1/" node makes the plan show the same shape as the
        // written text.
        innerExpression.attach(context, result, evalContext);
        return result;
    }

    // ------------------------------------------------------------------------------------------------------
    // Text descriptions
    // ------------------------------------------------------------------------------------------------------

    @Override
    public Text getOutputKey() {
        return INVERSE_NAME;
    }


    @Override
    protected void addDescriptors(MenuNode menu) {
        menu.addText(HelpTips.tipSingleValue);
    }

    /**
     * Computes inverse of the inner expression.
     */
    @Override
    public void applyCondition(Context2 context, ScopeFrame entity, TrackedStep plan) {
        // The operand must be applied to this frame before fetchValue, so that the value read
        // belongs to the current entity.
        innerExpression.resetAndApply(context, entity);
        Double value = innerExpression.fetchValue();
        if (value == null) {
            return;
        }
        // With double arithmetic, 1/0 would give Infinity rather than throw, so a zero operand is
        // skipped to keep the recorded result finite.
        if (value == 0) {
            return;
        }
        // For example, 4 gives 0.25 and -0.5 gives -2.0.
        final double result = 1/value;
        plan.recordDouble(context, result);
    }


    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }

}
