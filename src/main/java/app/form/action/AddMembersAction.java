/*
 * Lets the user pick another active form of the source form's manager, check some of its elements
 * and copy them into the source form. onBeforeResolve renders either a list of candidate forms or,
 * once a target is set, one checkbox per element of the target plus a button that inverts the
 * whole selection. The selected set is shared by those checkbox handlers, collectItems,
 * isConfirmed and selectTarget. selectTarget clones each checked element into the source form
 * through a PlanBuilder and opens an EditAction on the first clone, or returns to the parent step
 * when nothing was cloned.
 */
package app.form.action;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.ui.labels.AddLabel;
import app.ui.labels.CopyText;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Step that copies selected elements of another form into the source form.
 */
public class AddMembersAction extends SelectStep {

    public static final Text LABEL = Phrases.fromA(Project.PROJECT_LABEL);
    /**
     * Checked elements of the target; the LinkedHashSet ignores duplicates and keeps the order in
     * which elements were checked, which is the order selectTarget clones them in.
     */
    private final Set<FormElement> selected;
    /**
     * Clones made in selectTarget; only the first one is opened for editing.
     */
    private final List<FormElement> matches;
    private final Project source;

    /** Form whose elements are offered for copying. */
    private Project target;

    public AddMembersAction(Step parent, Project source) {
        super(parent);
        this.source = source;
        this.selected = new LinkedHashSet<>();
        this.matches = new ArrayList<>();
    }

    protected Project getSource() {
        return source;
    }

    public Project getTarget() {
        return target;
    }

    /**
     * Collects the other forms of the source's manager.
     */
    protected Iterable<Project> candidateGroups() {
        // Copies the active forms into a fresh list before removing the source, so the source is
        // not offered and the result is empty when the manager has no other active form.
        List<Project> result = new ArrayList<>();
        CollectionUtils2.addAll(result, EntityManager.filterActive(getManager()));
        result.remove(getSource());
        return result;
    }

    protected EntityManager getManager() {
        return source.getManager();
    }

    @Override
    public boolean isEnabled(Context2 session) {
        // Disabled when no form other than the source is active, since there is then nothing to
        // copy from.
        return !CollectionUtils.isEmpty(candidateGroups());
    }

    @Override
    public IconCode getIcon() {
        return Icon2.ADD;
    }

    public void setTarget(Project group) {
        target = group;
    }

    @Override
    protected Text getFooter(Context2 context) {
        return FormElement.NAME_KEY.plural();
    }

    static protected Iterable<FormElement> listMembers(Context2 session, Project target) {
        return target.listElements(session);
    }

    @Override
    protected void onBeforeResolve(Context2 session) {
        // Defaults the target to the first candidate form; it stays null only when there are no
        // candidates.
        if (getTarget() == null) {
            setTarget(CollectionUtils.firstOrNull(candidateGroups()));
        }
        if (getTarget() == null) {
            session.getBuilder().addSummaryPlus(Project.PROJECT_LABEL.build());
            for (Project group : candidateGroups()) {
                session.getBuilder().addButtonWithText(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 context) {
                        setTarget(group);
                    }
                }, group);
                if (group == getSource())
                    session.getBuilder().addNewline().addEmptyIcon().addDetailLine(Phrases.current(Project.PROJECT_LABEL).build());
            }
        } else {
            session.getBuilder().startAndAddText(Project.PROJECT_LABEL.build());
            session.getBuilder().resetStateNoFlag().addBlackText(getTarget());
            final FormElement first = CollectionUtils.firstOrNull(listMembers(session, getTarget()));
            // Pre-checks the first element whenever the selection is empty, so a newly shown
            // target starts with one element checked.
            if (selected.isEmpty() && first != null)
                selected.add(first);
            session.getBuilder().addSummaryPlus(FormElement.NAME_KEY.plural());
            if (first != null) {
                session.getBuilder().addRightButton(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 context) {
                        // Flips every current element of the target: with A checked among A, B and
                        // C, the selection becomes B and C.
                        for (FormElement element : listMembers(context, getTarget())) {
                            if (selected.contains(element))
                                selected.remove(element);
                            else
                                selected.add(element);
                        }
                    }
                });
            }
            for (final FormElement element : listMembers(session, getTarget())) {
                // Each checkbox reads and writes the shared selection for its own element, so the
                // checked state is kept in the field between renders.
                session.getBuilder().addCheckbox(this, element, new BooleanHandler() {
                    @Override
                    public boolean getValue() {
                        return selected.contains(element);
                    }

                    @Override
                    public void setValue(boolean checked) {
                        if (checked)
                            selected.add(element);
                        else
                            selected.remove(element);
                    }
                });
            }
            session.getBuilder().startBlock();
        }
    }

    @Override
    protected void collectItems(Context2 session, CommandList items) {
        // Shows an add entry with the number of checked elements, left out when that number is
        // zero.
        items.addIfNonZero(AddLabel.INSTANCE, selected.size(), FormElement.NAME_KEY);
    }

    @Override
    protected Text computeCommand() {
        return CopyText.INSTANCE;
    }

    @Override
    protected boolean isConfirmed(Context2 context) {
        // Confirmation is only allowed once at least one element is checked.
        return !selected.isEmpty();
    }

    @Override
    protected Step selectTarget(Context2 session) {
        new PlanBuilder(session, getManager()) {
            @Override
            protected void initialize() {
                // Points the plan at the source form before cloning, so the clones are made
                // against the source.
                setPlan(getSource());
                for (FormElement element : selected) {
                    FormElement copy = cloneNode(element, false);
                    // Elements for which cloneNode returns null are skipped and never reach
                    // matches.
                    if (copy == null)
                        continue;
                    matches.add(copy);
                }
            }
        }.reset();
        // With at least one clone, editing starts on the first one; otherwise control goes back to
        // the parent step.
        FormElement result = CollectionUtils.firstOrNull(matches);
        if (result != null)
            return new EditAction(getParent(), getSource(), true, true, result);
        else
            return getParent();
    }

}
