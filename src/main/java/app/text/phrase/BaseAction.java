/*
 * A ChainStep base for actions, built with a null step; subclasses must override perform, because
 * this one throws AbstractMethodError.
 */
package app.text.phrase;

import app.core.Context2;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class BaseAction extends ChainStep {
	public static final void execute(Context2 context, Step step, LocalizedText label) {
		
	}

	protected void perform(Context2 context) {
		throw new AbstractMethodError();
	}
	
	protected BaseAction() {
		super(null);
	}
}
