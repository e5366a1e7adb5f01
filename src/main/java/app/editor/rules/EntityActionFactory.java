/*
 * Builds the edit task for a target project. It gathers the value fields of this project's form
 * elements whose context is the target, then returns null when none match, an EditAction when one
 * matches, or an EntityGroupOp that lists several matches and reads the project and field back
 * from this factory.
 */
package app.editor.rules;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.form.action.EditAction;
import app.sync.tasks.TaskFactory;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

class EntityActionFactory implements TaskFactory {
    final Project project;
    final Context2 context;
    final Step parentStep;
    final ValueField field;

    EntityActionFactory(Project project, Context2 context, Step parentStep, ValueField field) {
        this.project = project;
        this.context = context;
        this.parentStep = parentStep;
        this.field = field;
    }

    public Step createTask(Project target) {
        List list = new ArrayList();
        for (FormElement formElement : this.project.getFormElements(this.context)) {
            ValueField valueField = formElement.summaryNameWeight();
            // A field is kept only when it is non-null and its context is the very target object,
            // compared by identity.
            if (!(valueField == null || valueField.getContext() != target)) {
                list.add(valueField);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return new EditAction(this.parentStep, this.project, (FormElement) list.get(0), true, true, this.field);
        }
        return new EntityGroupOp(this, this.parentStep, list);
    }
}
