/*
 * Groups the wrench conversion tools for a project. isEnabled rebuilds the list of tools that
 * apply, and resolveNext steps straight into the first collected tool when there is one; otherwise
 * it adds a button per collected tool and returns null. resolveNext works from the list that the
 * last isEnabled call left behind.
 */
package app.editor.tools;

import app.core.Context2;
import app.editor.rules.Project;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.ConvertText;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

public class WrenchGroupAction extends ResolveStep {
    private final Project definition;
    private final Step target;
    private final List<WrenchAction> actions;

    public WrenchGroupAction(Step step, Step target, Project project) {
        super(step);
        this.definition = project;
        this.target = target;
        this.actions = new ArrayList();
    }

    protected Step resolveNext(Context2 context) {
        WrenchAction first = CollectionUtils.first(this.actions);
        if (first != null) {
            return first;
        }
        for (WrenchAction wrenchAction : this.actions) {
            context.getBuilder().addButtonNoText(wrenchAction).addText(wrenchAction.createOperation());
        }
        return null;
    }

    public boolean isEnabled(Context2 context) {
        // The list is cleared and refilled on each call, with new tool instances built against the
        // parent step and the target, and only the tools enabled for this context are kept.
        this.actions.clear();
        Step mergeOperation = new MergeOperation(getParent(), this.target, this.definition);
        if (mergeOperation.isEnabled(context)) {
            ((List) this.actions).add(mergeOperation);
        }
        Step mergeAction = new MergeAction(getParent(), this.target, this.definition);
        if (mergeAction.isEnabled(context)) {
            ((List) this.actions).add(mergeAction);
        }
        // The group is enabled when at least one tool applies.
        return !this.actions.isEmpty();
    }

    public IconCode computeState() {
        return Icon2.WRENCH;
    }

    protected Text computeCommand() {
        return ConvertText.instance;
    }
}
