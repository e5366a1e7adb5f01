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
     * Null until resolveRedirect runs; it is assigned inside the plan builder's initialize hook.
     */
    private Column newItem;
    private final SelectionField cache;
    private final Holder<ColumnList> holder;
    private final Project queryParameter;

    /**
     *
     * @param parent       backward link
     * @param cache      set of valid items
     * @param queryParameter   for value chooser
     * @param holder  corresponding field
     */
    public AddItemAction(
            Step parent,
            SelectionField cache,
            Project queryParameter,
            Holder<ColumnList> holder) {

        super(parent);

        this.cache = cache;
        this.holder = holder;
        this.queryParameter = queryParameter;
    }

    @Override
    protected Step resolveRedirect(Context2 context) {
        // The list built below relies on newItem having been set by the time reset returns.
        new PlanBuilder(context, getProvider()) {
            @Override
            protected void initialize() {
                newItem = getCache().addNewItem();
            }
        }.reset();

        // Existing values are copied into a new list rather than modifying the holder's current
        // value in place.
        var target = new ColumnList();
        var nameValues = holder.getValue();
        if (nameValues != null) {
            for (var nameValue : nameValues.asIterable()) {
                target.addSorted(nameValue);
            }
        }

        // On a single-valued field the new item replaces any previous selection instead of joining
        // it.
        if (!getCache().hasMultipleValues(context)) {
            target.clear();
        }

        target.addSorted(newItem);
        holder.setValue(target);

        // The new item opens with keepExisting true and toggle false. Its changes are committed
        // before the step is shown.
        return new ItemUpdate(getParent(), getCache(), getNewItem(), getOptions(), true, false) {
            @Override
            protected void beforeStep(Context2 context) {
                // save new item
                getProvider().getSession().finishProcessing(context);
            }
        };
    }

    protected Project getOptions() {
        return queryParameter;
    }

    protected SelectionField getCache() {
        return cache;
    }

    protected Column getNewItem() {
        return newItem;
    }

    protected EntityManager getProvider() {
        return cache.getEntityManager();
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
