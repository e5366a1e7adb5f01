/*
 * Wrench tool that merges a project's two value fields into one linked field. The constructor
 * scans the form elements that are not removed and records the first two root value fields, and
 * isEnabled needs both. On selection, a plan builder set to the first field's context copies the
 * second field's context node, crosses the two format keys onto the copy and its owner, marks the
 * project DELETED, and links every pair of first and second subset values on each element page.
 */
package app.editor.tools;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.form.option.ViolationAction;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.MergeLabel;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

public class MergeAction extends WrenchAction {
    private ValueField first;
    private ValueField second;

    public MergeAction(Step step, Step target, Project project) {
        super(step, target, project);
        // Applies only to exactly two non-empty elements whose value fields are roots
        for (FormElement formElement : getDefinition().getFormElements()) {
            if (!formElement.isRemovedFromForm()) {
                ValueField valueField = formElement.summaryNameWeight();
                if (valueField == null) {
                    return;
                }
                if (!valueField.isRoot()) {
                    return;
                }
                if (this.first == null) {
                    this.first = valueField;
                } else if (this.second != null) {
                    this.first = null;
                    this.second = null;
                    return;
                } else {
                    this.second = valueField;
                }
            }
        }
    }

    protected void collectItems(Context2 context, CommandList commandList) {
        // The confirmation shows fixed counts: 2 with the add label and 1 with the delete label.
        commandList.addIfNonZero(AddLabel.INSTANCE, 2L, FormElement.NAME_KEY);
        commandList.addIfNonZero(DeleteLabel2.instance, 1L, Project.TARGET);
    }

    protected void handleSelect(Context2 context) {
        new PlanBuilder(context, getRules()) {
            protected void initialize() {
                setPlan(MergeAction.this.first.getContext());
                // The copy takes the root flags of both fields' owners and ignores violations
                // while copying.
                ValueField copy = copyNode(MergeAction.this.second.getContext(), MergeAction.this.first.getOwner2().isRoot(), MergeAction.this.second.getOwner2().isRoot(), ViolationAction.IGNORE);
                // The format keys cross over: the copy keeps the second field's key, and its owner
                // gets the first field's key.
                copy.setFormatKey(MergeAction.this.second.getFormatter().getFormatKey());
                copy.getOwner2().setFormatKey(MergeAction.this.first.getFormatter().getFormatKey());
                MergeAction.this.getDefinition().getState().applyValue(getContext(), EntityState.DELETED);
                releaseCache();
                for (Element element : getEngine().getElementPages(MergeAction.this.getDefinition())) {
                    for (Element firstElement : MergeAction.this.first.getSubsetValues(element)) {
                        // One link is made per pair, so an element page with 2 first values and 3
                        // second values gets 6 links.
                        for (Element secondElement : MergeAction.this.second.getSubsetValues(element)) {
                            copy.addLink(getContext(), firstElement, secondElement);
                        }
                    }
                }
            }
        }.reset();
    }

    public Text createOperation() {
        return new TextSequence(MergeLabel.INSTANCE, Phrases.and(Phrases.definite(this.first), Phrases.definite(this.second)), Phrases.asRole(getDefinition().getTypeLabel()).getForms());
    }

    public boolean isEnabled(Context2 context) {
        if (this.first == null) {
            return false;
        }
        return this.second != null;
    }
}
