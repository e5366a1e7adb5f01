/*
 * Supplies a fixed date attribute for filter evaluation: applyCondition reads the date from the
 * Timestamped returned by the current entity's getRules and records it at millisecond precision
 * into the tracked step. It has no operands, so it is always valid, never needs an update and
 * emits no cases. Its displayed value, its plan node and its output key all use the same combined
 * label, CREATION_DATE_TYPE.
 */
package app.calendar.attribute;

import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Identifier;
import app.entities.Timestamped;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Step;

import java.util.Date;

public class CreationDateAttribute extends AbstractNode {
    /**
     * Resolved once when the class loads; the same label text serves as the display value, the
     * plan node label and the output key.
     */
    public static final Text CREATION_DATE_TYPE = Phrases.combined(AbstractItemNode.defaultStyle, FieldDefinitions.creation).resolve();
    public static final Identifier CREATION_DATE_ATTRIBUTE = new Identifier("entity_creation_date");

    public CreationDateAttribute(PageContext context) {
        super(CREATION_DATE_ATTRIBUTE, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipFormCreatedDate;
    }

    @Override
    public void emitChildren(Context2 appContext, QueryStep query, int size, EvalContext evalContext, boolean enabled) {
        appContext.getBuilder().addDisplayValue(CREATION_DATE_TYPE);
    }

    @Override
    protected PlanNode createContext(Context2 appContext, EvalContext evalContext) {
        return new PlanNode(CREATION_DATE_TYPE);
    }

    @Override
    protected void emitCases(Context2 appContext, Step parent, EvalContext evalContext) {
        return;
    }

    @Override
    public void applyCondition(Context2 appContext, ScopeFrame frame, TrackedStep date) {
        // A missing context or session, missing rules or a null date each end the call without
        // recording anything, so the tracked step keeps whatever it held before.
        if (appContext == null) {
            return;
        }
        if (appContext.getSession() == null) {
            return;
        }
        Timestamped rules = frame.peekEntity().getRules();
        if (rules == null) {
            return;
        }
        Date value = rules.getDate();
        if (value == null) {
            return;
        }
        date.recordTime(appContext, new PrecisionDate(value, DateField2.MILLISECOND));
    }

    @Override
    public Text getOutputKey() {
        return CREATION_DATE_TYPE;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
