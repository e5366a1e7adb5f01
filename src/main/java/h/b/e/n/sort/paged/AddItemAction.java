/*
 * A redirect step that creates a new item in a selection field, adds it to the value in the
 * holder, and then opens an ItemUpdate editor for it. For a single-valued field, the previous
 * value is replaced rather than extended.
 */
package h.b.e.n.sort.paged;

import app.core.Context2;
import app.core.Holder;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.query.plan.PlanBuilder;

/**
 * Creates a new placeholder item.
 */
public final class AddItemAction extends RedirectStep {

    /**
     * Assigned only inside resolveRedirect by the builder's initialize hook; it is null before the
     * redirect runs.
     */
    private Column newItem;
    private final SelectionField field;
    private final Holder<ColumnList> holder;
    private final Project project;

    /**
     *
     * @param parent       backward link
     * @param field      set of valid items
     * @param project   for value chooser
     * @param holder  corresponding field
     */
    public AddItemAction(
            Step parent,
            SelectionField field,
            Project project,
            Holder<ColumnList> holder) {

        super(parent);

        this.field = field;
        this.holder = holder;
        this.project = project;
    }

    @Override
    protected Step resolveRedirect(Context2 context) {
        new PlanBuilder(context, getProvider()) {
            @Override
            protected void initialize() {
                newItem = getField().addNewItem();
            }
        }.reset();

        // A fresh list is built instead of changing the held one, and holder.setValue receives it
        // at the end.
        var target = new ColumnList();
        var items = holder.getValue();
        if (items != null) {
            for (var item : items.asIterable()) {
                target.addSorted(item);
            }
        }

        // For a single-valued field, the copied items are dropped so the new item becomes the only
        // value.
        if (!getField().hasMultipleValues(context)) {
            target.clear();
        }

        target.addSorted(newItem);
        holder.setValue(target);

        // The editor opens with keepExisting true and toggle false. Before it runs, the session
        // finishes processing so that the new item is saved.
        return new ItemUpdate(getParent(), getField(), getNewItem(), getProject(), true, false) {
            @Override
            protected void beforeStep(Context2 context) {
                // save new item
                getProvider().getSession().finishProcessing(context);
            }
        };
    }

    protected Project getProject() {
        return project;
    }

    protected SelectionField getField() {
        return field;
    }

    protected Column getNewItem() {
        return newItem;
    }

    protected EntityManager getProvider() {
        return field.getEntityManager();
    }

    @Override
    protected IconCode getIcon() {
        return Icon2.ADD;
    }

    @Override
    protected Text computeCommand() {
        return AddLabel.INSTANCE;
    }
}
