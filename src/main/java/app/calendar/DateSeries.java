/*
 * Base for series that edit one DateField of a PrecisionDate, reading and writing it through
 * readValue and writeValue with the field given at construction. onApply adds a number field to
 * the action bar whose handler shows the date's current value and writes typed values back.
 */
package app.calendar;

import app.core.Context2;
import app.layout.handler.NullableNumberHandler;
import ui.layout.step.Step;

/**
 * <p>A Series which works on a value directly from a PrecisionDate
 * field, such as the hour or the minute.</p>
 * 
 */

abstract public class DateSeries extends Series {

	DateSeries(AbstractDateTimeFormatter axis, DateField2 minimum, DateField field) {
		super(axis, minimum);
		this.field = field;
	}
	
	private final DateField field; 

	protected DateField getField() { return this.field; }
	
	@Override
	protected void onApply(
		Context2 context,
		final Step step,
		final PrecisionDate date,
		final DateField2 minimumPrecision
	) {
		NullableNumberHandler handler = new NullableNumberHandler(true, 0) {
			
			@Override
			public void setValue(Double rawValue) {
				DateSeries.this.setValue(date, rawValue);
			}

			@Override
			public Double getValue() {
				// Yields null while the date is unset, or while readValue finds the series unit
				// finer than the date's precision, so the field shows empty.
				if(date.isUnset()) return null;
				Integer o = DateSeries.this.getValue(date);
				return o ==null? null : (double)o;
			}
			
		};
		
		context.getActionBar().addNumberField(handler);
	}
	
	@Override
	protected Integer getValue(PrecisionDate date) {
		return readValue(date, getField());
	}
	
	@Override
	protected void setValue(PrecisionDate date, Double rawValue) {
		writeValue(date, getField(), rawValue);
	}

}
