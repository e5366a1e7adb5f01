/*
 * Replaces a selection field with a link to a new table. A new entity is built from the field, and
 * each visible column becomes an element of it that holds the column's property values. Each
 * element of the root entity is then linked to the new elements for the columns in its value list.
 * The plan sets mainEntity, linkField and tableInfo, which the loops after reset use, and
 * entriesById maps column ids to the new elements. When done, the step opens an EditAction on the
 * link field.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.DeleteLabel2;
import app.ui.translation.TranslationEditor;
import app.ui.translation.TranslationKind;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

import java.util.HashMap;
import java.util.Map;

public class MultiFieldBuilder extends BaseTool {

    /**
     * Column id to the element created for that column in selectTarget.
     */
    private final Map<Long, Element> entriesById;
    private final SelectionField source;
    private Project mainEntity;
    private ValueField tableInfo;
    private TranslationEditor linkField;

    public MultiFieldBuilder(Step parent, AbstractExporter context, Project entity, SelectionField source) {
        super(parent, context, entity);
        this.source = source;
        this.entriesById = new HashMap<>();
    }

    @Override
    protected void onBeforeResolve(Context2 executor) {
        // For a multi-valued source suppressed is cleared without calling the base class;
        // otherwise the base class handles the resolve.
        if (getSource().isMultiple()) {
            suppressed = false;
        } else {
            super.onBeforeResolve(executor);
        }
    }

    @Override
    protected void collectItems(Context2 executor, CommandList display) {
        display.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
        display.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
        display.addIfNonZero(AddLabel.INSTANCE, 1, Project.defaultEntity);
        // Preview: one field deleted, one field added, one entity added and one element per
        // visible column.
        display.addIfNonZero(AddLabel.INSTANCE, CollectionUtils.size(getSource().getVisibleItems()), AbstractItemNode.defaultStyle);
    }

    @Override
    protected Step selectTarget(Context2 executor) {

        // make a table with the same source entity
        new PlanBuilder(executor, getRoot().getEntityManager()) {

            @Override
            protected void initialize() {
                // The new entity is built from the source field; linkField, created with
                // TranslationKind.NAME, later stores each column's property values on the new
                // elements.
                mainEntity = buildPlanFromName(getSource());
                linkField = (TranslationEditor) createDefault(TranslationKind.NAME).build();
                setPlan(getRoot());

                // The suppressed flag chooses copyNodeMultiple or copyNodeIgnore for the link
                // field; a single-valued source also gets setAllSummary.
                if (isSuppressed()) {
                    tableInfo = copyNodeMultiple(mainEntity);
                } else {
                    tableInfo = copyNodeIgnore(mainEntity);
                }
                if (!getSource().isMultiple()) {
                    tableInfo.setAllSummary().build();
                }
                // The link field takes the source field's place in the root entity.
                removeNode(getRoot(), getSource(), tableInfo);
            }
        }.reset();

        // create additional items
        for (Column column : getSource().getVisibleItems()) {
            // Elements are created from mainEntity's entity info, so mainEntity must have been set
            // during reset.
            AbstractItemNode node = getDocument().createElement(executor, mainEntity.getEntityInfo());
            linkField.storeValue(executor, node, column.getPropertyValues());
            entriesById.put(column.getId(), node);
        }

        // create links
        for (Element element : getDocument().copyElementPages(getRoot())) {
            ColumnList list = getSource().getValue2(executor, element);
            if (list == null) {
                continue;
            }
            // Columns whose id has no entry are not linked; an element whose list holds the
            // visible columns 1 and 3 gets two links.
            for (Column column : list) {
                Element newItem = entriesById.get(column.getId());
                if (newItem == null) {
                    continue;
                }
                // add the link
                this.tableInfo.addLink(executor, element, newItem);
            }
        }
        // Opens an editor on the new link field, parented two steps up.
        return new EditAction(getParent().getParent(), getRoot(), true, true, tableInfo);
    }

    @Override
    protected AbstractExporter getDocument() {
        return this.document;
    }

    @Override
    protected Project getRoot() {
        return this.root;
    }

    @Override
    public boolean isEnabled(Context2 executor) {
        // At least one visible column is needed.
        return !CollectionUtils.isEmpty(getSource().getVisibleItems());
    }

    protected SelectionField getSource() {
        return source;
    }
}
