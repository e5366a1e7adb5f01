/*
 * Records the number of characters in a text operand. applyCondition evaluates the operand and
 * records its String.length, with 0 for a missing text. That length counts UTF-16 code units, so a
 * character outside the Basic Multilingual Plane counts as 2.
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
import app.form.field.TextHolder;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

/**
 *
 * Length of a text string.
 *
 *
 */
public class TextLengthFunction extends TermSortBase {
    public static final Identifier lengthKey = new Identifier("text_length");
    public static final Text resultType = Phrases.combinedSwap(FieldDefinitions.text, FieldDefinitions.length).build();
    /**
     * Text operand, reset and evaluated again on each applyCondition.
     */
    private final TextHolder operand = new TextHolder(this.getRange(), true);

    public TextLengthFunction(PageContext context) {
        super(lengthKey, context);
    }


    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipTextLength;
    }

    @Override
    public TextHolder getSortTerm() {
        return this.operand;
    }


    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        location.getBuilder().addComputedField(resultType);
        this.getSortTerm().emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        return new PlanNode(resultType);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        // With no context, nothing is evaluated or recorded.
        if (context == null) {
            return;
        }
        getSortTerm().resetAndApply(context,frame);
        String res = getSortTerm().getText();
        // null and "" both give 0, and "abc" gives 3.
        next.recordDouble(context,res == null ? 0L : res.length());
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
