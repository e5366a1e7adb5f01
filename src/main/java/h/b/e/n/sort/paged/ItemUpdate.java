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

    private final SelectionField cache;
    private final Column nameValue;
    private final Project queryParameter;
    private final boolean  keepExisting;
    private final boolean  toggle;

    /**
     * @param parent         backward link
     * @param cache          item cache
     * @param nameValue      target item
     * @param queryParameter passed on when rendering the item
     * @param keepExisting   passed on when rendering the item
     * @param toggle         passed on when rendering the item
     */
    public ItemUpdate(
            Step parent,
            SelectionField cache, 
            Column nameValue,
            Project queryParameter,
            boolean keepExisting, 
            boolean toggle) {

        super(parent);

        this.cache = cache;
        this.nameValue = nameValue;
        this.queryParameter = queryParameter;
        this.keepExisting = keepExisting;
        this.toggle = toggle;
    }

    @Override
    protected void renderBody(Context2 context) {
        // The item renders itself with this step as its parent, passing on the stored flags and
        // options.
        getItem().renderEditor(context, this, getCache(),
                keepExisting, toggle, getOptions());
    }

    /**
     * These accessors are protected so subclasses can supply different options, cache or item.
     */
    protected Project getOptions() {
        return queryParameter;
    }

    protected SelectionField getCache() {
        return cache;
    }

    protected Column getItem() {
        return nameValue;
    }

    protected EntityManager getProvider() {
        return cache.getEntityManager();
    }
    
    /**
     * The step is keyed by its item, so two updates for the same item have equal keys.
     */
    @Override
    public Object getKey() {
        return nameValue;
    }

    @Override
    protected Text getHeader(Context2 context) {
        // The selection field itself serves as the header text.
        return getCache();
    }

    @Override
    protected Text computeCommand() {
        return Column.NAME_KEY.toText();
    }
}
