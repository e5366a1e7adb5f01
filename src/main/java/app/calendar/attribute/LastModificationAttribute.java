/*
 * Supplies a date attribute that is read from text. applyCondition takes the exporter held by the
 * current entity's settings manager session and parses its template name in the context locale at
 * millisecond precision. It then records the parsed date into the tracked step. Having no
 * operands, the attribute is always valid, never needs an update and emits no cases, and it uses
 * ATTRIBUTE_TYPE as its display value, plan node label and output key.
 */
package app.calendar.attribute;

import app.backup.transfer.AbstractExporter;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Step;

import java.util.Date;

/**
 * Provides the time of the binder's last modification.
 */
public class LastModificationAttribute extends AbstractNode {
    public static final AgreementSource DATE_TYPE = Phrases.identity(FieldDefinitions.date);
    /**
     * Combines the exporter's default type with the date phrase; resolved once when the class
     * loads.
     */
    public static final Text ATTRIBUTE_TYPE = Phrases.combined(AbstractExporter.defaultType, DATE_TYPE).resolve();
    public static final Identifier LAST_MODIFIED = new Identifier("binder_last_modification");

    public LastModificationAttribute(PageContext context) {
        super(LAST_MODIFIED, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipBinderModifiedDate;
    }

    @Override
    public void emitChildren(Context2 appContext, QueryStep query, int size, EvalContext evalContext, boolean enabled) {
        appContext.getBuilder().addDisplayValue(ATTRIBUTE_TYPE);
    }

    @Override
    protected PlanNode createContext(Context2 appContext, EvalContext evalContext) {
        return new PlanNode(ATTRIBUTE_TYPE);
    }

    @Override
    protected void emitCases(Context2 appContext, Step parent, EvalContext evalContext) {
    }

    @Override
    public void applyCondition(Context2 appContext, ScopeFrame frame, TrackedStep date) {
        // Only a missing context or session stops evaluation early; once past these checks, a date
        // is always recorded.
        if (appContext == null) {
            return;
        }
        if (appContext.getSession() == null) {
            return;
        }
        AbstractExporter logger = frame.peekEntity().getSettings().getManager().getSession();
        // The template name string is what gets parsed as the date, using the context's locale.
        Date value = appContext.getDateTimeUtils().parseDate(appContext.getLocale(), DateField2.MILLISECOND, logger.getTemplateName(), false);
        date.recordTime(appContext, new PrecisionDate(value, DateField2.MILLISECOND));
    }

    @Override
    public Text getOutputKey() {
        return ATTRIBUTE_TYPE;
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
