/*
 * Action step that clears the series' value from the date being edited; it is enabled only when
 * the date had a value when the update was built.
 */
package app.calendar;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

class DeleteAction extends ChainStep {
	
	final Update update;
	
	DeleteAction(Update update, final Step step) {
		super(step);
		this.update = update;
	}
	
	@Override
	protected void perform(Context2 context) {
		this.update.series.setValue(this.update.date, null);
		// When the series unit is finer than the minimum precision, the date's precision drops to
		// the unit just before the series unit, so it no longer claims the cleared field.
		if(this.update.series.getUnit().isFinerThan(this.update.unit)) {
			this.update.date.setPrecision(
				DateField2.previous(this.update.series.getUnit())
			);
		}
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return this.update.hasValue;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.DELETE;
	}

	@Override
	protected Text computeCommand() {
		return DeleteLabel2.instance;
	}	
	
}
