/*
 * Parses a number out of a text operand. applyCondition evaluates the operand, cleans the text
 * with StringUtils.cleanText, then parses it with the context's number format and locale. A
 * missing text or a failed parse records nothing, so text that is not a number yields no value
 * instead of 0.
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
import app.text2.StringUtils;
import app.ui.menu.MenuNode;

/**
 *
 * Number from a text field if the content of the text field is defined with a numeric value; otherwise, nothing
 *
 *
 */
public class TextValueFunction extends TermSortBase {
    public static final Text resultType = Phrases.combinedSwap(FieldDefinitions.text, FieldDefinitions.value).build();
    public static final Identifier valueKey = new Identifier("text_value");
    /**
     * Text operand, reset and evaluated again on each applyCondition.
     */
    private final TextHolder operand = new TextHolder(this.getRange(), true);

    public TextValueFunction(PageContext context) {
        super(valueKey, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipNumberFromText;
    }

    @Override
    public TextHolder getSortTerm() {
        return this.operand;
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        location.getBuilder().addComputedField(resultType);
        // The operand is emitted one level below the function's own field.
        this.getSortTerm().emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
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
        getSortTerm().resetAndApply(context,frame);
        String res = getSortTerm().getText();
        // A missing text stops here, before cleaning or parsing.
        if (res == null) {
            return;
        }
        // The text is cleaned with cleanText before it is parsed.
        res = StringUtils.cleanText(res);
        // Parsing goes through the context's number format with the context locale. A null result
        // means the text did not parse as a number, so nothing is recorded.
        Double val = context.getNumberFormat().parseNumber(context.getLocale(), res, null);
        if (val == null) {
            return;
        }
        next.recordDouble(context,val);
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
