/*
 * Produces a string made of a chosen number of space characters. The editor sets the count,
 * clamped there to 0 through 100, and it is stored under "count"; buildText turns it into the
 * label shown in displays and plans. The string itself is built lazily in applyCondition and
 * cached, and the editor clears that cache whenever it changes the count.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PatternElement;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.fields.FieldDefinitions;
import app.layout.handler.NullableNumberHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.EmptyLabel;
import ui.layout.step.Step;

/**
 * Node that contains an amount of spaces.
 */
public class Spaces extends AbstractNode {

    public static final Identifier KEY = new Identifier("spaces");
    public static final Text DESCRIPTOR = Phrases.or(
        EmptyLabel.INSTANCE,
        FieldDefinitions.space.getPluralForms());

    /**
     * Cached run of spaces for the current count; null means it must be rebuilt at the next
     * evaluation.
     */
    private StringBuffer cachedSpaces;
    private int count;

    public Spaces(PatternElement patternElement, PageContext context) {
        // The node type is taken from the pattern element.
        super(patternElement.getType(), context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipEmptyText;
    }

    /**
     * Label for the current count: 0 shows a pair of quotes, 1 shows a quoted space, and larger
     * counts show the plural of space followed by the count, for example spaces (5).
     */
    protected Text buildText() {
        if (count == 0) {
            return new PlainText("\"\"");
        } else if (count == 1) {
            return new PlainText("\" \"");
        }
        return new TextSequence(FieldDefinitions.space.getPluralForms(), new PlainText("(" + count + ")"));
    }

    @Override
    public void emitChildren(Context2 context, QueryStep queryStep, int offset, EvalContext evalContext,
        boolean optional) {
        context.builder().addValue(buildText());
    }

    @Override
    protected void emitCases(final Context2 context, Step step, EvalContext evalContext) {
        context.builder().addField(FieldDefinitions.number);
        // A cleared field sets the count to 0.
        context.builder().addNumber(new NullableNumberHandler(0) {
            @Override
            public Double getValue() {
                return (double) count;
            }

            @Override
            public void setValue(Double value) {
                if (value == null) {
                    count = 0;
                } else {
                    // intValue drops any fraction, and the result is kept between 0 and 100; for
                    // example, 250.7 gives 100 and -3 gives 0.
                    count = Math.min(Math.max(value.intValue(), 0), 100);
                }
                // Dropping the cache forces applyCondition to rebuild the string for the new
                // count.
                cachedSpaces = null;
            }
        });
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        return new PlanNode(buildText());
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);
        count = reader.getInt("count");
    }

    @Override
    public void writeTo(ValueWriter writer, boolean fillGaps) {
        super.writeTo(writer, fillGaps);
        writer.setInteger("count", count);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scopeFrame, TrackedStep currentStep) {
        // Builds the string once per count by appending count spaces to a buffer sized to count; a
        // count of 0 gives the empty string.
        if (cachedSpaces == null) {
            cachedSpaces = new StringBuffer(count);
            for (int i = 0; i < count; i++) {
                cachedSpaces.append(' ');
            }
        }
        currentStep.recordString(cachedSpaces.toString());
    }

    @Override
    public Text getOutputKey() {
        return DESCRIPTOR;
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
