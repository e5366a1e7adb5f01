/*
 * Counts non-overlapping occurrences of one text inside another. applyCondition evaluates the
 * containing text, then the searched text, and walks the container from left to right. After each
 * match the search resumes just past it, so "aaaa" holds "aa" twice, not three times. The strength
 * policy picks either the context comparator or a case-sensitive indexOf search. The whole-word
 * flag filters each match against the full original text. readFrom and writeTo persist the two
 * text holders, the policy and the flag under fixed keys, and the two methods must keep those keys
 * identical.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import h.b.d.selection.EnumSelector;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.field.TextHolder;
import app.form.option.CaseSensitivity;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.util.StringComparator;
import ui.layout.step.Step;

/**
 * Counts the number of non-overlapping occurrences of a text string (sub-string) within another text string (containing text).
 *
 * With the ignore case strength policy, occurrences are searched with the context's comparator; otherwise an exact search is done.
 *
 * The operator can also be configured to count only occurrences that are whole words.
 */
public class TextCountFunction extends AbstractNode {

    public static final Text resultType = Phrases.combinedOf(FieldDefinitions.text, FieldDefinitions.number).build();
    public static final Identifier textCountKey = new Identifier("text_count");

    /**
     * The text searched in, stored under the child key container.
     */
    private final TextHolder container = new TextHolder(this.getRange(), true);
    /**
     * The text searched for, stored under the child key content.
     */
    private final TextHolder content = new TextHolder(this.getRange(), true);
    /**
     * Defaults to ignoring case; the selector saves and loads itself on the node.
     */
    private final EnumSelector<CaseSensitivity> strengthPolicy = new EnumSelector<>(CaseSensitivity.class, new Identifier("strength_policy"), CaseSensitivity.IGNORE_CASE);
    /**
     * When true, a match counts only if StringUtils.isWordAt accepts it at its position in the
     * full text.
     */
    private boolean wholeWord;

    public TextCountFunction(PageContext context) {
        super(textCountKey, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipContainedTexts;
    }

    @Override
    public boolean isValid() {
        return this.container.isValid() && this.content.isValid();
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        // This order gives the displayed phrase: container, then the number field, then the
        // searched text.
        this.container.emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
        location.getBuilder().addField(FieldDefinitions.number);
        this.content.emitTo(location, currentStep, fieldOffset + 1, activeCriteria, finalForm);
    }

    @Override
    protected void emitCases(Context2 context, Step step, EvalContext activeCriteria) {
        this.container.addValue(context, step, activeCriteria, Phrases.first(QueryStep.rootKey).build());
        this.content.addValue(context, step, activeCriteria, Phrases.second(QueryStep.rootKey).build());
        context.getBuilder().addSeparator();
        this.strengthPolicy.populateChoices(context, step, null, null, CaseSensitivity.EXACT, null);
        context.getBuilder().addSeparator();
        // The anonymous handler reads and writes the wholeWord field directly, so the checkbox and
        // the count always share one value.
        context.getBuilder().addCheckbox(step, Phrases.whole(FieldDefinitions.word).build(), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return TextCountFunction.this.wholeWord;
            }

            @Override
            public void setValue(boolean value) {
                TextCountFunction.this.wholeWord = value;
            }
        });
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        PlanNode res = new PlanNode(resultType);
        this.container.attach(context, res, activeCriteria);
        this.content.attach(context, res, activeCriteria);
        return res;
    }

    @Override
    public void readFrom(ValueReader node) {
        super.readFrom(node);
        // These child keys must match those in writeTo, or saved operands will not load.
        this.container.readFrom(node.getChild("container"));
        this.content.readFrom(node.getChild("content"));
        this.strengthPolicy.loadFromStore(node);
        // Read under the same "whole_word" key that writeTo sets.
        this.wholeWord = node.getFlag("whole_word");
    }

    @Override
    public void writeTo(ValueWriter node, boolean primaryRole) {
        super.writeTo(node, primaryRole);
        this.container.writeTo(node.addChild("container"), primaryRole);
        this.content.writeTo(node.addChild("content"), primaryRole);
        this.strengthPolicy.saveToStore(node);
        node.setBoolean("whole_word", this.wholeWord);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        this.container.resetAndApply(context, frame);
        String done = this.container.getText();
        // A missing container counts as zero occurrences.
        if (done == null) {
            next.recordDouble(context, 0.0);
            return;
        }
        this.content.resetAndApply(context, frame);
        String pending = this.content.getText();
        // A null or empty searched text records nothing. An empty text would otherwise match at
        // position 0 forever, because the tail would never shrink.
        if (StringUtils.isNullOrEmpty(pending)) {
            return;
        }
        double res = 0.0;
        // The whole-word test looks at the full text, so a match's neighbours cut off with the
        // head still count: "catcat" holds no whole word "cat".
        final String text = done;
        // offset is the index in text where the current tail done begins.
        int offset = 0;
        if (this.strengthPolicy.getCurrentValue() == CaseSensitivity.IGNORE_CASE) {
            StringComparator comparator = context.getComparator();
            Integer position;
            // findMatch returns the match position within the tail, or null once no match is left.
            while ((position = comparator.findMatch(context.getLocale(), done, pending)) != null) {
                // The position refers to the remaining tail, so the offset of the tail is added.
                if (!this.wholeWord || StringUtils.isWordAt(text, pending, offset + position)) {
                    ++res;
                }
                // Example: text "a cat cat" and pending "cat". The first match is at 2, so offset
                // becomes 5 and the tail is " cat". The next match, at 1 in the tail, maps to 6 in
                // text.
                offset += position + pending.length();
                done = done.substring(position + pending.length());
            }
        } else {
            int position;
            // The exact branch uses indexOf, which is case-sensitive and returns -1 once no match
            // remains.
            while ((position = done.indexOf(pending)) >= 0) {
                if (!this.wholeWord || StringUtils.isWordAt(text, pending, offset + position)) {
                    ++res;
                }
                offset += position + pending.length();
                done = done.substring(position + pending.length());
            }
        }
        // Recorded as a double, and 0 when no match passes the whole-word test.
        next.recordDouble(context, res);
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
