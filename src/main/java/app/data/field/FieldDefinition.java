/*
 * Describes one field whose sample values arrive as strings, and turns it into a form element.
 * collectValue is fed each sample and narrows the candidate set allowedTypes while widening stats
 * such as maxLength, maxDecimalPlaces, hasUrl and multiValued. normalizeTypes then applies
 * priority rules and may fill typeOverride through inferType. createField builds the element and
 * applyFieldSettings copies the stats onto it. writeEditor and writeDefinition render the editor
 * and summary from the same state, and readFrom and writeTo persist the user's choices but not the
 * collected stats.
 */
package app.data.field;

import app.calc.number.GaugeElement;
import app.calendar.DateField2;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.enumeration.field.Column;
import app.enumeration.field.SelectionField;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.fields.SessionWriter;
import app.form.field.TextItem;
import app.form.option.SelectionMode;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.core.Context2;
import app.core.Language;
import app.core.NumberUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.IgnoredText;
import app.ui.labels.RequiredText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements Text, so render gives the name shown for this field in a given language.
 */
public final class FieldDefinition implements Text {
    /**
     * Set only through setFormattedValue, which converts the value from HTML unless
     * preserveHtmlTags is on.
     */
    private String formattedValue;
    /**
     * When non-null this wins over allowedTypes in getType. Set by the editor's type buttons, by
     * readFrom, by inferType inside normalizeTypes, and pinned by createField.
     */
    protected FieldType typeOverride;
    /**
     * When true, validation, the type-dependent editor controls, setFormattedValue and createField
     * all do nothing for this field.
     */
    protected boolean ignored;
    protected boolean hasUrl;
    /**
     * Largest decimal count among samples that parsed as NUMBER; starts at 0, so integers give
     * precision 0.
     */
    protected int maxDecimalPlaces;
    protected String label;
    protected DateField2 format;
    /**
     * Set by a comma in an ENUMERATION-parsable sample, or by the editor checkbox; becomes the
     * selection field's multiple flag.
     */
    protected boolean multiValued;
    protected FieldSet parentDefinition;
    /**
     * First sample seen, after HTML conversion; the editor shows it as the example value.
     */
    private String value;
    private Project linkAbstractDefinition;
    private AbstractPrimitiveView linkField;
    /**
     * Latches to true once any sample contains HTML tags; only then does the editor offer the
     * preserve-tags checkbox.
     */
    private boolean containsHtml;
    private boolean preserveHtmlTags;
    private FormElement linkedDefinition;
    private String sourceName;
    private boolean replaceKey;
    private final FieldSet context;
    private final SessionWriter fieldValues;
    /**
     * Candidate types. Types are only ever removed from it, by parsing failures, normalizeTypes
     * and setSingleType; the insertion order is the order collectValue tries them in.
     */
    protected final Set<FieldType> allowedTypes;
    /**
     * Largest line count seen in STRING samples; starting at 1 means a field with no text samples
     * is treated as single-line.
     */
    protected int maxLength;
    /**
     * For each type, the first sample that failed to parse as it, kept for getValueFor.
     */
    private final Map<FieldType, String> valueMap;

    /**
     * Starts with every FieldType except PARENT. ENTITY is dropped only when a non-null context's
     * host has no context, so a null context keeps ENTITY as a candidate.
     */
    public FieldDefinition(FieldSet context) {
        this.context = context;
        this.fieldValues = new SessionWriter();
        this.allowedTypes = new LinkedHashSet<FieldType>();
        for (FieldType type : FieldType.values()) {
            this.allowedTypes.add(type);
        }
        this.allowedTypes.remove(FieldType.PARENT);
        if (context != null && context.getHost().getContext() == null) {
            this.allowedTypes.remove(FieldType.ENTITY);
        }
        this.maxLength = 1;
        this.valueMap = new HashMap<FieldType, String>();
    }

    public SessionWriter getFieldValues() {
        return this.fieldValues;
    }

