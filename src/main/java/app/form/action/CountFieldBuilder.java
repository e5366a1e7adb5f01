/*
 * Converts a selection field into entity types, one for each visible column, and attaches each
 * element of the entity to the type of its first active column. collectItems previews this as the
 * number of types to add and the number of elements that have at least one active column.
 * selectTarget makes the change inside a PlanBuilder and returns to the parent step. The step is
 * enabled only for an entity that has entity info, is not hidden and has more than one visible
 * column.
 */
package app.form.action;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.ModifyLabel;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CountFieldBuilder extends SelectStep {

    /**
     * Supplies the element pages counted in the preview, whereas selectTarget reads its pages from
     * the plan builder's getEngine.
     */
    private final ReportModel settings;
    private final Project entity;
    private final SelectionField source;

    public CountFieldBuilder(Step parent, ReportModel settings, Project entity, SelectionField source) {
        super(parent);
        this.settings = settings;
        this.entity = entity;
        this.source = source;
    }

    @Override
    protected void collectItems(Context2 executor, CommandList display) {
        // One new type per visible column, so three visible columns report three additions.
        display.addIfNonZero(AddLabel.INSTANCE, CollectionUtils.size(getSource().getVisibleItems()), FieldDefinitions.variety);
        // Counts the elements that selectTarget will attach to a type, using the same two skips as
        // the loop there: no value list, or a list without an active column.
        int modCount = 0;
        for (Element element : getSettings().getElementPages(getEntity())) {
            ColumnList list = getSource().getValue2(executor, element);
            if (list == null) {
                continue;
            }
            if (!list.getActiveColumns().iterator().hasNext()) {
                continue;
            }
            modCount++;
        }
        display.addIfNonZero(ModifyLabel.INSTANCE, modCount, AbstractItemNode.defaultStyle);
    }

    @Override
    protected Step selectTarget(Context2 executor) {
        new PlanBuilder(executor, getManager()) {

            @Override
            protected void initialize() {
                setPlan(getEntity());
                // Keyed by column id so that each element's first active column can be mapped back
                // to the type built for it.
                Map<Long, EntityType> columnFields = new HashMap<>();
                for (Column column : getSource().getVisibleItems()) {
                    // The type's noun takes the column itself as its forms and is masculine; it
                    // returns null for plural forms and for the number special case.
                    EntityType field = buildMetadata(new Noun(new AgreementSource() {
                        @Override
                        public Noun.Gender getGender() {
                            return Noun.Gender.MASCULINE;
                        }

                        @Override
                        public Text getForms() {
                            return column;
                        }

                        @Override
                        public Text getPluralForms() {
                            return null;
                        }

                        @Override
                        public Noun.SpecialCase getNumber() {
                            return null;
                        }
                    }));
                    columnFields.put(column.getId(), field);
                }
                // The selection field is removed from the entity and the cache released before the
                // element pages are walked.
                removeNode(getEntity(), getSource(), null);
                releaseCache();
                // only the first active column of an element counts
                for (Element element : getEngine().getElementPages(getEntity())) {
                    ColumnList columns = getSource().getValue2(executor, element);
                    if (columns == null) {
                        continue;
                    }
                    Iterator<Column> iterator = columns.getActiveColumns().iterator();
                    if (!iterator.hasNext()) {
                        continue;
                    }
                    // For example, an element whose active columns are A then B is attached to A's
                    // type, and B plays no part.
                    long id = iterator.next().getId();
                    EntityType field = columnFields.get(id);
                    element.attachListener(getContext(), field);
                }
            }
        }.reset();
        // Returns to the parent step, whereas the other converters here open an EditAction.
        return getParent();
    }

    @Override
    public boolean isEnabled(Context2 executor) {
        // Disabled when the entity has no entity info or is hidden.
        if (getEntity().getEntityInfo() == null) {
            return false;
        }
        if (getEntity().isHiddenEntity()) {
            return false;
        }
        // Needs at least two visible columns; with one or none the step is disabled.
        return CollectionUtils.size(getSource().getVisibleItems()) > 1;
    }

    @Override
    protected final Text computeCommand() {
        return ConvertText.instance;
    }

    protected Project getEntity() {
        return entity;
    }

    protected ReportModel getSettings() {
        return settings;
    }

    protected SelectionField getSource() {
        return source;
    }

    /**
     * The entity's own manager, which is handed to the PlanBuilder in selectTarget.
     */
    protected EntityManager getManager() {
        return entity.getEntityManager();
    }
}
