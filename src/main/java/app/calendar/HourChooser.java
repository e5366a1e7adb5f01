/*
 * Hour chooser whose input and choice list both depend on the formatter's is24Hour. When that
 * reports true, onApply adds a number input on HOUR plus am and pm controls for AM_PM, and
 * getChoices labels the 24 values with am and pm. Otherwise the input works on HOUR_OF_DAY and the
 * choices are plain 0 to 23. All reads and writes go through readValue and writeValue on the
 * PrecisionDate passed in.
 */
package app.calendar;

import app.core.Context2;
import app.core.Language;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.text.phrase.PlainText;

import java.util.ArrayList;
import java.util.List;

public class HourChooser extends Series {

	/**
	 * Package-private; AbstractDateTimeFormatter creates it with itself as the axis.
	 */
	HourChooser(AbstractDateTimeFormatter axis) {
		super(axis, DateField2.HOUR);
	}

	@Override
	protected void onApply(Context2 context, Step step, PrecisionDate location, DateField2 field) {
		// onApply passes the language tag to is24Hour, while getChoices passes the format name.
		if (getAxis().is24Hour(context.getLanguageTag())) {
			context.getLayout().addNumber(new NullableNumberHandler(true, 0) {

				@Override
				public Double getValue() {
					// An unset date shows an empty input rather than a number.
					if (location.isUnset())
						return null;
					Integer value = HourChooser.this.readValue(location, DateField.HOUR);
					if (value == null)
						return null;
					return (double)value;
				}

				@Override
				public void setValue(Double number) {
					HourChooser.this.writeValue(location, DateField.HOUR, number);
				}
			});
			// The AM_PM value read at this point picks the control: null gives two separate am and
			// pm steps, anything else gives a toggle.
			Integer amPm = readValue(location, DateField.AM_PM);
			if (amPm == null) {
	        	// Each step writes AM_PM directly, 0 for am and 1 for pm.
	        	context.getLayout().addChain(new ChainStep(step) {
	
	    			@Override
	    			protected void perform(Context2 context2) {
	    				HourChooser.this.writeValue(location, DateField.AM_PM, 0.0);
	    			}
	        		
	        	}).withText("am");
	        	context.getLayout().addChain(new ChainStep(step) {
	
	    			@Override
	    			protected void perform(Context2 context2) {
	    				HourChooser.this.writeValue(location, DateField.AM_PM, 1.0);
	    			}
	        		
	        	}).withText("pm");
			} else {
				context.getLayout().addToggle(step, new PlainText("pm"), new PlainText("am"), new BooleanHandler() {
					
					@Override
					public boolean getValue() {
						// Any AM_PM value other than 1 shows as am.
						return HourChooser.this.readValue(location, DateField.AM_PM) == 1;
					}
					
					@Override
					public void setValue(boolean value) {
						// a when false, p when true.
						if (value)
							HourChooser.this.writeValue(location, DateField.AM_PM, 1.0);
						else
							HourChooser.this.writeValue(location, DateField.AM_PM, 0.0);
					}
				});
			}
		} else {
			context.getLayout().addNumber(new NullableNumberHandler(true, 0) {
				
				@Override
				public Double getValue() {
					if (location.isUnset())
						return null;
					Integer value = HourChooser.this.readValue(location, DateField.HOUR_OF_DAY);
					if (value == null)
						return null;
					return (double) value;
				}
	
				@Override
				public void setValue(Double number) {
					HourChooser.this.writeValue(location, DateField.HOUR_OF_DAY, number);
				}
	        });
		}
	}
	
	/**
	 * @return the hours of the day as choices.
	 */
	@Override
    protected Iterable<Choice> getChoices(Language language, String formatName) {
		List<Choice> result = new ArrayList<>();
		// Values run from 0 to 23 in order while the labels restart at 12 in each half. So value 0
		// is "12 am", 1 is "1 am", 12 is "12 pm" and 23 is "11 pm".
		if (getAxis().is24Hour(formatName)) {
			String[] names = { "am", "pm" };
			int value = 0;
            for (String name : names) {
                for (int i = 0; i < 12; ++i) {
                    int label = i;
                    if (i == 0) {
                        label = 12;
                    }
                    result.add(new Choice(new PlainText("" + label + " " + name), value++));
                }
            }
		} else {
			// Plain choices from 0 to 23, labelled by createChoice.
			for (int i = 0; i < 24; ++i) {
				result.add(createChoice(i));
			}
		}
		return result;
	}

	@Override
	protected Integer getValue(PrecisionDate location) {
	    // getValue and setValue use HOUR_OF_DAY whatever is24Hour reports.
	    return readValue(location, DateField.HOUR_OF_DAY);
	}

	@Override
	protected void setValue(PrecisionDate location, Double number) {
        writeValue(location, DateField.HOUR_OF_DAY, number);
	}

}
