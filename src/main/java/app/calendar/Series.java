package app.calendar;

import app.core.Context2;
import app.core.Language;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import ui.layout.step.Step;

import java.util.Date;

/**
 * A Series descibes a way of choosing dates with one element missing.
 * For example, you might specify a year, month and date but use a series
 * to pick the hour.
 *
 *
 */

abstract public class Series {

	private final AbstractDateTimeFormatter axis;
	private final DateField2 unit;

	Series(AbstractDateTimeFormatter axis, DateField2 unit) {
		this.axis = axis;
		this.unit = unit;
		// This runs before any subclass constructor body, so addChooser sees the series before
		// fields such as DateSeries.field are set.
		axis.addChooser(this);
	}

	protected abstract Integer getValue(PrecisionDate date);
	protected abstract void setValue(PrecisionDate date, Double rawValue);
	protected abstract Iterable<Choice> getChoices(Language language, String script);
	
	protected AbstractDateTimeFormatter getAxis() {
		return this.axis;
	}
	
	protected DateField2 getUnit() {
		return this.unit;
	}
	
	/**
	 * <p>Hook for showing an extra field in the action bar describing the value
	 * of this series.<p>
	 * 
	 * <p>The default is to show nothing.</p>
	 * @param context the current context
	 * @param step the step the series is shown in
	 * @param date the date we're currently editing
	 * @param minimumPrecision the minimum precision of the date
	 */
	
	protected void onApply(
		Context2 context,
		Step step,
		PrecisionDate date,
		DateField2 minimumPrecision
	) {
		/* does nothing */
	}
	
	static class Choice {
		private final Text label;
		private final int value;
		Choice(Text label, int value) {
			this.label = label;
			this.value = value;
		}
		Text getLabel() {
			return this.label;
		}
		int getValue() {
			return this.value;
		}
	}

	protected final Integer readValue(PrecisionDate date, DateField field) {
		// Returns null without asking the axis when this unit is before the date's precision.
		if(this.getUnit().isFinerThan(date.getPrecisionOrDefault())) {
			return null;
		}
		return this.getAxis().fieldValue(date, field);
	}	
	
	protected final void writeValue(PrecisionDate date, DateField field, Double rawValue) {
		if(rawValue == null) {
			// Null clears the value. Precision drops to the unit before this one, and the time
			// itself is left as is.
			date.setPrecision(DateField2.previous(this.getUnit()));
			return;
		}
		
		// Rounds up: 2.1 becomes 3 and -2.9 becomes -2.
		int value = (int)Math.ceil(rawValue);		
		
		// An unset date starts from now, truncated to this unit. It is adopted only if the value
		// is in range.
		if (date.isUnset()) {
			Date now = new Date(
				this.getAxis().truncate(this.getAxis().getNow(), this.getUnit())
			);
			// An out-of-range value returns here, leaving the date and its precision unchanged.
			if (!this.getAxis().setField(now, field, value)) return;
			date.setTime(now.getTime());
		} else {
			if(!this.getAxis().setField(date, field, value)) return;
		}
		
		// Precision widens by at most one step. It moves to this unit only when it stood exactly
		// one unit before it.
		if(DateField2.previous(this.getUnit()) == date.getPrecisionOrDefault()) {
			date.setPrecision(this.getUnit());
		}
	}	
	
	/**
	 * The label is the number itself, so 5 is shown as "5".
	 */
	protected Choice createChoice(int i) {
		return new Choice(new PlainText(String.valueOf(i)), i);
	}
	
	protected Step buildAction(Context2 context, Step step, PrecisionDate date, DateField2 minimumPrecision) {
		
		if(date.getTime() == 0L && this.getUnit() != DateField2.YEAR) {
			// The date is abstract; we can't add x hours or days until
			// we know which year and month we start from.
			// The user needs to set the date.
			return null;
		}
		
		// With no choices there is nothing to pick, so only the plain label is shown.
		if (CollectionUtils.isEmpty(this.getChoices(context.getLanguage(), context.getScript())))
			return null;
		
		// A time of 0 counts as having no value, even if getValue would read one.
		boolean hasValue = date.getTime() != 0L && this.getValue(date)!=null;
		return new Update(this, step, hasValue, step, date, minimumPrecision);
	}		
	
	public final void apply(
		Context2 context,
		Step step,
		PrecisionDate date,
		DateField2 minimumPrecision
	) {		
		Text text = this.getUnit().getShortFormat();
		
		Step action = buildAction(
			context, step, date, minimumPrecision
		);
		
		// The unit's short label is added either way, either alone or attached to the action.
		if(action == null)
			context.getActionBar().addLabel(text);
		else
			context.getActionBar().addAction(action).withLabel(text);

		// Runs last, so any extra field is added after the label or action.
		this.onApply(context, step, date, minimumPrecision);
	}
	
}
