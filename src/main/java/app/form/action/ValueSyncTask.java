/*
 * Turns a field into a link to matching elements of another entity. onBeforeResolve leads the user
 * through three choices in order: a target entity, then a linkable field of that entity, then
 * whether to create elements for values that have no match. Each ChainStep stores one choice, and
 * the next resolve shows the next stage. syncRows drives both the preview and the change: with
 * check true it only counts the rows that would be linked, and with check false it adds a link
 * field, links or creates elements and deletes the source field. isConfirmed requires both choices
 * and at least one row to link.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.calc.number.GaugeElement;
import app.fields.FieldDefinitions;
import app.form.field.TextItem;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Labels;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.CreateLabel;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>ValueSyncTask</code> creates a table which is linked to the source field of an existing one.
 */
public class ValueSyncTask extends SelectStep {
    /**
     * Label that FieldEditorTask shows on the button for this step.
     */
    public static final Text PAIR_TYPE = Phrases.linked(Phrases.existing(AbstractItemNode.defaultStyle)).build();

    public static final Text PAIR_LABEL = new PatternText("$1 to $2", "$1 en $2", Labels.CONVERT, PAIR_TYPE);
    private final AbstractExporter exporter;
    private final Project entity;
    private final AbstractPrimitiveView fieldSource;
    private Project selectedEntity;
    private AbstractPrimitiveView selectedField;
    /**
     * False unless the user ticks the checkbox in the last stage; it changes both the dry-run
     * count and the real sync.
     */
    private boolean createMissing; // add items which do not exist yet
    /**
     * Set only by syncRows with check false; selectTarget then passes it to the EditAction.
     */
    private ValueField tableInfo;

    protected ValueSyncTask(Step parent, AbstractExporter exporter, Project entity, AbstractPrimitiveView fieldSource) {
        super(parent);
        this.exporter = exporter;
        this.entity = entity;
        this.fieldSource = fieldSource;
    }

    /**
     * Checks whether the specified field is compatible with the synchronization task
     *
     * @param source the field, not <code>null</code>
     * @return <code>true</code> if it is compatible
     */
    public static boolean isLinkable(FormElement source) {
        // A field is linkable if it is an integral number or single-line text, so a multi-line
        // text field or a non-integral number gives false.
        EntityManager manager = source.getEntityManager();

        // check integer fields
        GaugeElement gauge = manager.getPresenter().nodeOf(source);
        if (gauge != null && gauge.isIntegral()) {
            return true;
        }

        // check single-line text fields
        TextItem item = manager.getItems().findOwnNode(source);
        return item != null && !item.isMultiLine();

    }

