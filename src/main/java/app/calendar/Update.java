/*
 * Step that opens the editing menu for one series. perform adds a delete button, then one item per
 * choice, and the choice equal to the current value is shown as selected instead of as an action.
 * Its icon and command read as modify when the date already had a value and as add otherwise.
 */
package app.calendar;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.ui.labels.ModifyLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

class Update extends WrappedStep {
	final Series series;
	final boolean hasValue;
	final Step step;
	final PrecisionDate date;
	final DateField2 unit;
	Update(Series series, Step ancestor, boolean hasValue, Step step, PrecisionDate date, DateField2 unit) {
		super(ancestor);
		this.series = series;
		this.hasValue = hasValue;
		this.step = step;
		this.date = date;
		this.unit = unit;
	}
	@Override protected void perform(Context2 context) {
		context.getActionBar().addButton(new DeleteAction(this, this.step));
		Integer currentValue = this.series.getValue(this.date);
		for(Series.Choice choice : this.series.getChoices(context.getLanguage(), context.getScript())) {
			// The current value is shown as selected rather than as an action.
			if (currentValue == null || choice.getValue() != currentValue) {
				context.getActionBar().addItem(
					new SetAction(this, this.step, choice),
					choice.getLabel()
				);
			} else {
				context.getActionBar().addSelectedItem(choice.getLabel());
			}
		}
	}
	/**
	 * Returns the series as the key, so two updates built for the same series share a key.
	 */
	@Override public Object getKey() {
		return this.series;
	}
	@Override public IconCode computeState() {
		// hasValue is fixed when the step is built, so the icon and the command text stay the same
		// while it is shown.
		return this.hasValue ? Icon2.PEN : Icon2.ADD;
	}
	@Override protected Text computeCommand() {
		return this.hasValue ? ModifyLabel.INSTANCE : AddLabel.INSTANCE;
	}
}
