/*
 * Reads and writes an optional Double through the context's locale-aware number format. handle
 * clears the value for empty text and otherwise parses it with defaultValue. format renders
 * getValue back using defaultIndex, the trimmed flag and defaultValue, and handleWithSeparator
 * first replaces every '.' with the locale's decimal separator, so "1.5" becomes "1,5" when that
 * separator is a comma.
 */
package app.layout.handler;

import app.core.Context2;
import app.text2.StringUtils;

public abstract class NullableNumberHandler implements ValueHandler {

	public abstract Double getValue();

	public abstract void setValue(Double d);

	private final boolean required;
	private final int defaultIndex;
	private final boolean trimmed;
	private final Integer defaultValue;

	public NullableNumberHandler(boolean required, int defaultIndex,
			boolean trimmed, Integer defaultValue) {
		this.required = required;
		this.defaultIndex = defaultIndex;
		this.trimmed = trimmed;
		this.defaultValue = defaultValue;
	}

	/**
	 * All three shorter constructors leave defaultValue null; only the four-argument form sets it.
	 */
	public NullableNumberHandler(int defaultIndex, boolean trimmed) {
		this(false, defaultIndex, trimmed, null);
	}

	public NullableNumberHandler(boolean required, int defaultIndex) {
		this(required, defaultIndex, false, null);
	}

	public NullableNumberHandler(int defaultIndex) {
		this(false, defaultIndex, false, null);
	}

	@Override
	public void handle(Context2 context, String string) {
		if (StringUtils.isNullOrEmpty(string)) {
			setValue(null);
			return;
		}
		Double value = context.numberFormat().parseNumber(context.locale(),
				string, defaultValue);
		// A null result from parseNumber returns early and keeps the previous value, unlike empty
		// text, which clears it.
		if (value == null) {
			return;
		}
		setValue(value);
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public final String format(Context2 context) {
		return context.numberFormat().formatNumber(context.locale(),
				getDefaultIndex(), getValue(), false, isTrimmed(),
				defaultValue);
	}

	public boolean isRequired() {
		return required;
	}

	protected boolean isTrimmed() {
		return trimmed;
	}

	public final void handleWithSeparator(Context2 context, String line) {
		// A null line skips the replacement and goes to handle unchanged.
		if (line != null) {
			line = line.replace('.', context.numberFormat().getDecimalSeparator(
					context.locale()));
		}
		handle(context, line);
	}
}
