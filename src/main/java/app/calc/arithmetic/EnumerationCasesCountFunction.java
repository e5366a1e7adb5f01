/*
 * Counts how many responses of an enumeration field are active for the current item. The group
 * pattern selects the field, and findEnumeration resolves it against the root bounds. That lookup
 * lets emitBody skip the body and makes getExpectedType ask for an enumeration field while none is
 * selected. At evaluation the shared collector is cleared, filled by the pattern, and the number
 * of active columns in the resulting list is recorded. When the pattern yields no list, 0 is
 * recorded.
 */
package app.calc.arithmetic;

import app.calc.number.ObjectNode;
import app.core.Context2;
import app.core.Identifier;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.fields.FieldDefinitions;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.filter.core.EvalContext;
import app.filter.core.GroupPattern;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import ui.layout.step.Step;

/**
 * Counts the active responses (cases) of an enumeration field.
 *
 *
 *
 */
public class EnumerationCasesCountFunction extends GroupPattern {
    public static final Text resultType = Phrases.combinedOf(Column.NAME_KEY, FieldDefinitions.number).build();
    public static final Identifier countKey = new Identifier("enumeration_cases_count");
    private static final Text defaultType = Phrases.exportIndefinite(FormElement.withKey(EnumerationFieldType.SORT_KEY));
    /**
     * Holds the column list the pattern yields for one evaluation; reused by every applyCondition,
     * so it is cleared before each use.
     */
    private final ObjectNode collector = new ObjectNode(this.getRange(), true);

    public EnumerationCasesCountFunction(PageContext context) {
        super(countKey, context, new ListingOptions(ValueKind.PRIMITIVE, context.getRoot().getBounds(), true, true));
    }

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipCaseCount;
    }

    @Override
    protected void emitBody(Context2 location, EvalContext activeCriteria, boolean finalForm) {
        // Without a resolvable enumeration the body stays empty, so neither the pattern nor the
        // number field is shown.
        if (this.findEnumeration() == null) {
            return;
        }
        location.getBuilder().addPattern(this.getPattern());
        location.getBuilder().addField(FieldDefinitions.number);
    }

    @Override
    protected void emitHeader(Context2 location, Step step, EvalContext activeCriteria) {
        emitPattern(location, step, this.getPattern(), activeCriteria, activeCriteria.entityAt(0), true);
    }

    /**
     * Gives precedence to the inherited expected type. Otherwise it asks for an enumeration field
     * while none is resolved, and returns null once one is.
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
        // An empty pattern has no form element to look up, so it counts as no enumeration.
        if (this.getPattern().size() == 0) {
            return null;
        }
        FormElement el = this.getPattern().getFormElement();
        // The element is resolved through the root bounds; emitBody and getExpectedType both treat
        // a null result as no enumeration selected.
        return this.getRange().getBounds().asEnumeration(el);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        collector.clear();
        this.getPattern().process(context, frame, collector);
        ColumnList coll = collector.fetchValue();
        // No list means no responses, so 0 is recorded rather than nothing.
        if (coll == null) {
            next.recordDouble(context, 0.0);
            return;
        }
        // For example, a list of 3 columns with 2 active records 2.0.
        next.recordDouble(context, CollectionUtils.count(coll.getActiveColumns()));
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