    public Iterable<FieldType> getAllowedTypes() {
        return this.allowedTypes;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public FormElement getLinkedDefinition() {
        return this.linkedDefinition;
    }

    /**
     * Returns the date-format help tip only for a non-ignored field whose resolved type is DATE;
     * null otherwise.
     */
    public MenuNode getDateValidator() {
        if (isIgnored()) {
            return null;
        }
        if (getType() == FieldType.DATE) {
            return MenuNode.withTitle(HelpTips.tipDateFormat);
        }
        return null;
    }

    /**
     * Returns an ERROR diagnostic when no type resolves, or when ENTITY is chosen without a linked
     * project; null when ignored or valid.
     */
    public Diagnostic validate() {
        if (isIgnored()) {
            return null;
        }
        getAllowedTypes();
        if (getType() == null) {
            return Diagnostic.of(RequiredText.INSTANCE, Severity.ERROR);
        }
        if (getType() == FieldType.ENTITY && getLinkAbstractDefinition() == null) {
            return Diagnostic.of(RequiredText.INSTANCE, Severity.ERROR);
        }
        return null;
    }

    /**
     * Checks STRING paired with ENUMERATION, then with DATE, then with NUMBER, with or without
     * ENTITY. It returns STRING for the enumeration pairing and the paired type otherwise, and
     * null when no pairing is found.
     */
    protected FieldType inferType() {
        if (CollectionUtil.containsAll(this.allowedTypes, FieldType.STRING, FieldType.ENUMERATION)) {
            return FieldType.STRING;
        }
        if (CollectionUtil.containsAll(this.allowedTypes, FieldType.STRING, FieldType.ENUMERATION, FieldType.ENTITY)) {
            return FieldType.STRING;
        }
        if (CollectionUtil.containsAll(this.allowedTypes, FieldType.STRING, FieldType.DATE)) {
            return FieldType.DATE;
        }
        if (CollectionUtil.containsAll(this.allowedTypes, FieldType.STRING, FieldType.DATE, FieldType.ENTITY)) {
            return FieldType.DATE;
        }
        if (CollectionUtil.containsAll(this.allowedTypes, FieldType.STRING, FieldType.NUMBER)
                        || CollectionUtil.containsAll(this.allowedTypes, FieldType.STRING, FieldType.NUMBER, FieldType.ENTITY)) {
            return FieldType.NUMBER;
        }
        return null;
    }

    public boolean isIgnored() {
        return this.ignored;
    }

    public boolean isPreserveHtmlTags() {
        return this.preserveHtmlTags;
    }

    public boolean isReplaceKey() {
        return this.replaceKey;
    }

    public void setParent(FieldSet parent) {
        this.parentDefinition = parent;
    }

    public void setTypeOverride(FieldType typeOverride) {
        this.typeOverride = typeOverride;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFormat(DateField2 format) {
        this.format = format;
    }

    /**
     * Ignored fields drop the value. Null or empty input is stored as given, because the HTML
     * conversion runs only on non-empty text.
     */
    public void setFormattedValue(String formattedValue) {
        if (isIgnored()) {
            return;
        }
        this.formattedValue = !StringUtils.isNullOrEmpty(formattedValue) && !isPreserveHtmlTags() ? StringUtils
                        .htmlToText(formattedValue) : formattedValue;
    }

    public void setLinks(Project linkAbstractDefinition, AbstractPrimitiveView linkField) {
        this.linkAbstractDefinition = linkAbstractDefinition;
        this.linkField = linkField;
    }

    public void setLinkAbstractDefinition(Project linkAbstractDefinition) {
        this.linkAbstractDefinition = linkAbstractDefinition;
    }

    public void setReplaceKey(boolean replaceKey) {
        this.replaceKey = replaceKey;
    }

    protected void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setLinkedDefinition(FormElement linkedDefinition) {
        this.linkedDefinition = linkedDefinition;
    }

    /**
     * Without a linked element, shows the editable name, the example value, the ignore choice and
     * one choice per allowed type. With one, shows only its name. The type-specific controls
     * follow only for non-ignored fields.
     */
    public void writeEditor(Context2 ctx, Step step) {
        if (getLinkedDefinition() == null) {
            this.fieldValues.write(ctx, step);
            ctx.getBuilder().startAndAddText(Phrases.combinedSwap(FieldDefinitions.value, FieldDefinitions.example).build());
            // The example is formatted by the current type; when format returns null nothing is
            // shown, and with no resolved type the raw value is shown instead.
            if (this.value != null) {
                ctx.getBuilder().resetStateNoFlag();
                if (getType() != null) {
                    String formatted = getType().format(ctx, this.value, this);
                    if (formatted != null) {
                        ctx.getBuilder().addBoldText(formatted);
                    }
                } else {
                    ctx.getBuilder().addBoldText(this.value);
                }
            }
            ctx.getBuilder().addSummaryPlus(FieldDefinitions.type);
            if (!isIgnored() && getType() == null) {
                ctx.getBuilder().addStatusNotice(Severity.ERROR, RequiredText.INSTANCE);
            }
            // The active choice gets no button, while the other choice gets a ChainStep that sets
            // the state when clicked.
            if (this.isIgnored()) {
                ctx.getBuilder().resetMarked();
            } else {
                ctx.getBuilder().addButtonNoText(new ChainStep(step) {
                    @Override
                    protected void perform(Context2 ctx) {
                        ignored = true;
                    }
                });
            }
            ctx.getBuilder().addText(IgnoredText.INSTANCE);
            // Iterates every FieldType in declaration order but lists only allowed ones. A
            // disallowed DATE still contributes a DateFormatSettings button, with no type label
            // after it.
            for (final FieldType type : FieldType.values()) {
                if (!this.allowedTypes.contains(type)) {
                    if (type == FieldType.DATE) {
                        ctx.getBuilder().addButtonNoText(new DateFormatSettings(step));
                    }
                    continue;
                }
                if (!isIgnored() && type == getType()) {
                    ctx.getBuilder().resetMarked();
                } else {
                    // Choosing a type also clears ignored. The loop variable is final so each
                    // anonymous step captures its own type.
                    ctx.getBuilder().addButtonNoText(new ChainStep(step) {
                        @Override
                        protected void perform(Context2 ctx) {
                            ignored = false;
                            setTypeOverride(type);
                        }
                    });
                }
                ctx.getBuilder().addContent(type);
            }
        } else {
            ctx.getBuilder().startAndAddText(FormElement.NAME_KEY);
            ctx.getBuilder().resetStateNoFlag().addBlackText(getLinkedDefinition());
        }
        if (isIgnored()) {
            return;
        }
        if (getLinkAbstractDefinition() != null) {
            ctx.getBuilder().startAndAddText(Phrases.linked(Project.LINKED).build());
            ctx.getBuilder().resetStateNoFlag().addBlackText(getLinkAbstractDefinition());
        }
        // The multiple-values checkbox edits multiValued directly and is offered only while no
        // element has been created.
        if (getType() == FieldType.ENUMERATION) {
            if (getLinkedDefinition() == null) {
                ctx.getBuilder().addCheckbox(step, Phrases.many(Column.NAME_KEY), new BooleanHandler() {

                    @Override
                    public boolean getValue() {
                        return multiValued;
                    }

                    @Override
                    public void setValue(boolean value) {
                        multiValued = value;

                    }

                });
            }
        } else if (getType() == FieldType.ENTITY) {
            ctx.getBuilder().startAndAddText(Phrases.linked(FormElement.NAME_KEY).build());
            // Opens a picker for the linked project. An error icon is shown when none is set, and
            // default flags when a project is set but no field of it is.
            ctx.getBuilder().addOpenableButton(new FieldExportTask(step, this, getContext().getHost().getContext()));
            if (getLinkAbstractDefinition() == null) {
                ctx.getBuilder().addContent(Phrases.negated(FormElement.NAME_KEY)).addErrorIcon();
            } else if (this.getLinkField() == null) {
                ctx.getBuilder().addContent(AbstractItemNode.defaultFlags);
            } else {
                ctx.getBuilder().addBlackText(getLinkField());
            }
        }
        if (this.containsHtml) {
            ctx.getBuilder().addCheckbox(step,
                            new LocalizedText("preserve HTML tags", "conserver les tags HTML"),
                            new BooleanHandler() {
                                @Override
                                public boolean getValue() {
                                    return preserveHtmlTags;
                                }

                                @Override
                                public void setValue(boolean value) {
                                    preserveHtmlTags = value;
                                }
                            });
        }
    }

    /**
     * Replaces all candidates with one type; typeOverride is left alone, so an existing override
     * still wins in getType.
     */
    public void setSingleType(FieldType type) {
        this.allowedTypes.clear();
        this.allowedTypes.add(type);
    }

    /**
     * One-line summary: name, then type or the ignored note, then any link, ending with the
     * validate diagnostic if there is one.
     */
    public void writeDefinition(Context2 ctx) {
        if (getLinkedDefinition() != null) {
            ctx.getBuilder().addBlackText(getLinkedDefinition());
        } else if (getFieldValues().isUnsetIn(ctx)) {
            ctx.getBuilder().addContent(Phrases.identity(FormElement.NAME_KEY).build());
        } else {
            ctx.getBuilder().addBlackText(getFieldValues());
        }
        if (this.isIgnored()) {
            ctx.getBuilder().addDetailLine(IgnoredText.INSTANCE);
        } else {
            ctx.getBuilder().addBlackDetail(getType());
        }
        if (this.getLinkAbstractDefinition() != null) {
            ctx.getBuilder().addDetailLine(FieldDefinitions.link);
            ctx.getBuilder().addContent(getLinkAbstractDefinition());
            if (getLinkField() == null) {
                ctx.getBuilder().addContent(AbstractItemNode.defaultFlags);
            } else {
                ctx.getBuilder().addContent(getLinkField());
            }
        }
        Diagnostic diagnostic = this.validate();
        if (diagnostic != null) {
            diagnostic.reportSummary(ctx);
        }
    }

    /**
     * Called once per sample value. Each call can only remove candidate types and widen the stats
     * (maxDecimalPlaces, maxLength, hasUrl, multiValued) used later by applyFieldSettings.
     */
    public void collectValue(Context2 ctx, String stringValue) {
        // Stops checking once any sample has matched, so the flag never turns back off.
        if (!this.containsHtml) {
            this.containsHtml = StringUtils.containsHtmlTags(stringValue);
        }
        // Conversion happens before parsing, so every type and the stored example see the same
        // text.
        if (!isPreserveHtmlTags()) {
            stringValue = StringUtils.htmlToText(stringValue);
        }
        if (this.value == null) {
            this.value = stringValue;
        }
        Iterator<FieldType> extractedTypes = this.allowedTypes.iterator();
        while (extractedTypes.hasNext()) {
            FieldType type = extractedTypes.next();
            // A null parse result removes the type for good; Iterator.remove is used so the set
            // can shrink during the loop without a ConcurrentModificationException.
            Object extractedValue = type.parse(ctx, stringValue, this);
            if (extractedValue == null) {
                if (this.valueMap.get(type) == null) {
                    this.valueMap.put(type, stringValue);
                }
                extractedTypes.remove();
                continue;
            }
            switch (type) {
                case NUMBER:
                    // Tracks the most decimal places seen (the column's precision).
                    int decimalPlaces = NumberUtils.decimalPlaces((Double) extractedValue);
                    if (decimalPlaces > this.maxDecimalPlaces) {
                        this.maxDecimalPlaces = decimalPlaces;
                    }
                    break;
                case STRING:
                    String textValue = (String) extractedValue;
                    // Line count, not character count, is tracked; it becomes the text item's
                    // lines count, and above 1 it removes the non-text types in normalizeTypes.
                    this.maxLength = Math.max(this.maxLength, StringUtils.countLines(textValue));
                    // The "http" prefix also matches "https" values.
                    if (textValue.startsWith("http") || textValue.startsWith("www.")) {
                        this.hasUrl = true;
                    }
                    break;
                case ENUMERATION:
                    // The comma is looked for in the converted sample string, not in the parsed
                    // value.
                    if (stringValue.contains(",")) {
                        this.multiValued = true;
                    }
                    break;
            }
        }
    }

    /**
     * Returns early when an element already exists or the field is ignored, so repeated calls
     * create at most one element.
     */
    public void createField(Context2 ctx, PlanBuilder builder) {
        if (this.linkedDefinition != null) {
            return;
        }
        if (isIgnored()) {
            return;
        }
        // Pins the resolved type so later getType calls keep returning it even if allowedTypes
        // changes.
        this.typeOverride = getType();
        FormElement created;
        if (getParent() != null) {
            // Child fields copy their parent's target element rather than being built from the
            // type.
            created = builder.copyNodeSingleDelete(getParent().getTarget());
            // The table is only set when the field values have a name in this context's language.
            if (!getFieldValues().isUnsetIn(ctx)) {
                created.getFormatter().set(getFieldValues().getTable());
            }
        } else if (this.typeOverride == FieldType.ENTITY) {
            // A reference to a record of the linked project; nothing is made while it is unset.
            if (getLinkAbstractDefinition() == null) {
                return;
            }
            created = builder.copyNodeSingle(getLinkAbstractDefinition());
        } else {
            // Asks the type for a factory definition; when it has none, nothing is created and
            // linkedDefinition stays null.
            FormBase definition = this.typeOverride.filterFor(builder.getFactory(), this);
            if (definition == null) {
                return;
            }
            created = builder.createFromFactory(definition, getFieldValues().getTable());
        }
        // Recording the element makes later createField calls return early and switches the editor
        // and render to the linked branch.
        this.linkedDefinition = created;
        this.applyFieldSettings(created);
    }

    /**
     * Meant to run after all samples have been collected, since it relies on the final candidate
     * set and maxLength.
     */
    public void normalizeTypes(Context2 ctx) {
        // The picture-path type is only kept when the context provides a picture file path.
        if (ctx.getPictureFilePath() == null) {
            this.allowedTypes.remove(FieldType.PICTURE_FILE_PATH);
        }
        // Any multi-line sample leaves only text-capable candidates.
        if (this.maxLength > 1) {
            this.allowedTypes.remove(FieldType.ENUMERATION);
            this.allowedTypes.remove(FieldType.NUMBER);
            this.allowedTypes.remove(FieldType.DATE);
            this.allowedTypes.remove(FieldType.PLACE);
            this.allowedTypes.remove(FieldType.ENTITY);
            this.allowedTypes.remove(FieldType.PICTURE_FILE_PATH);
        }
        // NUMBER and DATE take priority over ENUMERATION, and NUMBER over PLACE and DATE ("1.65"
        // also reads as a month in the dotted date style).
        if (this.allowedTypes.contains(FieldType.NUMBER) | this.allowedTypes
                        .contains(FieldType.DATE)) {
            this.allowedTypes.remove(FieldType.ENUMERATION);
        }
        if (this.allowedTypes.contains(FieldType.NUMBER)) {
            this.allowedTypes.remove(FieldType.PLACE);
            this.allowedTypes.remove(FieldType.DATE);
        }
        // Inference runs only when no type was chosen. For example, {STRING, NUMBER, DATE,
        // ENUMERATION, PLACE} with maxLength 1 loses ENUMERATION, PLACE and DATE, leaving {STRING,
        // NUMBER}, which inferType resolves to NUMBER.
        if (this.typeOverride == null) {
            this.typeOverride = this.inferType();
        }
    }

    /**
     * The casts require the element to match the resolved type, TextItem for STRING, GaugeElement
     * for NUMBER and SelectionField for ENUMERATION, or a ClassCastException follows. Other types
     * get no settings.
     */
    public void applyFieldSettings(FormElement linkedDefinition) {
        FieldType type = this.getType();
        if (type == FieldType.STRING) {
            TextItem item = (TextItem) linkedDefinition;
            item.setLinesCount(this.maxLength);
            if (this.maxLength > 1) {
                item.enableWrapping();
            }
            if (this.hasUrl) {
                item.withWebKind();
            }
        } else if (type == FieldType.NUMBER) {
            GaugeElement item = (GaugeElement) linkedDefinition;
            // The most decimal places seen is the precision.
            item.setPrecision(this.maxDecimalPlaces);
        } else if (type == FieldType.ENUMERATION) {
            SelectionField item = (SelectionField) linkedDefinition;
            item.setMultiple(this.multiValued);
        } else if (type == FieldType.ENTITY) {
            // Entity references are always set to a single selection, whatever multiValued holds.
            linkedDefinition.asValueField().setMultiplicity(SelectionMode.SINGLE);
        }
    }

    protected FieldSet getContext() {
        return this.context;
    }

    public FieldSet getParent() {
        return this.parentDefinition;
    }

    /**
     * Reads the keys that writeTo writes. A missing "type" leaves typeOverride as it was, and an
     * unknown type name makes valueOf throw IllegalArgumentException. The collected stats and
     * allowedTypes are not read back.
     */
    public void readFrom(ValueReader reader) {
        String extractedType = reader.getString("type");
        if (extractedType != null) {
            this.typeOverride = FieldType.valueOf(extractedType);
        }
        this.linkAbstractDefinition = (Project) reader.getObject("link_abstract_definition_key");
        this.linkField = (AbstractPrimitiveView) reader.getObject("link_field_key");
        this.ignored = reader.getFlag("ignored");
        this.preserveHtmlTags = reader.getFlag("preserve_html_tags");
        this.sourceName = reader.getString("source_name");
        this.linkedDefinition = (FormElement) reader.getId();
        this.replaceKey = reader.getFlag("replace_key");
    }

    /**
     * For a global save, objects reporting isLocal are left out. The link field is written only
     * together with its project, so a local project drops both.
     */
    public void writeTo(ValueWriter writer, boolean isGlobal) {
        if (this.typeOverride != null) {
            writer.setString("type", this.typeOverride.name());
        }
        if (this.linkAbstractDefinition != null && (!isGlobal || !this.linkAbstractDefinition.isLocal())) {
            writer.setObject("link_abstract_definition_key", this.linkAbstractDefinition);
            if (this.linkField != null && (!isGlobal || !this.linkField.isLocal())) {
                writer.setObject("link_field_key", this.linkField);
            }
        }
        writer.setBoolean("ignored", this.ignored);
        writer.setBoolean("preserve_html_tags", this.preserveHtmlTags);
        writer.setString("source_name", this.sourceName);
        if (this.linkedDefinition != null && (!isGlobal || !this.linkedDefinition.isLocal())) {
            writer.setIdObject(this.linkedDefinition);
        }
        writer.setBoolean("replace_key", this.replaceKey);
    }

    /**
     * An explicit override wins; otherwise CollectionUtils.singleOf decides from the remaining
     * candidates.
     */
    public FieldType getType() {
        return this.typeOverride == null ? CollectionUtils.singleOf(this.allowedTypes) : this.typeOverride;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Uses the created element's text first, then a placeholder when the field values are empty,
     * else the field values' own rendering.
     */
    @Override
    public String render(Language lang) {
        if (this.getLinkedDefinition() != null) {
            return this.getLinkedDefinition().render(lang);
        }
        if (this.getFieldValues().isEmpty()) {
            return Phrases.identity(FormElement.NAME_KEY).build().render(lang);
        }
        return this.getFieldValues().render(lang);
    }

    public DateField2 getFormat() {
        return this.format;
    }

    public String getFormattedValue() {
        return this.formattedValue;
    }

    /**
     * Returns the first sample this type rejected, or null when it rejected none.
     */
    public String getValueFor(FieldType type) {
        return this.valueMap.get(type);
    }

    public Project getLinkAbstractDefinition() {
        return this.linkAbstractDefinition;
    }

    public AbstractPrimitiveView getLinkField() {
        return this.linkField;
    }
}
