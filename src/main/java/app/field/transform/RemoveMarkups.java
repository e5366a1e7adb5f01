/*
 * Evaluates a nested text expression and records that text with its markup removed by the
 * session's markup formatter. The term holder carries the nested expression through editing
 * (pushNext), display (emitTo), persistence (a "term" child element) and evaluation (resetAndApply
 * followed by getText). A single checkbox flag for explicit spaces is stored alongside it and
 * passed to the formatter in inverted form.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.fields.FieldDefinitions;
import app.form.field.TextField;
import app.form.field.TextHolder;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * Node that removes the markups from a text.
 */
public class RemoveMarkups extends AbstractNode {

    public static final Identifier KEY = new Identifier("remove_markups");
    /**
     * Descriptor built from the markup name and the cleaning phrase; it serves as the label, the
     * output key and the plan node text.
     */
    public static final Text DESCRIPTOR = Phrases.ofDes(TextField.markupName, FieldDefinitions.cleaning).getForms();

    private boolean explicitSpaces;
    /**
     * Holder for the nested text expression, created against this node's range.
     */
    private final TextHolder term = new TextHolder(getRange(), true);

    public RemoveMarkups(PageContext context) {
        super(KEY, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipTextWithoutMarkups;
    }

    @Override
    public final boolean isValid() {
        return getTerm().isComplete();
    }

    public TextHolder getTerm() {
        return term;
    }

    @Override
    public void emitChildren(Context2 context, QueryStep queryStep, int offset, EvalContext evalContext, boolean optional) {
        context.builder().addDescriptor(DESCRIPTOR);
        getTerm().emitTo(context, queryStep, offset + 1, evalContext, optional);
    }

    @Override
    protected final void emitCases(final Context2 context, Step step, EvalContext evalContext) {
        // A header naming the nested expression's output appears only after one has been chosen.
        if (!getTerm().isEmpty()) {
            context.builder().addHeader(getTerm().getNext().getOutputKey());
        }
        getTerm().pushNext(context, step, evalContext, this);
        context.builder()
            .checkBoxes()
            .addCheckBox(step, Phrases.explicit(FieldDefinitions.space).getPluralForms(), new BooleanHandler() {
                @Override
                public boolean getValue() {
                    return explicitSpaces;
                }

                @Override
                public void setValue(boolean value) {
                    explicitSpaces = value;
                }
            });
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        return new PlanNode(DESCRIPTOR);
    }

    @Override
    public final void readFrom(ValueReader reader) {
        super.readFrom(reader);
        // The term is read from its own child element, mirroring writeTo; the flag is stored under
        // a name prefixed with markup.
        getTerm().readFrom(reader.getChild("term"));
        explicitSpaces = reader.getFlag("markup_explicit_spaces");
    }

    @Override
    public final void writeTo(ValueWriter writer, boolean fillGaps) {
        super.writeTo(writer, fillGaps);
        getTerm().writeTo(writer.addChild("term"), fillGaps);
        writer.setBoolean("markup_explicit_spaces", explicitSpaces);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scopeFrame, TrackedStep currentStep) {
        // Without a context, nothing is evaluated and no value is recorded.
        if (context == null) {
            return;
        }
        // The term is reset and evaluated again before its text is read, so the result comes from
        // the current scope; a null text records nothing.
        getTerm().resetAndApply(context, scopeFrame);
        final String content = getTerm().getText();
        if (content == null) {
            return;
        }
        // The formatter receives the inverse of the checkbox, so ticking explicit spaces passes
        // false.
        final String text = getRange().getSession().getMarkupFormatter().format(content, !explicitSpaces);
        currentStep.recordString(text);
    }

    @Override
    public Text getOutputKey() {
        return DESCRIPTOR;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
