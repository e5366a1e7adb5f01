package app.core.platform.format;

import app.units.CompoundUnit;

/**
 * Formats and parses numbers and amounts for a locale name (such as "en_US").
 */
public interface ValueFormatter {

	/** The value with its units; null for a null value. */
	String format(CompoundUnit units, String localeName, int digits, Double value, boolean compress,
			boolean aggresive, Integer fractionDenominator);

	/** The value with digits decimals; null for a null value. */
	String formatNumber(String localeName, int digits, Double value, boolean compress, boolean aggresive,
			Integer fractionDenominator);

	default String format(String localeName, int digits, Double value, boolean compress, boolean aggresive,
			Integer fractionDenominator) {
		return formatNumber(localeName, digits, value, compress, aggresive, fractionDenominator);
	}

	/** The number text stands for, or null when it is none. */
	Double parseNumber(String localeName, String text, Integer fractionDenominator);

	default Double parseDouble(String localeName, String text, Integer fractionDenominator) {
		return parseNumber(localeName, text, fractionDenominator);
	}

	default Double lookupNumber(String localeName, String text, Integer fractionDenominator) {
		return parseNumber(localeName, text, fractionDenominator);
	}

	char getDecimalSeparator(String localeName);

	default char decimalSeparator(String localeName) {
		return getDecimalSeparator(localeName);
	}

	/** The number of decimals of the locale's currency. */
	int getCurrencyDigits(String localeName);

	default int fractionDigits(String localeName) {
		return getCurrencyDigits(localeName);
	}

	String getCurrencySymbol(String localeName);

	default String symbolOf(String localeName) {
		return getCurrencySymbol(localeName);
	}
}
