/*
 * Computes e raised to a numeric operand. The operand node is the sort term. emitChildren adds the
 * result field and then the operand one level deeper. createContext attaches the operand to a plan
 * node named by the result type. applyCondition re-evaluates the operand and records Math.exp of
 * it, and records nothing when the operand has no value.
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
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

/**
 * Exponential function: e raised to the power of a numeric value.
 */
public class ExponentialFunction extends TermSortBase {
    public static final Text resultType = new LocalizedText("exponential", "exponentielle");
    public static final Identifier expKey = new Identifier("exp");
    /**
     * The single numeric operand, reset and evaluated again on each applyCondition.
     */
    private final DoubleNode operand = new DoubleNode(this.getRange());


    public ExponentialFunction(PageContext context) {
        super(expKey, context);
    }


    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipExponential;
    }

    @Override
    public DoubleNode getSortTerm() {
        return this.operand;
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        location.getBuilder().addComputedField(resultType);
        // fieldOffset + 1 places the operand one level below the function's own field.
        this.getSortTerm().emitTo(location, currentStep, fieldOffset+1, activeCriteria, finalForm);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        PlanNode res = new PlanNode(resultType);
        this.getSortTerm().attach(context, res, activeCriteria);
        return res;
    }

    @Override
    protected void addDescriptors(MenuNode menu) {
        menu.addText(HelpTips.tipSingleValue);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        // Reset before each read, so a value from an earlier evaluation cannot leak into this one.
        this.getSortTerm().resetAndApply(context,frame);
        Double value = this.getSortTerm().fetchValue();
        if (value == null) {
            return;
        }
        // Math.exp(0) is 1 and Math.exp(1) is about 2.718. Operands above about 709.78 overflow to
        // positive infinity, which is recorded as it is.
        next.recordDouble(context, Math.exp(value));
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
