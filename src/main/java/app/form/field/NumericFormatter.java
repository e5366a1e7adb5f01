/*
 * Turns one tracked value into display text, kept in text and read back through getText.
 * resetState clears text to null, and each handler overwrites it: numbers go through the context's
 * number formatter with optional precision and zero padding, dates through the date formatter at
 * an optionally overridden precision, plain strings are kept as given, and localized text is
 * rendered with the context's text settings. setContext must be called before any non-string value
 * arrives, because those handlers read the context.
 */
package app.form.field;

import app.core.Context2;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.grid.cell.AbstractFieldCalculation;
import app.text.phrase.LocalizedText;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.TrackedStep;
import app.text2.StringUtils;

public class NumericFormatter extends TrackedStep {
	private String text;
	private Context2 appContext;
	private Integer precision;
	private int padWidth;
	private DateField2 datePrecision;
	
	public NumericFormatter(AbstractFieldCalculation field) {
		super(new ListingOptions(ValueKind.PRIMITIVE, field, true, true));
	}
	
	public void setPrecision(Integer precision) {
		this.precision = precision;
	}
	
	public void setContext(Context2 context) {
		appContext = context;
	}

	@Override
	protected void resetState() {
		text = null;
	}

	@Override
	protected void onNumber(double value) {
		// Without a set precision the formatter gets 10 and the zeroless flag true; once
		// setPrecision gives a value, that value is used and zeroless becomes false.
		int defaultPrecision = 10;
		boolean zeroless = true;
		if (precision != null) {
			defaultPrecision = precision;
			zeroless = false;
		}
		text = getAppContext().getNumberFormatter().format(getAppContext().getLocale(), defaultPrecision, value, false, zeroless, null);
		// Padding is applied only to non-empty text, and only when padWidth is positive; the
		// default of 0 leaves the formatted number unchanged.
		if (text.isEmpty() == false && padWidth > 0) {
			text = StringUtils.zeroPad(padWidth, text);
		}
	}

	@Override
	protected void onString(String text) {
		this.text = text;
	}

	@Override
	protected void onLabel(PrecisionDate date) {
		// An explicit date precision overrides the date's own precision.
		DateField2 resolution = datePrecision == null ? date.getPrecisionOrDefault() : datePrecision;
		// The date is rebuilt with the chosen resolution so that getPrecisionOrDefault on the next
		// line returns that resolution.
		date = new PrecisionDate(date, resolution);
		text = AbstractDateTimeFormatter.formatDate(getAppContext().getDateFormatter(), appContext.getLocale(), date.getPrecisionOrDefault(), date);
	}

	@Override
	protected void onFilter(LocalizedText filterText) {
		text = filterText.render(getAppContext().getTextSettings());		
	}

	public String getText() {
		return text;
	}
	
	protected Context2 getAppContext() {
		return appContext;
	}
	
	public void setDatePrecision(DateField2 datePrecision) {
		this.datePrecision = datePrecision;
	}

	public void setPadWidth(int padWidth) {
		this.padWidth = padWidth;
	}
}
