/*
 * Lets the user pick a new type for a field and converts the field to it. onBeforeResolve has two
 * states that depend on currentField. While it is null, it lists the selectable target types and
 * the specialised converter steps that fit the field's owner, and choosing a type stores it
 * through a ChainStep. Once a type is set, it shows that type and warns when the collected values
 * do not fit it. selectTarget replaces the field in the plan with one built from a fresh
 * FieldDefinition, re-stores each non-empty formatted value through the new type and opens an
 * EditAction on the new field.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.data.field.FieldDefinition;
import app.data.field.FieldType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.SelectionField;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.fields.FieldDefinitions;
import app.form.field.TextItem;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.DeleteLabel2;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

/**
 * Das <code>FieldEditorTask</code> konvertiert das ausgewählte Feld in ein Feld eines anderen Typs.
 */
public class FieldEditorTask extends SelectStep {

    /**
     * The pipeline describing how to use this tool
     */
    public static final MenuNode DEFAULT_DEFINITION = new MenuNode(Phrases.converted(FormElement.NAME_KEY).build()) {

        @Override
        protected void build() {
            addText(HelpTips.tipFieldConversion);
            addText(HelpTips.tipIrreversibleConversions);
        }
    };
    /**
     * Null until the user picks a target type; setting it switches onBeforeResolve to the
     * confirmation view and makes isConfirmed true.
     */
    private AbstractFieldCalculation currentField; // type selected
    private final Project entity;
    private final AbstractPrimitiveView fieldSource;

    public FieldEditorTask(Step parent, Project entity, AbstractPrimitiveView fieldSource) {
        super(parent);
        this.entity = entity;
        this.fieldSource = fieldSource;
    }

    @Override
    protected MenuNode getPipeline() {
        return DEFAULT_DEFINITION;
    }