    @Override
    protected void onBeforeResolve(Context2 executor) {
        // The source field's selection filter decides which entities and fields are offered.
        AbstractFieldCalculation source = getFieldSource().getPrimitiveDefinition();
        if (selectedEntity == null) {
            executor.getDocumentBuilder().addSummaryPlus(Project.defaultEntity.build());
            // Stage one lists only visible entities other than this one for which the filter
            // yields at least one field.
            for (final Project candidate : EntityManager.filterVisible(getSchema(), executor)) {
                if (candidate == getEntity()) {
                    continue;
                }
                if (CollectionUtils.isEmpty(source.getSelectionFilter().getEntities(executor, candidate))) {
                    continue;
                }
                executor.getDocumentBuilder().addButtonNoText(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 executor) {
                        selectedEntity = candidate;
                    }
                }).addText(candidate);
            }
            // Returning here keeps the page at the entity list until a choice is made.
            return;
        }

        executor.getDocumentBuilder().startAndAddText(Project.defaultEntity.build());
        executor.getDocumentBuilder().addIfNotNull(selectedEntity);

        if (selectedField == null) {
            executor.getDocumentBuilder().addSummaryPlus(FormElement.NAME_KEY.build());
            // Stage two lists every field from the filter, but only linkable ones get a button;
            // the others are shown as text after resetCheckOff.
            for (final AbstractPrimitiveView field : (Iterable<AbstractPrimitiveView>) source.getSelectionFilter().getEntities(executor, selectedEntity)) {
                if (!isLinkable(field)) {
                    executor.getDocumentBuilder().resetCheckOff();
                } else {
                    executor.getDocumentBuilder().addButtonNoText(new ChainStep(this) {

                        @Override
                        protected void perform(Context2 executor) {
                            selectedField = field;
                        }
                    });
                }
                executor.getDocumentBuilder().addText(field);
            }
            return;
        }

        executor.getDocumentBuilder().startAndAddText(FormElement.NAME_KEY.build());
        executor.getDocumentBuilder().addIfNotNull(selectedField);
        // Stage three: the checkbox reads and writes createMissing through this handler.
        executor.getDocumentBuilder().startBlock().addCheckbox(this, new TextSequence(CreateLabel.INSTANCE, AbstractItemNode.defaultStyle.getLabel()), new BooleanHandler() {

            @Override
            public boolean getValue() {
                return createMissing;
            }

            @Override
            public void setValue(boolean value) {
                createMissing = value;
            }
        });

    }

    @Override
    protected void collectItems(Context2 executor, CommandList display) {
        display.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
        display.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
        // The link count comes from a dry run of syncRows, so the preview matches what
        // selectTarget will do.
        display.addIfNonZero(AddLabel.INSTANCE, syncRows(executor, true), FieldDefinitions.link);
    }

    @Override
    protected boolean isConfirmed(Context2 executor) {
        if (selectedEntity == null) {
            return false;
        }
        if (selectedField == null) {
            return false;
        }
        // A dry run that returns 0 means nothing would be linked, which blocks confirmation.
        return syncRows(executor, true) != 0;
    }

    @Override
    protected Step selectTarget(Context2 executor) {
        // The real run; the returned count is not used here.
        syncRows(executor, false);
        return new EditAction(getParent().getParent(), getEntity(), true, true, tableInfo);
    }

    @Override
    public boolean isEnabled(Context2 executor) {
        if (!isLinkable(getFieldSource())) {
            return false;
        }
        return true;
    }

    protected AbstractExporter getExporter() {
        return exporter;
    }

    protected final EntityManager getSchema() {
        // The exporter's registry serves as the schema for filterVisible and for the deletion
        // plan.
        return getExporter().getRegistry();
    }

    protected Project getEntity() {
        return entity;
    }

    protected AbstractPrimitiveView getFieldSource() {
        return fieldSource;
    }

    @Override
    public final IconCode computeState() {
        return Icon2.WRENCH;
    }

    @Override
    protected final Text computeCommand() {
        return ConvertText.instance;
    }

    /**
     * Perfoms a basic check and optionally modifies the table contents
     *
     * @param executor	the context, not <code>null</code>
     * @param check	<code>true</code> if this is just a check
     * @return the number of rows which can or were linked
     */
    protected int syncRows(Context2 executor, boolean check) {
        if (!check) {
            // The link field is created before any row is linked, because the loop below writes
            // into tableInfo.
            new PlanBuilder(executor, getEntity().getEntityManager()) {

                @Override
                protected void initialize() {
                    setPlan(getEntity());
                    tableInfo = copyNodeMultiple(selectedEntity); // result table
                }
            }.reset();
        }

        // Maps each non-null value of the selected field to its element's id; when values repeat,
        // the last element wins, so A on 5 and A on 7 map A to 7.
        Map<Object, Long> objectIdentifierMap = new HashMap<>();
        // search all objects in the source
        for (Element element : getExporter().copyElementPages(selectedEntity)) {
            Object value = selectedField.getValue2(executor, element);
            if (value == null) {
                continue;
            }
            objectIdentifierMap.put(value, element.getId());
        }

        // now iterate over the entire target
        int result = 0;
        // Example: with A mapped to 5 and B to 6, and target values A, C, C and null, a dry run
        // counts 1 without createMissing and 3 with it; the null row is never counted.
        for (Element element : getExporter().copyElementPages(getEntity())) {
            Object value = getFieldSource().getValue2(executor, element);
            if (value == null) {
                continue;
            }

            // find the appropriate value in the source
            Long newValueId = objectIdentifierMap.get(value);
            Element newItem;

            // A dry run counts a row when a match exists or when creation is allowed, and creates
            // nothing.
            if (check) {
                if (newValueId != null) {
                    // existing variety was found
                } else if (!createMissing) {
                    // no variety found and no changes allowed
                    continue;
                }
            } else {

                if (newValueId == null) {
                    if (!createMissing) {
                        // no variety found, no changes allowed
                        newItem = null;
                    } else {
                        // create a new value: there is no entry
                        EntityType type = CollectionUtils.first(selectedEntity.getPart(TourPartType.VARIETY));
                        // The new element has the first VARIETY part type of the selected entity
                        // and receives the target row's value.
                        newItem = getExporter().createElement(executor, type);
                        selectedField.storeValue(executor, newItem, value);
                        // Registering the new element lets later rows with the same value reuse
                        // it, so two C rows yield one new element and two links.
                        objectIdentifierMap.put(value, newItem.getId());
                    }
                } else {
                    // use the already existing element
                    newItem = getExporter().getElementById(newValueId);
                }
                // With no match and no createMissing the row is neither linked nor counted.
                if (newItem == null) {
                    continue; // no element created
                }
                // add the link
                this.tableInfo.addLink(executor, element, newItem);
            }
            result++;
        }

        if (!check) {
            // The source field is deleted only after all links have been added.
            new PlanBuilder(executor, getSchema()) {

                @Override
                protected void initialize() {
                    setPlan(getEntity());
                    // delete current field
                    getFieldSource().getState().applyValue(getContext(), EntityState.DELETED);
                }
            }.reset();
        }
        // In a dry run, the rows that would be linked; in a real run, the rows actually linked.
        return result;
    }
}
