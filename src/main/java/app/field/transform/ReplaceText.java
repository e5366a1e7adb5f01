/*
 * Evaluates a nested text expression, applies a list of search-and-replace pairs to it and records
 * the result. The pairs sit in an insertion-ordered map from search text to replacement text,
 * shared by the editor fields, readFrom, writeTo and applyCondition; they are applied one after
 * another, each to the output of the one before. Two further settings shape every pair: an escapes
 * flag, which unescapes both the search text and the replacement as Java string escapes, and a
 * matching type that chooses between replacing all occurrences, only the first, or only the last.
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
import app.form.field.TextHolder;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.text2.StringUtils;
import app.ui.labels.EmptyLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Search and replace a text.
 */
public class ReplaceText extends AbstractNode {

    public static final Identifier KEY = new Identifier("replace");
    public static final Text DESCRIPTOR = FieldDefinitions.replacement.getPluralForms();

    private boolean useEscapes;
    /**
     * Holder for the nested expression whose text is searched.
     */
    private final TextHolder term = new TextHolder(getRange(), true);
    /**
     * Maps search text to replacement text; LinkedHashMap keeps the order in which pairs were
     * added, which is also the order they are applied in. A null value stands for an empty
     * replacement.
     */
    private Map<String, String> replacements = new LinkedHashMap<String, String>();
    /**
     * Matching mode, defaulting to ALL; it loads and saves itself under its own identifier.
     */
    private final EnumSelector<PartSelection> matchingType = new EnumSelector<PartSelection>(PartSelection.class, new Identifier("matching_type"), PartSelection.ALL);

