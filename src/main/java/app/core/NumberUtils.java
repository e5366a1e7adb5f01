package app.core;

/**
 * Conversions of numbers.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/** The value without its fraction (toward zero); null gives 0. */
	public static int toInt(Double value) {
		if (value == null) {
			return 0;
		}
		return value.intValue();
	}
}
