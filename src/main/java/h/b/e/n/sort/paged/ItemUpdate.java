package h.b.e.n.sort.paged;

import app.core.Context2;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.Column;
import app.enumeration.field.SelectionField;

/**
 * Displays details for a specific item.
 */
public class ItemUpdate extends WrappedStep {

    private final SelectionField field;
    private final Column item;
    private final Project project;
    private final boolean  keepExisting;
    private final boolean  toggle;

    /**
     * @param parent         backward link
     * @param field          selection field
     * @param item      target item
     * @param project passed on when rendering the item
     * @param keepExisting   passed on when rendering the item
     * @param toggle         passed on when rendering the item
     */
    public ItemUpdate(
            Step parent,
            SelectionField field, 
            Column item,
            Project project,
            boolean keepExisting, 
            boolean toggle) {

        super(parent);

        this.field = field;
        this.item = item;
        this.project = project;
        this.keepExisting = keepExisting;
        this.toggle = toggle;
    }

    @Override
    protected void renderBody(Context2 context) {
        // The item renders itself with this step as its parent, passing on the stored flags and
        // options.
        getItem().renderEditor(context, this, getField(),
                keepExisting, toggle, getProject());
    }

    /**
     * These accessors are protected so subclasses can supply a different project, field or item.
     */
    protected Project getProject() {
        return project;
    }

    protected SelectionField getField() {
        return field;
    }

    protected Column getItem() {
        return item;
    }

    protected EntityManager getProvider() {
        return field.getEntityManager();
    }
    
    /**
     * The step is keyed by its item, so two updates for the same item have equal keys.
     */
    @Override
    public Object getKey() {
        return item;
    }

    @Override
    protected Text getHeader(Context2 context) {
        // The selection field itself serves as the header text.
        return getField();
    }

    @Override
    protected Text computeCommand() {
        return Column.NAME_KEY.toText();
    }
}
