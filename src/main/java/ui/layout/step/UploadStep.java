/*
 * An action step with a sealed upload icon and export label; subclasses supply only performAction.
 */
package ui.layout.step;

import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ExportLabel;

public abstract class UploadStep extends ActionStep {
	protected UploadStep(Step parent) {
		super(parent);
	}
	
	@Override
	public final IconCode computeState() {
		return Icon2.UPLOAD;
	}
	
	@Override
	public final Text computeCommand() {
		return ExportLabel.instance;
	}
}
