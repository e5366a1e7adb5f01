package app.core.platform.format;

import app.units.CompoundUnit;

/**
 * Writes and reads numbers the way a locale does: plain, with units or currency, and its decimal
 * separator and currency symbol.
 */
public interface ValueFormatter {

	String format(CompoundUnit units, String localeName, int digits, Double value, boolean compress,
		boolean aggresive, Integer fractionDenominator);

	int getCurrencyDigits(String localeName);

	String formatNumber(String localeName, int digits, Double value, boolean compress, boolean aggresive,
		Integer fractionDenominator);

	Double parseNumber(String localeName, String text, Integer fractionDenominator);

	char getDecimalSeparator2(String localeName);

	String getCurrencySymbol2(String localeName);
}
