package app.core;

/**
 * Conversions of numbers.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * The decimal places the value shows, as an imported number column takes the most of them for its precision
	 * (1.65 gives 2, 11 gives 0); null gives 0.
	 */
	public static int decimalPlaces(Double value) {
		if (value == null || value.isNaN() || value.isInfinite()) {
			return 0;
		}
		return Math.max(0, java.math.BigDecimal.valueOf(value).stripTrailingZeros().scale());
	}
}
