/*
 * Replaces a selection field with one selection field per visible column, each holding a single
 * item copied from that column. Inside the plan it creates and styles the new fields and removes
 * the source field. Afterwards, for every column in an element's value list, it selects the item
 * in that column's new field. It then returns two steps up.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.favorite.FormElement;
import app.fields.Noun;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.HashMap;
import java.util.Map;

public class LinkedFieldBuilder extends SelectStep {

    private final AbstractExporter exporter;
    private final Project entity;
    private final SelectionField source;

    public LinkedFieldBuilder(Step parent, AbstractExporter exporter, Project entity, SelectionField source) {
        super(parent);
        this.exporter = exporter;
        this.entity = entity;
        this.source = source;
    }

    @Override
    protected void collectItems(Context2 executor, CommandList display) {
        display.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
        display.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
        // Preview: one deletion, one addition, and one sort-key field per visible column; for
        // example, four visible columns add four.
        display.addIfNonZero(AddLabel.INSTANCE, CollectionUtils.size(getSource().getVisibleItems()), FormElement.withKey(EnumerationFieldType.SORT_KEY));
    }

    @Override
    protected Step selectTarget(Context2 executor) {
        // Filled inside initialize and read after reset, so the linking loop below relies on the
        // plan having run; Column objects are the keys.
        Map<Column, SelectionField> columnFields = new HashMap<>();
        // create one selection field per column
        new PlanBuilder(executor, getEntity().getEntityManager()) {

            @Override
            protected void initialize() {
                setPlan(getEntity());

                for (Column column : getSource().getVisibleItems()) {
                    final Noun noun = new Noun();
                    // The new field's noun is merged from the column's property values.
                    noun.mergeFrom(column.getPropertyValues());
                    SelectionField field = createFunction(noun);
                    // Style is copied and the field initialized before the column is copied into
                    // the single item added to it.
                    getSource().copyStyleTo(field);
                    field.initialize();
                    column.copyTo(field.addNewItem());
                    columnFields.put(column, field);
                }
                removeNode(getEntity(), getSource(), null);
            }
        }.reset();

        for (Element element : getExporter().copyElementPages(getEntity())) {
            ColumnList list = getSource().getValue2(executor, element);
            if (list == null) {
                continue;
            }
            // Every column in the list is used, not only active ones as in CountFieldBuilder; a
            // column with no field in the map is skipped.
            for (Column column : list) {
                SelectionField field = columnFields.get(column);
                if (field == null) {
                    continue;
                }
                field.selectItemById(executor, element, 1);
            }
        }
        return getParent().getParent();
    }

    @Override
    public boolean isEnabled(Context2 executor) {
        // At least one visible column is needed.
        return !CollectionUtils.isEmpty(getSource().getVisibleItems());
    }

    @Override
    protected final Text computeCommand() {
        return ConvertText.instance;
    }

    protected AbstractExporter getExporter() {
        return exporter;
    }

    protected Project getEntity() {
        return entity;
    }

    protected SelectionField getSource() {
        return source;
    }
}
