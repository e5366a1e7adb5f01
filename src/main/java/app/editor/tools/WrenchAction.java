/*
 * Base for project conversion tools that are confirmed in a step. Subclasses supply the operation
 * text, which is added before resolving when it is not null, and they get access to the project,
 * its manager and the manager's session. All of them share the wrench icon and the convert label.
 */
package app.editor.tools;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ConvertText;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public abstract class WrenchAction extends ConfirmStep {
    private final Project definition;

    protected abstract Text createOperation();

    public WrenchAction(Step step, Step target, Project project) {
        super(step, target);
        this.definition = project;
    }

    protected void onBeforeResolve(Context2 context) {
        // A null operation text adds nothing, so a subclass may return null.
        context.getBuilder().addIfNotNull(createOperation());
    }

    protected Project getDefinition() {
        return this.definition;
    }

    protected AbstractExporter getTarget() {
        return this.definition.getManager().getSession();
    }

    protected EntityManager getRules() {
        return this.definition.getManager();
    }

    public IconCode computeState() {
        return Icon2.WRENCH;
    }

    protected Text computeCommand() {
        return ConvertText.instance;
    }
}
