/*
 * Renders a Project's filtering page. It shows a count of filterable elements that are not
 * separated. Each filterable element gets a checkbox bound to its separated state, and only the
 * included elements get a summary row. It then lists the filter groups, either as a plain count or
 * as an ordered choice, followed by a DuplicateAction per group. A final redirect step creates a
 * new group and opens its DuplicateAction. The action is enabled only while at least one element
 * yields a filter.
 */
package app.editor.tools;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.filter.FilterGroup;
import app.layout.handler.BooleanHandler;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import h.b.d.ordering.OrderedView;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class FilteringAction extends WrappedStep {

    /**
     * English and French forms of the page label.
     */
    public static final LocalizedText FILTERING_LABEL = new LocalizedText("filtering", "filtrage");
    private final Project model;

    public FilteringAction(Step menu, Project fieldDefinition) {
        super(menu);
        model = fieldDefinition;
    }

    protected Project getModel() {
        return model;
    }

    @Override
    protected IconCode getIcon() {
        return Icon2.FILTER;
    }

    @Override
    public Text getLabel() {
        return FILTERING_LABEL;
    }

    @Override
    protected void renderBody(Context2 context) {
        // Counts only elements that pass selectRecords and are not separated, phrased with
        // FormElement.NAME_KEY.
        context.steps().add(
            Phrases.countOfIterable(new FavoriteIterable<FormElement>(selectRecords(context)) {
                @Override
                protected boolean matches(FormElement item) {
                    return !item.isSeparated();
                }
            }, FormElement.NAME_KEY));
        for (final FormElement elt : selectRecords(context)) {
            // The box shows "not separated". Ticking it passes false to setPageBreak, and
            // unticking passes true.
            context.steps().addConditional(this, elt, new BooleanHandler() {

                @Override
                public boolean getValue() {
                    return !elt.isSeparated();
                }

                @Override
                public void setValue(boolean isIgnoreEnabled) {
                    elt.setPageBreak(!isIgnoreEnabled);
                }
            });
            // Separated elements still get their checkbox, but they get no summary row.
            if (elt.isSeparated()) continue;
            elt.addSummaryRow(context, this, getModel(), null, true);
        }
        // The view covers rootGroups(). Applying an entry persists that group.
        OrderedView<FilterGroup> list = new OrderedView<FilterGroup>
            (getModel().rootGroups(), FieldDefinitions.filter) {
            @Override
            protected void applyToItem(Context2 item,
                                       FilterGroup e) {
                e.persist(item);
            }
        };
        // The count uses groups(), not rootGroups(). With 0 or 1 groups only the count phrase
        // appears. With 3 groups, the ordered choice is shown, followed by a separator reading the
        // count of 3.
        int size = CollectionUtils.count(getModel().groups());
        if (size <= 1) {
            context.steps().add(Phrases.countOf(size, FieldDefinitions.filter));
        } else {
            context.steps().choices().
                addChoice(list.wrapWithoutKey(this)).
                addSeparator(Phrases.countOf(size, FieldDefinitions.filter));
        }
        // Every group gets its own DuplicateAction and is persisted during each render.
        for (FilterGroup e : getModel().groups()) {
            context.steps().addStep(new DuplicateAction(this, e));
            e.persist(context);
        }

        Step add = new RedirectStep(this){

            @Override
            protected Step resolveRedirect(Context2 context) {
                // Changed items are refreshed before the new group is built from the model and
                // added. The redirect target's parent is this action, the redirect step's parent.
                getTableHandle().refreshChangedItems();
                FilterGroup group = new FilterGroup(getModel());
                getModel().addGroup(group);
                return new DuplicateAction(getParent(), group);
            }

            @Override
            public IconCode getIcon() {
                return Icon2.ADD;
            }

            @Override
            protected Text getLabel() {
                return AddLabel.INSTANCE;
            }
        };

        context.steps().addChain(add);
    }

    /**
     * An element qualifies when createFilter(model) returns non-null. Each call builds a new
     * filtered view over getElements(context).
     */
    protected Iterable<FormElement> selectRecords(Context2 context) {
        return new FavoriteIterable<FormElement>(getModel().getElements(context)) {
            @Override
            protected boolean matches(FormElement item) {
                return item.createFilter(getModel()) != null;
            }

        };
    }

    protected EntityManager getTableHandle() {
        return getModel().getEntityManager();
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Enabled when at least one element produces a filter.
        return !CollectionUtils.isEmpty(selectRecords(context));
    }

}
