/*
 * Selection action bound to one form node, which serves as both the step's key and its header
 * text; both accessors are final, so subclasses cannot change them.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.text.phrase.Text;
import ui.layout.step.Step;

public abstract class NodeAction extends SelectionAction {

	private final FormElement sourceNode;

	public NodeAction(Step parentStep, Project project, FormElement sourceNode) {
		super(parentStep, project);
		this.sourceNode = sourceNode;
	}

	protected FormElement getSourceNode() {
		return sourceNode;
	}

	@Override
	public final Object getKey() {
		return sourceNode;
	}

	@Override
	protected final Text getHeader(Context2 ctx) {
		return sourceNode;
	}
}
