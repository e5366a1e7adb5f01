/*
 * Supplies an entity date attribute for filter evaluation: applyCondition asks the current entity
 * for its Timestamped through getRuleSet, passing the application context, and records that date
 * at millisecond precision into the tracked step. Having no operands, it is always valid, never
 * needs an update and emits no cases. It shows the combined label MODIFIED_DATE_TYPE as its
 * display value, plan node label and output key.
 */
package app.calendar.attribute;

import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Identifier;
import app.entities.Timestamped;
import app.favorite.PageContext;
import app.fields.AgreementSource;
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

/**
 * Provides the time of the entity's last modification.
 */
public class EntityModificationAttribute extends AbstractNode {
    /**
     * DATE_TYPE is reused inside MODIFIED_DATE_TYPE, and both are resolved once when the class
     * loads.
     */
    public static final AgreementSource DATE_TYPE = Phrases.identity(FieldDefinitions.date);
    public static final Text MODIFIED_DATE_TYPE = Phrases.combined(AbstractItemNode.defaultStyle, DATE_TYPE).resolve();
    public static final Identifier LAST_MODIFIED_ATTRIBUTE = new Identifier("entity_last_modification");

    public EntityModificationAttribute(PageContext context) {
        super(LAST_MODIFIED_ATTRIBUTE, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipFormModifiedDate;
    }

    @Override
    public void emitChildren(Context2 appContext, QueryStep query, int size, EvalContext evalContext, boolean enabled) {
        appContext.getBuilder().addDisplayValue(MODIFIED_DATE_TYPE);
    }

    @Override
    protected PlanNode createContext(Context2 appContext, EvalContext evalContext) {
        return new PlanNode(MODIFIED_DATE_TYPE);
    }

    @Override
    protected void emitCases(Context2 appContext, Step parent, EvalContext evalContext) {
        return;
    }

    @Override
    public void applyCondition(Context2 appContext, ScopeFrame frame, TrackedStep date) {
        // Returns early, recording nothing, when the context or its session is missing, when the
        // entity yields no rule set, or when that rule set carries no date.
        if (appContext == null) {
            return;
        }
        if (appContext.getSession() == null) {
            return;
        }
        // The rule set is looked up with the application context passed in, rather than through a
        // plain getter as in the creation-date attribute.
        Timestamped rules = frame.peekEntity().getRuleSet(appContext);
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
        return MODIFIED_DATE_TYPE;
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
