/*
 * Returns a step built for the given project.
 */
package app.sync.tasks;

import app.editor.rules.Project;
import ui.layout.step.Step;

public interface TaskFactory {

  Step createTask(Project project);

}
