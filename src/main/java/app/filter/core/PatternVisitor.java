package app.filter.core;

import app.core.Context2;
import ui.layout.step.Step;

/**
 * Hook run by the condition editor after a change, with the editing step.
 */
public interface PatternVisitor {

	void visit(Context2 context, Step step);
}