    @Override
    protected void onBeforeResolve(Context2 executor) {
        // The field name is written first in both states of the step.
        executor.getDocumentBuilder().resetStateNoFlag().addField(getFieldSource());
        AbstractFieldCalculation current = getCurrentField();
        if (current == null) {
            // Set only when the field is defined by the manager's bounds and that enumeration has
            // at least two visible items; the three enumeration converters then replace the
            // auto-fill step, and for them the field is cast to SelectionField.
            boolean showEnumerations = false;
            if (getFieldSource().getPrimitiveDefinition() == getManager().getBounds()) {
                if (CollectionUtils.size(getManager().getBounds().asEnumeration(getFieldSource()).getVisibleItems()) > 1) {
                    showEnumerations = true;
                }
            }

            executor.getDocumentBuilder().addSummaryPlus(Phrases.withNewPrefix(FieldDefinitions.form).build());
            // Type candidates are listed only for fields owned by the bounds, presenter, items or
            // source calculation; see isEditable.
            if (isEditable()) {
                for (AbstractFieldCalculation candidate : getManager().getComponents()) {
                    // Looked up again for each candidate; it is null when the field has no text
                    // item of its own.
                    TextItem textItem = this.getManager().getItems().findOwnNode(this.getFieldSource());
                    // For the table's source component, an ExportTask replaces the plain type
                    // choice when the field has a text item and texts are kept in several languages.
                    if (textItem != null && getExporter().getConfiguration().isTranslatingEnabled() && candidate == getManager().getSource()) {
                        executor.getDocumentBuilder().addButtonNoText(new ExportTask(getParent(), getEntity(), textItem));
                        candidate.applyProperties(executor);
                        // continue skips canSelect, so in this case the source candidate is
                        // offered only through the ExportTask button.
                        continue;
                    }
                    if (!canSelect(candidate)) {
                        continue;
                    }
                    // Choosing a candidate only records it; the next resolve then takes the
                    // confirmation branch.
                    executor.getDocumentBuilder().addButtonNoText(new ChainStep(this) {

                        @Override
                        protected void perform(Context2 executor) {
                            setCurrentField(candidate);
                        }
                    });
                    candidate.applyProperties(executor);
                }
            }
            // add the enumeration fields
            if (showEnumerations) {
                executor.getDocumentBuilder().addButtonNoText(new CountFieldBuilder(getParent(), getExporter(), getEntity(), (SelectionField) getFieldSource()));
                executor.getDocumentBuilder().addIconAlt(Icon2.TAG);
                executor.getDocumentBuilder().addText(Phrases.forOne(FieldDefinitions.variety));
            }

            // add the link field
            if (showEnumerations) {
                executor.getDocumentBuilder().addButtonNoText(new LinkedFieldBuilder(getParent(), getExporter(), getEntity(), (SelectionField) getFieldSource()));
                executor.getDocumentBuilder().addIconAlt(Icon2.FIELD);
                executor.getDocumentBuilder().addText(Phrases.forOne(FieldDefinitions.checkBox));
            }

            // and finally the subtables
            if (showEnumerations) {
                executor.getDocumentBuilder().addButtonNoText(new MultiFieldBuilder(getParent(), getExporter(), getEntity(), (SelectionField) getFieldSource()));
                executor.getDocumentBuilder().addIconAlt(Icon2.FIELD_MULTIPLE);
                executor.getDocumentBuilder().addText(Phrases.forOne(ValueField.baseType));
            } else {
                // Without the enumeration case the auto-fill step is offered instead, labelled
                // with the forms of the owner's value type.
                executor.getDocumentBuilder().addButtonNoText(new AutoFillTask(getParent(), getExporter(), getEntity(), getFieldSource()));
                executor.getDocumentBuilder().addIconAlt(Icon2.FIELD_MULTIPLE);
                executor.getDocumentBuilder().addText(Phrases.forOne(getFieldSource().getOwner().getValueType().getForms()));
            }
            // The split and value-sync steps are offered only for fields owned by the items
            // calculation; the boolean argument selects the split variant, labelled in singular
            // for true and in plural for false.
            if (getFieldSource().getOwner() == getManager().getItems()) {
                TextItem textItem = this.getManager().getItems().findOwnNode(this.getFieldSource());
                executor.getDocumentBuilder().addButtonNoText(new SplitFieldTool(getParent(), getExporter(), getEntity(), textItem, true));
                executor.getDocumentBuilder().addIconAlt(Icon2.FIELD_SINGLE);
                executor.getDocumentBuilder().addText(ValueField.baseType.getForms());
                executor.getDocumentBuilder().addButtonNoText(new SplitFieldTool(getParent(), getExporter(), getEntity(), textItem, false));
                executor.getDocumentBuilder().addIconAlt(Icon2.FIELD_MULTIPLE);
                executor.getDocumentBuilder().addText(ValueField.baseType.getPluralForms());
                // Added without checking isLinkable; the step's own isEnabled applies that test.
                executor.getDocumentBuilder().addButtonNoText(new ValueSyncTask(getParent(), getExporter(), getEntity(), getFieldSource()));
                executor.getDocumentBuilder().addIconAlt(Icon2.KEY);
                executor.getDocumentBuilder().addText(ValueSyncTask.PAIR_TYPE);
            }
        } else {
            executor.getDocumentBuilder().startAndAddText(Phrases.withNewPrefix(FieldDefinitions.form).build());
            executor.getDocumentBuilder().resetStateNoFlag().addField(current.getName());
            // A fresh editor is built on each resolve, so the check reflects the field's current
            // values.
            FieldDefinition editor = createEditor(executor, getCurrentField());
            FieldType detectedType = editor.getType();
            boolean supported = false;
            // The detected type counts as supported only if it appears among the editor's allowed
            // types.
            for (FieldType type : editor.getAllowedTypes()) {
                if (type == detectedType) {
                    supported = true;
                }
            }
            if (!supported) {
                // Warns that some items hold invalid values; getValueFor may supply a text shown
                // in bold, and null adds nothing.
                executor.getDocumentBuilder().addWarning(Phrases.have(Phrases.some(AbstractItemNode.defaultStyle), Phrases.partitive(Phrases.invalid(FieldDefinitions.value))));
                String text = editor.getValueFor(detectedType);
                if (text != null) {
                    executor.getDocumentBuilder().resetStateNoFlag().addBoldText(text);
                }
            }
            executor.getDocumentBuilder().startBlock();
        }
    }

    @Override
    protected void collectItems(Context2 executor, CommandList display) {
        // Preview: one field removed and one field added.
        display.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
        display.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
    }

    @Override
    protected boolean isConfirmed(Context2 executor) {
        // Confirmation needs a chosen target type; before that the step cannot complete.
        return getCurrentField() != null;
    }

