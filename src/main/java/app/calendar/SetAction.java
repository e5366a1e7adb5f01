/*
 * Action step that writes one chosen value into the date through the series. The choice's integer
 * is widened to double to fit setValue.
 */
package app.calendar;

import app.core.Context2;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

class SetAction extends ChainStep {

	final Update update;
	final Series.Choice choice;

	SetAction(Update update, Step step, Series.Choice choice) {
		super(step);
		this.update = update;
		this.choice = choice;
	}

	@Override
	protected void perform(Context2 context) {
		this.update.series.setValue(this.update.date, (double)this.choice.getValue());
	}	
	
}
