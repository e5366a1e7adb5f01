/*
 * A calculation with no operands that reports an entry's identification code. For the entity on
 * top of the scope frame, it reads the serial value from that entity's summary and records it as a
 * double. Its writer output and its plan label both come from the forms of codeDescriptor. It is
 * always valid, has no editable cases and never asks for an update. When there is no page context,
 * no session or no serial value, it returns without touching the plan.
 */
package app.calc.arithmetic;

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
import app.layout.filter.AbstractItemNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Step;

/***
 * Calculation that gets the number or other identification code associated with an entry
 *
 */

public class IdentificationCodeFunction extends AbstractNode {

    /**
     * Key handed to the superclass constructor to identify this calculation.
     */
    public static final Identifier IDENTIFICATION_KEY = new Identifier("identification_code");


    /**
     * Shared by emitChildren and createContext, so the written description and the plan label show
     * the same forms.
     */
    public static final AgreementSource codeDescriptor = Phrases.combinedSwap(FieldDefinitions.identification, FieldDefinitions.code);
    /**
     * Title returned by getOutputKey, built from the default item style combined with the code
     * descriptor.
     */
    public static final Text codeType = Phrases.combined(AbstractItemNode.defaultStyle, codeDescriptor)
            .build();


    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipFormIdentCode;
    }

    // ------------------------------------------------------------------------
    // Description
    // ------------------------------------------------------------------------

    public IdentificationCodeFunction(PageContext context) {
        super(IDENTIFICATION_KEY, context);
    }


    // ------------------------------------------------------------------------
    // Evaluation
    // ------------------------------------------------------------------------

    @Override
    public boolean isValid() {
        // There are no operands that could be left incomplete, so nothing can make this
        // calculation invalid.
        return true;
    }

    // Nothing to edit for this calculation.
    @Override
    protected void emitCases(Context2 pageContext, Step step, EvalContext evalContext) {
    }


    @Override
    public void emitChildren(Context2 context, QueryStep builder, int step, EvalContext evalContext, boolean showTitle) {
        context.getWriter().appendForms(codeDescriptor.getForms());
    }


    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        return new PlanNode(codeDescriptor.getForms());
    }


    @Override
    public void applyCondition(Context2 pageContext, ScopeFrame entity, TrackedStep plan) {
        // Either guard ends evaluation early and leaves the plan without a recorded value for this
        // entity.
        if (pageContext == null) {
            return;
        }
        if (pageContext.getSession() == null) {
            return;
        }
        // The code is the serial value kept by the entity manager of the entity on top of the
        // frame.
        Long result = AbstractItemNode.getSummary(entity.peekEntity()).getSerialValue(pageContext, entity.peekEntity());
        // An entity without a serial value contributes nothing rather than a placeholder number.
        if (result == null) {
            return;
        }
        // The Long is unboxed and widened to double, so a serial value of 42 is recorded as 42.0.
        plan.recordDouble(pageContext, result);
    }


    // ------------------------------------------------------------------------
    // Text description
    // ------------------------------------------------------------------------

    @Override
    public Text getOutputKey() {
        return codeType;
    }


    @Override
    public boolean anyNeedsUpdate() {
        // The result depends only on the entity being evaluated, so this node never reports a
        // pending update.
        return false;
    }
}