    @Override
    protected Step selectTarget(Context2 executor) {

        // Built again instead of reusing the preview's editor, so the collected values match the
        // table at the moment of conversion.
        final FieldDefinition editor = createEditor(executor, getCurrentField());

        // setup the node fields
        new PlanBuilder(executor, getManager()) {
            @Override
            protected void initialize() {
                setPlan(getEntity());
                // The new field is created first so that its linked definition exists, takes over
                // the old field's format key and can replace the old field in removeNode.
                editor.createField(executor, this);
                FormElement form = editor.getLinkedDefinition();
                form.setFormatKey(getFieldSource().getFormatter().getFormatKey());
                removeNode(getEntity(), getFieldSource(), form);
            }
        }.reset();

        // load the data
        FieldType parser = editor.getType();
        // Each element with a non-null value is formatted to text and parsed by the new type; a
        // value that formats to an empty string is skipped and the element stays empty in the new
        // field.
        for (Element element : getExporter().copyElementPages(getEntity())) {
            Object value = getFieldSource().getValue2(executor, element);
            if (value == null) {
                continue;
            }
            String input = getFieldSource().formatText(executor, value, true, false, false, RowKind.NONE);
            if (StringUtils.isNullOrEmpty(input)) {
                continue;
            }
            // Stores into the linked definition that replaced the source field in the plan.
            parser.store(executor, element, editor.getLinkedDefinition(), input, editor, null);
        }
        // Opens an editor on the new field, parented two steps up.
        return new EditAction(getParent().getParent(), getEntity(), true, true, editor.getLinkedDefinition());
    }

    @Override
    public boolean isEnabled(Context2 executor) {
        // Only a field is required here; which types are listed depends on isEditable.
        return getFieldSource() != null;
    }

    protected AbstractExporter getExporter() {
        // The manager's session, passed on as the exporter to each converter step created in
        // onBeforeResolve.
        return getManager().getSession();
    }

    protected EntityManager getManager() {
        return this.entity.getEntityManager();
    }

    protected Project getEntity() {
        return entity;
    }

    protected AbstractPrimitiveView getFieldSource() {
        return fieldSource;
    }

    protected AbstractFieldCalculation getCurrentField() {
        return currentField;
    }

    /**
     * Returns true exactly when the owner is the manager's bounds, presenter, items or source; for
     * any other owner onBeforeResolve lists no type candidates.
     */
    protected boolean isEditable() {
        FormBase owner = getFieldSource().getOwner();
        if (owner == getManager().getBounds()) {
            return true;
        }
        if (owner == getManager().getPresenter()) {
            return true;
        }
        if (owner == getManager().getItems()) {
            return true;
        }
        return owner == getManager().getSource();
    }

    /**
     * Checks whether the specified node can be selected as field calculation
     *
     * @param calc the field calculation, not <code>null</code>
     * @return the result
     */
    protected boolean canSelect(AbstractFieldCalculation calc) {
        // A candidate is rejected when no FieldType maps to it or when it maps to
        // PICTURE_FILE_PATH. It is also rejected when it already owns the field, so the field's
        // current type is not offered; a null field source passes this last test.
        FieldType type = findType(calc);
        if (type == null) {
            return false;
        }
        if (type == FieldType.PICTURE_FILE_PATH) {
            return false;
        }
        return getFieldSource() == null || getFieldSource().getOwner() != calc;
    }

    protected void setCurrentField(AbstractFieldCalculation calc) {
        this.currentField = calc;
    }

    @Override
    public IconCode computeState() {
        return Icon2.WRENCH;
    }

    @Override
    protected Text computeCommand() {
        return ConvertText.instance;
    }

    /**
     * Creates a new definition for the value editor
     *
     * @param executor the context, not <code>null</code>
     * @return the editor, not <code>null</code>
     */
    protected FieldDefinition createEditor(Context2 executor, AbstractFieldCalculation calc) {
        FieldDefinition editor = new FieldDefinition(null);
        // findType gives null here when calc matches no FieldType.
        editor.setTypeOverride(findType(calc));
        // add all values from the table
        for (Element element : getExporter().copyElementPages(getEntity())) {
            String value = getFieldSource().getText(executor, element);
            if (StringUtils.isNullOrEmpty(value)) {
                continue;
            }
            editor.collectValue(executor, value);
        }
        return editor;
    }

    protected FieldType findType(AbstractFieldCalculation calc) {
        // Compares by identity: the first FieldType whose filter for this manager is the very same
        // calculation object is returned, and null if none is.
        for (FieldType type : FieldType.values()) {
            if (calc == type.filterFor(getManager(), null)) {
                return type;
            }
        }
        return null;
    }
}
