/*
 * Finds where one text first occurs inside another and records that position. The search uses the
 * context's comparator and locale. applyCondition evaluates the containing text, then the searched
 * text. It stops without recording as soon as either is missing or no match is found, so a missing
 * result means not found rather than a sentinel such as -1. readFrom and writeTo store the two
 * holders under the child keys container and content, and the two methods must keep those keys
 * identical.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.field.TextHolder;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 *
 * Searches for the first occurrence of a string of text in a text field and returns the position of the occurrence, as found by the context's comparator.
 *
 * Nothing is returned if the position cannot be found.
 *
 *
 */
public class TextPositionFunction extends AbstractNode {

    public static final Text resultType = Phrases.combinedSwap(FieldDefinitions.text, FieldDefinitions.position).build();
    public static final Identifier positionKey = new Identifier("text_position");

    /**
     * The text searched in, stored under the child key container.
     */
    private final TextHolder container = new TextHolder(this.getRange(), true);
    /**
     * The text searched for, stored under the child key content.
     */
    private final TextHolder content = new TextHolder(this.getRange(), true);

    public TextPositionFunction(PageContext context) {
        super(positionKey, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipTextPosition;
    }

    @Override
    public boolean isValid() {
        return this.container.isValid() && this.content.isValid();
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        this.container.emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
        // Shown between the two operands, so the phrase reads container, position, searched text.
        location.getBuilder().addField(new LocalizedText("position", "position"));
        this.content.emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
    }

    @Override
    protected void emitCases(Context2 context, Step step, EvalContext activeCriteria) {
        this.container.addValue(context, step, activeCriteria, Phrases.first(QueryStep.rootKey).build());
        this.content.addValue(context, step, activeCriteria, Phrases.second(QueryStep.rootKey).build());
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        PlanNode res = new PlanNode(resultType);
        this.container.attach(context, res, activeCriteria);
        this.content.attach(context, res, activeCriteria);
        return res;
    }

    @Override
    protected void addDescriptors(MenuNode menu) {
        menu.addText(HelpTips.tipIgnoreCase);
        menu.addText(HelpTips.tipAlwaysPositive);
    }

    /**
     * Child keys must match those in writeTo, or saved operands will not load.
     */
    @Override
    public void readFrom(ValueReader node) {
        super.readFrom(node);
        this.container.readFrom(node.getChild("container"));
        this.content.readFrom(node.getChild("content"));
    }

    @Override
    public void writeTo(ValueWriter writer, boolean primaryRole) {
        super.writeTo(writer, primaryRole);
        this.container.writeTo(writer.addChild("container"), primaryRole);
        this.content.writeTo(writer.addChild("content"), primaryRole);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        this.container.resetAndApply(context,frame);
        String done = this.container.getText();
        if (done == null) {
            // A missing container records nothing, so the searched text is not even evaluated.
            return;
        }
        this.content.resetAndApply(context, frame);
        String pending = this.content.getText();
        // Only null is rejected; an empty searched text is passed on to the comparator.
        if (pending == null) {
            return;
        }
        // The comparator sets the matching rules, and the position it returns is recorded
        // unchanged; a null return means no occurrence was found.
        Integer pos = context.getComparator().findMatch(context.getLocale(), done, pending);
        if (pos == null) {
            return;
        }
        next.recordDouble(context,pos);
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