    public ReplaceText(PageContext context) {
        super(KEY, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipTextReplacements;
    }

    @Override
    public final boolean isValid() {
        return getTerm().isComplete();
    }

    public TextHolder getTerm() {
        return term;
    }

    /**
     * Returns the value unchanged unless escapes are on; with escapes on, for example, a backslash
     * followed by n becomes a line break.
     */
    protected String applyEscapes(String value) {
        if (!useEscapes) {
            return value;
        }
        return StringUtils.unescapeJava(value);
    }

    @Override
    public void emitChildren(Context2 context, QueryStep queryStep, int offset, EvalContext evalContext, boolean optional) {
        context.builder().addDescriptor(DESCRIPTOR);
        getTerm().emitTo(context, queryStep, offset + 1, evalContext, optional);
    }

    @Override
    protected final void emitCases(final Context2 context, Step step, EvalContext evalContext) {
        if (!getTerm().isEmpty()) {
            context.builder().addHeader(getTerm().getNext().getOutputKey());
        }
        getTerm().pushNext(context, step, evalContext, this);
        // Options
        context.builder().checkBoxes();
        // One pair of inputs per existing entry; entries with a null or empty search text are
        // skipped here, just as in writeTo and applyCondition.
        for (final Map.Entry<String, String> entry : replacements.entrySet()) {
            if (StringUtils.isNullOrEmpty(entry.getKey())) {
                continue;
            }
            context.builder().addSpecialField(FieldDefinitions.replacement);
            context.builder().addTextInput(new StringHandler() {
                @Override
                public String getValue() {
                    return entry.getKey();
                }

                @Override
                public void setValue(String value) {
                    // Editing a search text removes the entry and puts it back under the new key;
                    // in a LinkedHashMap this moves the pair to the end, so from then on it is
                    // applied after the others.
                    String previousText = replacements.remove(entry.getKey());
                    replacements.put(value, previousText);
                }
            });
            context.builder().addStringField(new StringHandler() {
                @Override
                public String getValue() {
                    return entry.getValue();
                }

                @Override
                public void setValue(String value) {
                    // Editing the replacement keeps the key, so the pair stays in its place.
                    replacements.put(entry.getKey(), value);
                }
            }, EmptyLabel.INSTANCE.render(context.getLanguage()));
        }
        context.builder().addSpecialField(FieldDefinitions.replacement);
        // Trailing input for adding a pair: typing a search text adds it with a null replacement,
        // and on the next rendering the loop above shows it as a pair of its own.
        context.builder().addTextInput(new StringHandler() {
            @Override
            public void setValue(String value) {
                replacements.put(value, null);
            }

            @Override
            public String getValue() {
                return null;
            }
        });
        context.builder().checkBoxes().addCheckBox(step,
            FieldDefinitions.escapeCharacter.getPluralForms(), new BooleanHandler() {
                @Override
                public boolean getValue() {
                    return useEscapes;
                }

                @Override
                public void setValue(boolean value) {
                    useEscapes = value;
                }
            });
        // Lets the user choose ALL, FIRST or LAST, which then holds for every pair.
        matchingType.applyInput(context, step, null, null);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        return new PlanNode(DESCRIPTOR);
    }

    @Override
    protected void addDescriptors(MenuNode menuNode) {
        menuNode.addText(HelpTips.tipEscapeSpaces);
    }

    @Override
    public final void readFrom(ValueReader reader) {
        super.readFrom(reader);
        getTerm().readFrom(reader.getChild("term"));
        // Each "replacement" child supplies one pair, added to the existing map in stored order.
        for (final ValueReader childReader : reader.getChildren("replacement")) {
            replacements.put(childReader.getString("source"), childReader.getString("target"));
        }
        useEscapes = reader.getFlag("useEscapes");
        matchingType.loadFromStore(reader);
    }

    @Override
    public final void writeTo(ValueWriter writer, boolean fillGaps) {
        super.writeTo(writer, fillGaps);
        getTerm().writeTo(writer.addChild("term"), fillGaps);
        for (final Map.Entry<String, String> entry : replacements.entrySet()) {
            if (StringUtils.isNullOrEmpty(entry.getKey())) {
                continue;
            }
            final ValueWriter replacementWriter = writer.addChild("replacement");
            replacementWriter.setString("source", entry.getKey());
            replacementWriter.setString("target", entry.getValue());
        }
        // The escapes flag is written only when it is on.
        if (useEscapes) {
            writer.setBoolean("useEscapes", useEscapes);
        }
        matchingType.saveToStore(writer);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scopeFrame, TrackedStep currentStep) {
        // Nothing is recorded when there is no context or when the nested text is null.
        if (context == null) {
            return;
        }
        getTerm().resetAndApply(context, scopeFrame);
        String text = getTerm().getText();
        if (text == null) {
            return;
        }
        // Worked example with text "a-b-a", search "a" and replacement "x": ALL gives "x-b-x",
        // FIRST gives "x-b-a" and LAST gives "a-b-x". The next pair then works on that result.
        for (final Map.Entry<String, String> replacement : replacements.entrySet()) {
            final String search = replacement.getKey();
            if (StringUtils.isNullOrEmpty(search)) {
                continue;
            }
            String value = replacement.getValue();
            if (value == null) {
                value = "";
            }
            final String replace = applyEscapes(search);
            switch (matchingType.getCurrentValue()) {
                case ALL: {
                    text = text.replace(replace, applyEscapes(value));
                    break;
                }
                case FIRST: {
                    // indexOf returns -1 when the search text is absent, which leaves the text as
                    // it is; otherwise the text before the match, the replacement and the text
                    // after the match are joined.
                    final int index = text.indexOf(replace);
                    if (index != -1) {
                        final String beginning = text.substring(0, index);
                        final String end = text.substring(index + replace.length());
                        text = beginning + applyEscapes(value) + end;
                    }
                    break;
                }
                case LAST: {
                    // Same splice as FIRST, but at the last occurrence, found with lastIndexOf.
                    final int index = text.lastIndexOf(replace);
                    if (index != -1) {
                        final String beginning = text.substring(0, index);
                        final String end = text.substring(index + replace.length());
                        text = beginning + applyEscapes(value) + end;
                    }
                    break;
                }
            }
        }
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
