/*
 * Builds the editing step for a single FilterGroup. It adds the group's translation items, a
 * favorite toggle, and the group's own filter and sort items. It then appends a delete step and a
 * list step. The list holds an ordered view of the visible filters, a copy step and the same
 * delete step. Deleting marks the group DELETED before navigation moves up. Copying round-trips
 * the group through a fresh ConfigNode into a new group registered with the same context.
 */
package app.editor.tools;

import app.core.Context2;
import app.entities.EntityState;
import app.filter.Filter;
import app.filter.FilterGroup;
import app.filter.Refreshable;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.ui.labels.CopyText;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.FavoriteLabel;
import app.ui.labels.FilterLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import h.b.d.ordering.OrderedView;

public final class DuplicateAction extends WrappedStep {

    /**
     * Listener with an empty body, handed to addItems so that change notifications raised there do
     * nothing here.
     */
    private static final Refreshable NOOP_LISTENER = new Refreshable() {
        @Override
        public void onChanged() {
        }

    };
    /**
     * Marker handed to the ListStep built in renderBody, identifying that list.
     */
    public final Marker anchor = Step.createMarker();
    private final FilterGroup item;

    public DuplicateAction(Step parent, FilterGroup item) {
        super(parent);
        this.item = item;
    }

    @Override
    protected void renderBody(Context2 context) {

        getItem().getProps().addTranslationItems(context, this, true, false);
        // The favorite checkbox reads and writes the group's favorite flag directly on every call,
        // with nothing cached in this step.
        context.steps().choices().addConditional(this, FavoriteLabel.FAVORITE, new BooleanHandler() {

            @Override
            public boolean getValue() {
                return getItem().isFavorite();
            }

            @Override
            public void setValue(boolean checked) {
                getItem().setFavorite(checked);
            }

        });

        getItem().addItems(context, this, null, NOOP_LISTENER);
        getItem().addSortItems(context, this);

        // One instance is used in two places: it is appended directly and added again as a child
        // of the list step, so both entries behave identically.
        Step deleteStep = new SelectStep(this) {
            @Override
            public void collectItems(Context2 item, CommandList collector) {
                collector.addComposite(DeleteLabel2.instance, FilterLabel.INSTANCE);
            }

            @Override
            protected Step selectTarget(Context2 item) {
                // The Context2 parameter is named item, but getItem() still returns the group. The
                // state is set to DELETED first. The select step's parent is this action, so
                // getParent().getParent() moves to the step that created this action.
                getItem().getState().applyValue(item, EntityState.DELETED);
                return getParent().getParent();
            }

            @Override
            protected IconCode getIcon() {
                return Icon2.DELETE;
            }

            @Override
            protected Text getLabel() {
                return DeleteLabel2.instance;
            }
        };

        context.steps().appendStep(deleteStep);
        context.steps().appendStep(new ListStep(this, anchor) {

            @Override
            protected void collectChildren(Step step, Context2 child_context) {
                // Visible filters are ordered by FieldDefinitions.sort. Applying an entry
                // deselects the step identified by that filter's describe method.
                addChild(new OrderedView<Filter>(getItem().visibleFilters(), FieldDefinitions.sort) {

                    @Override
                    protected void applyToItem(Context2 item, Filter e) {
                        item.steps().deselect(e::describe);
                    }

                }.wrapWithoutKey(step));
                addChild(new ChainStep(step) {

                    @Override
                    protected void perform(Context2 item) {
                        // The copy is made by serialization, not by sharing the object. The group
                        // is written into a new node with the false flag, a fresh group reads it
                        // back, and that group is added to the same context as a separate entry.
                        ConfigNode node = getItem().getContext().getEntityManager().createNode();
                        getItem().writeTo(node, false);
                        FilterGroup group = new FilterGroup(
                                getItem().getContext());
                        group.readFrom(node);
                        getItem().getContext().addGroup(group);
                    }

                    @Override
                    public IconCode getIcon() {
                        return Icon2.COPY;
                    }

                    @Override
                    protected Text getLabel() {
                        return CopyText.INSTANCE;
                    }

                });
                addChild(deleteStep);
            }
            
        });
    }

    protected FilterGroup getItem() {
        return item;
    }

    /**
     * The key is the FilterGroup instance itself, so each group's action has its own key.
     */
    @Override
    public Object getKey() {
        return item;
    }

    @Override
    public IconCode getIcon() {
        return Icon2.FILTER;
    }

    @Override
    protected Text getLabel() {
        return FieldDefinitions.filter;
    }


}
