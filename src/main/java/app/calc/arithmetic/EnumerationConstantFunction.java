/*
 * Sums the constant values attached to the active responses of an enumeration field. The group
 * pattern picks the field, and findEnumeration resolves it through the root bounds. That lookup
 * gates both the body shown and the expected type. applyCondition clears the shared collector,
 * lets the pattern fill it, then adds up the constants of the active columns. Unlike a count,
 * nothing is recorded when the list is missing or when no active column carries a constant, so the
 * result is then undefined rather than 0.
 */
package app.calc.arithmetic;

import app.calc.number.ObjectNode;
import app.core.Context2;
import app.core.Identifier;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.filter.core.EvalContext;
import app.filter.core.GroupPattern;
import app.filter.core.ListingOptions;
import app.filter.core.LiteralPattern;
import app.filter.core.PlanNode;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * Computes the sum of the constant values associated to the active responses given to an enumeration field.
 *
 * Nothing is returned if none of the responses has a constant value.
 *
 */
public class EnumerationConstantFunction extends GroupPattern {
    public static final Text resultType = Phrases.combinedSwap(Column.NAME_KEY, LiteralPattern.CONSTANT_VALUE).build();
    public static final Identifier constantKey = new Identifier("enumeration_constant");
    private static final Text defaultType = Phrases.exportIndefinite(FormElement.withKey(EnumerationFieldType.SORT_KEY));
    /**
     * Holds the column list for one evaluation; shared across calls and cleared at the start of
     * each applyCondition.
     */
    private final ObjectNode collector = new ObjectNode(this.getRange(), true);

    public EnumerationConstantFunction(PageContext context) {
        super(constantKey, context, new ListingOptions(ValueKind.PRIMITIVE, context.getRoot().getBounds(), true, true));
    }

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipCaseFieldConstant;
    }

    @Override
    protected void emitBody(Context2 location, EvalContext activeCriteria, boolean finalForm) {
        // With no enumeration resolved, neither the pattern nor the constant-value field is
        // emitted.
        if (this.findEnumeration() == null) {
            return;
        }
        location.getBuilder().addPattern(this.getPattern());
        location.getBuilder().addField(LiteralPattern.CONSTANT_VALUE);
    }

    @Override
    protected void emitHeader(Context2 location, Step step, EvalContext activeCriteria) {
        emitPattern(location, step, this.getPattern(), activeCriteria, activeCriteria.entityAt(0), true);
    }

    /**
     * Gives precedence to the inherited expected type, then asks for an enumeration field until
     * one is resolved.
     */
    @Override
    public Text getExpectedType() {
        Text res = super.getExpectedType();
        if (res != null) {
            return res;
        }
        if (this.findEnumeration() == null) {
            return defaultType;
        }
        return null;
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        return new PlanNode(this.getPattern());
    }

    protected SelectionField findEnumeration() {
        // An empty pattern has no form element, so there is no enumeration to resolve.
        if (this.getPattern().size() == 0) {
            return null;
        }
        FormElement el = this.getPattern().getFormElement();
        return this.getRange().getBounds().asEnumeration(el);
    }

    @Override
    protected final void addDescriptors(MenuNode menu) {
        menu.addText(HelpTips.tipCaseConstantFunction);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        collector.clear();
        this.getPattern().process(context, frame, collector);
        ColumnList coll = collector.fetchValue();
        // A missing list records nothing, which leaves the result undefined instead of 0.
        if (coll == null) {
            return;
        }
        // fine tells whether at least one constant was seen. Real constants that cancel out, such
        // as 2 and -2, still record 0, while columns without constants record nothing.
        boolean fine = false;
        double result = 0.0;
        for (Column curr : coll.getActiveColumns()) {
            // Columns without a constant are skipped; for example, active constants 1.5, none and
            // 2 give 3.5.
            Double val = curr.getConstantValue();
            if (val == null) {
                continue;
            }
            fine = true;
            result += val;
        }
        if (!fine) {
            return;
        }
        next.recordDouble(context, result);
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
