/*
 * Turns doubles into locale-formatted text and back, picking a plain number, currency or percent
 * DecimalFormat from the unit of the value. Each format is built from the matching java.text
 * factory and kept in fields keyed by the locale name, compared by reference, so repeated calls
 * with the same string object reuse it. A locale stored in customLocaleSetting overrides the name
 * passed in. buildPage offers the locale choices and clears every cache key when one is picked.
 * One StringBuilder is shared by format, parseNumber and stripZeroFraction, so results are built
 * in it one call at a time.
 */
package app.format;

import app.core.Context2;
import app.core.Feature;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.core.platform.format.ValueFormatter;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.settings.AppSettings;
import app.settings.TextSetting;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.units.CompoundUnit;
import app.units.Unit;
import app.units.UnitType;
import app.text2.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Formats and parses numbers, currencies and percentages with java.text formats cached per locale.
 */
public class NumberFormatter implements ValueFormatter, Feature {
    /**
     * Scratch space cleared with setLength(0) before each use; format calls stripZeroFraction,
     * which also uses it, before appending the suffix, so the suffix step clears it again.
     */
    private final StringBuilder buffer = new StringBuilder();
    /**
     * Two slots for number formats: the first is filled once, and every later miss replaces the
     * alt slot.
     */
    private String numberLocaleKey = null;
    private DecimalFormat numberFormat = null;
    private DecimalFormatSymbols numberSymbols = null;
    private String altNumberLocaleKey = null;
    private DecimalFormat altNumberFormat = null;
    private DecimalFormatSymbols altNumberSymbols = null;
    private String currencyLocaleKey = null;
    private String currencyCode = null;
    private DecimalFormat currencyFormat = null;
    private DecimalFormatSymbols currencySymbols = null;
    private String percentLocaleKey = null;
    private String percentSymbol = null;
    private DecimalFormat percentFormat = null;
    private DecimalFormatSymbols percentSymbols = null;
    private Locale[] locales;
    /**
     * When set, this locale name replaces every name passed in; null means the name passed in is
     * used.
     */
    private final TextSetting customLocaleSetting = new TextSetting("customNumberLocale");

    /**
     * Sets a fixed number of fraction digits and the grouping flag on the format.
     * 
     * @param format format to configure.
     * @param digits number of fraction digits to accept.
     * @param compress whether grouping separators are used.
     */
    protected static void applyFractionDigits(NumberFormat format, int digits, boolean compress) {
        boolean changed = false;

        // Minimum and maximum are both set to digits, so exactly that many fraction digits are
        // printed: with digits 2, 3.1 prints as 3.10 and 3.456 as 3.46.
        if (format.getMinimumFractionDigits() != digits) {
            format.setMinimumFractionDigits(digits);
            changed = true;
        }

        if (format.getMaximumFractionDigits() != digits) {
            format.setMaximumFractionDigits(digits);
            changed = true;
        }

        if (changed) {
            format.setRoundingMode(format.getRoundingMode());
        }

        // compress true turns grouping on, so 1234 prints as 1,234 in en_US.
        if (format.isGroupingUsed() != compress) {
            format.setGroupingUsed(compress);
        }
    }

    @Override
    public String format(CompoundUnit units, String localeName, int digits,
                         Double value, boolean compress, boolean aggresive, Integer fractionDenominator) {
        if (value == null) return null;
        // With no units the value goes straight to formatNumber with grouping on and no zero
        // stripping, ignoring compress and aggresive.
        if (units.isEmpty()) return formatNumber(localeName, digits, value, true, false, fractionDenominator);
        boolean fractional = false;
        // A denominator marks the value as fractional when its fractional part rounds to a nonzero
        // numerator: 2.5 with denominator 8 gives round(0.5 * 8) = 4.
        if (isPositive(fractionDenominator)) {
            double floor = Math.floor(value);
            int fraction = (int) Math.round((value - floor) * fractionDenominator);
            // A nonzero numerator is written by formatNumber, with the unit symbol and suffix
            // placed around it as for a plain number.
            if (fraction != 0) fractional = true;
        }
        Unit baseUnit = units.firstUnit();
        // A frequency unit with no symbol or a one-character symbol is shown as a percent; the
        // value is divided by 100 because the percent format multiplies by 100, so 25 prints as
        // 25%.
        boolean percent = !fractional && baseUnit.getType() == UnitType.FREQUENCY &&
                          ((baseUnit.getSymbol() == null) || (baseUnit.getSymbol().length() == 1));
        Double number = percent ? value / 100 : value;
        String formattedValue;
        // A unit placed before the value returns early as symbol, path suffix, a no-break space
        // and the number, so it skips zero stripping and the trailing suffix below.
        if (units.isBeforeValue()) {
            formattedValue = formatNumber(localeName, digits, number, compress, aggresive, fractionDenominator);
            if (formattedValue == null) return null;
            buffer.setLength(0);
            if (baseUnit.getSymbol() != null) buffer.append(baseUnit.getSymbol());
            String suffix = units.describePath();
            if (suffix != null) buffer.append(suffix);
            buffer.append('\u00A0');
            buffer.append(formattedValue);
            return buffer.toString();
        } else if (!fractional && baseUnit.getType() == UnitType.CURRENCY) {
            // The unit symbol is passed as the code that replaces the locale's currency symbol.
            DecimalFormat format = currencyFormat(localeName, baseUnit.getSymbol());
            if (format == null) return null;
            applyFractionDigits(format, digits, compress);
            formattedValue = format.format(adjustValue(digits, number));
        } else if (percent) {
            DecimalFormat format = percentFormat(localeName, baseUnit.getSymbol());
            if (format == null) return null;
            number = adjustValue(digits, number);
            applyFractionDigits(format, digits, compress);
            formattedValue = format.format(number);
        } else {
            formattedValue =
                formatNumber(localeName, digits, number, compress, aggresive, fractionDenominator);
            // Other units print as number, no-break space, symbol, for example 3.5 kg.
            if (baseUnit.getSymbol() != null) {
                buffer.setLength(0);
                buffer.append(formattedValue);
                buffer.append('\u00A0');
                buffer.append(baseUnit.getSymbol());
                formattedValue = buffer.toString();
            }
        }
        if (formattedValue == null) return null;
        // Stripping is skipped for fractional values, where the digits after the separator are a
        // numerator, not decimals.
        if (aggresive && !fractional) formattedValue = stripZeroFraction(localeName, formattedValue);
        String suffix = units.describePath();
        if (suffix != null) {
            buffer.setLength(0);
            buffer.append(formattedValue);
            buffer.append(suffix);
            formattedValue = buffer.toString();
        }
        return formattedValue;
    }

    @Override
    public int getCurrencyDigits(String localeName) {
        // Reads the default fraction digits of the locale's currency, such as 2 for US dollars.
        return currencyFormat(localeName, null).getCurrency().getDefaultFractionDigits();
    }

    @Override
    public String formatNumber(String localeName, int digits, Double value, boolean compress,
                               boolean aggresive, Integer fractionDenominator) {
        if (value == null) return null;
        // The fraction form prints the floor, the locale's decimal separator and the numerator:
        // 2.5 with denominator 8 gives 2.4 where the separator is a point, and -0.5 floors to -1
        // and gives -1.4; a zero numerator falls through to normal formatting.
        if (isPositive(fractionDenominator)) {
            double floor = Math.floor(value);
            int fraction = (int) Math.round((value - floor) * fractionDenominator);
            if (fraction != 0) return formatNumber(localeName, 0, floor, compress, false, null) +
                                   getDecimalSeparator(localeName) + fraction;
        }
        DecimalFormat format = numberFormat(localeName);
        if (format == null) return null;
        // adjustValue is applied before the digits are set; here it returns the value unchanged.
        value = adjustValue(digits, value);
        applyFractionDigits(format, digits, compress);
        String formattedValue = format.format(value);
        if (!aggresive) return formattedValue;
        // With zero digits there is no fraction to strip.
        if (digits == 0) return formattedValue;
        return stripZeroFraction(localeName, formattedValue);
    }

    @Override
    public Double parseNumber(String localeName, String text, Integer fractionDenominator) {
        if (text == null) return null;
        DecimalFormat format = numberFormat(localeName);
        if (format == null) return null;
        DecimalFormatSymbols symbols = symbolsFor(localeName);
        char decimalSeparator = symbols.getDecimalSeparator();
        char separator = symbols.getGroupingSeparator();
        // Where the decimal separator is a comma and grouping is not a point, a typed point is
        // read as the decimal separator: 1.5 becomes 1,5.
        if (decimalSeparator == ',' && separator != '.') {
            text = text.replace('.', ',');
        }
        // Spaces and the grouping separator are dropped, so 1.234,5 in a locale with point
        // grouping and comma decimals becomes 1234,5.
        buffer.setLength(0);
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            if (ch != ' ' && ch != separator) {
                buffer.append(ch);
            }
        }
        text = buffer.toString();
        // With a denominator the digits after the separator are read as a numerator: 2.4 with
        // denominator 8 gives 2 + 4 / 8 = 2.5, and a trailing separator with no digits gives the
        // whole part alone.
        if (isPositive(fractionDenominator)) {
            int fractionStart = text.indexOf(decimalSeparator);
            if (fractionStart >= 0) {
                Double intPart = parseDouble(format, text.substring(0, fractionStart));
                if (intPart == null) return null;
                String fraction = text.substring(fractionStart + 1);
                if (StringUtils.isNullOrEmpty(fraction)) return intPart;
                double value;
                try {
                    value = Double.valueOf(fraction);
                } catch (NumberFormatException e) {
                    return null;
                }
                return intPart + value / fractionDenominator;
            }
        }
        return parseDouble(format, text);
    }

    @Override
    public char getDecimalSeparator(String localeName) {
        // Falls back to a point when no number format is available.
        if (numberFormat(localeName) == null) return '.';
        return symbolsFor(localeName).getDecimalSeparator();
    }

    @Override
    public String getCurrencySymbol(String localeName) {
        // Called to fill currencySymbols for the locale; the format it returns is not used here.
        currencyFormat(localeName, null);
        return currencySymbols.getCurrencySymbol();
    }

    @Override
    public FeatureType getType() {
        return FeatureType.FORMAT;
    }

    @Override
    public void restore(AppSettings settings) {
        settings.restoreSetting(customLocaleSetting);
    }

    /**
     * Returns the custom locale name if one is set, otherwise the given one.
     * 
     * @param localeName locale name.
     * @return name of locale to use, can be different to referenced locale.
     */
    protected String resolveLocaleName(String localeName) {
        String customLocale = customLocaleSetting.getValue();
        if (customLocale != null) return customLocale;
        return localeName;
    }

    protected Double parseDouble(DecimalFormat format, String text) {
        // The text is accepted only when the format consumed all of it without error, so 12abc
        // yields null instead of 12.
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(text, position);
        if (number == null) return null;
        if (position.getIndex() == text.length() && position.getErrorIndex() == -1) {
            return number.doubleValue();
        }
        return null;
    }

    protected Locale[] getAvailableLocales() {
        if (locales == null) {
            locales = NumberFormat.getAvailableLocales();
        }
        return locales;
    }

    /**
     * Returns the currency format for a locale.
     * 
     * @param localeName localized name for numbers.
     * @param currencyCode optional replacement for currency letter code.
     * @return the currency format.
     */
    protected DecimalFormat currencyFormat(String localeName, String currencyCode) {
        // A cache hit needs the same locale string object and a currency code equal ignoring case,
        // with null matching null.
        if (localeName == currencyLocaleKey && StringUtils.equalsIgnoreCaseNullSafe(currencyCode, this.currencyCode)) {
            return currencyFormat;
        }
        localeName = resolveLocaleName(localeName);

        Locale locale = null;
        for (Locale l : getAvailableLocales()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(l.toString(), localeName)) {
                locale = l;
                break;
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        currencyLocaleKey = localeName;
        this.currencyCode = currencyCode;
        currencyFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale).clone();
        configureFormat(currencyFormat);
        // Accounting-style negatives are rewritten: a ( in the prefix becomes a minus sign and a )
        // in the suffix is removed, so (1.00) prints as -1.00 with the locale's symbol.
        String negativePrefix = currencyFormat.getNegativePrefix();
        if (negativePrefix != null) currencyFormat.setNegativePrefix(negativePrefix.replace("(", "-"));
        String negativeSuffix = currencyFormat.getNegativeSuffix();
        if (negativeSuffix != null) currencyFormat.setNegativeSuffix(negativeSuffix.replace(")", ""));
        currencySymbols = currencyFormat.getDecimalFormatSymbols();
        // When the locale has only the generic currency sign, $ is set on the currencySymbols
        // field, which getCurrencySymbol returns.
        if (StringUtils.equalsIgnoreCaseNullSafe(currencySymbols.getCurrencySymbol(), "\u00a4")) {
            currencySymbols.setCurrencySymbol("$");
        }
        // A code replaces the locale's currency symbol in all four affixes and in the symbols set
        // back on the format; a prefix $ with code EUR becomes EUR.
        if (currencyCode != null) {
            currencySymbols = currencyFormat.getDecimalFormatSymbols();
            this.currencyCode = currencyCode;
            String oldSymbol = currencySymbols.getCurrencySymbol();
            String newSymbol = currencyCode;
            currencyFormat.setPositivePrefix(currencyFormat.getPositivePrefix().replace(oldSymbol, newSymbol));
            currencyFormat.setPositiveSuffix(currencyFormat.getPositiveSuffix().replace(oldSymbol, newSymbol));
            currencyFormat.setNegativePrefix(currencyFormat.getNegativePrefix().replace(oldSymbol, newSymbol));
            currencyFormat.setNegativeSuffix(currencyFormat.getNegativeSuffix().replace(oldSymbol, newSymbol));
            currencySymbols.setCurrencySymbol(newSymbol);
            currencyFormat.setDecimalFormatSymbols(currencySymbols);
        }
        return currencyFormat;
    }

    @Override
    public final void buildPage(Context2 context, Step step) {
        context.getMenu().addHeader(FieldDefinitions.number);
        String localeName = customLocaleSetting.getValue();
        // Offers two choices, null, which keeps the name passed to each call, and en_US; the one
        // matching the stored setting is shown as current, the other as a step that stores it.
        for (String suggestedKey : new String[] { null, "en_US" }) {
            if (StringUtils.equalsIgnoreCaseNullSafe(suggestedKey, localeName)) {
                context.getMenu().addCurrentItem(localeSource(localeName));
            } else {
                context.getMenu().addItem(new ChainStep(step) {
                    @Override
                    protected void perform(Context2 context) {
                        customLocaleSetting.setValue(suggestedKey);
                        context.getSettings().storeSetting(customLocaleSetting);
                        // Clearing every cache key makes the next lookup rebuild its format with
                        // the newly chosen locale.
                        numberLocaleKey = null;
                        altNumberLocaleKey = null;
                        currencyLocaleKey = null;
                        percentLocaleKey = null;
                    }
                }, localeSource(suggestedKey));
            }
        }
    }

    /**
     * Returns the number format for a locale, cached in one of two slots.
     * 
     * @param localeName localized name for numbers.
     * @return the number format.
     */
    protected DecimalFormat numberFormat(String localeName) {
        // Both slots are checked by reference before any locale lookup.
        if (localeName == numberLocaleKey) return numberFormat;
        if (localeName == altNumberLocaleKey) return altNumberFormat;

        localeName = resolveLocaleName(localeName);

        Locale locale = null;
        for (Locale l : getAvailableLocales()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(l.toString(), localeName)) {
                locale = l;
                break;
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // The first slot is filled only while its key is null; after that every miss overwrites
        // the alt slot.
        if (numberLocaleKey == null) {
            numberLocaleKey = localeName;
            numberFormat = (DecimalFormat) DecimalFormat.getNumberInstance(locale).clone();
            configureFormat(numberFormat);
            numberSymbols = numberFormat.getDecimalFormatSymbols();
            return numberFormat;
        } else {
            altNumberLocaleKey = localeName;
            altNumberFormat = (DecimalFormat) DecimalFormat.getNumberInstance(locale).clone();
            configureFormat(altNumberFormat);
            altNumberSymbols = altNumberFormat.getDecimalFormatSymbols();
            return altNumberFormat;
        }
    }

    /**
     * Hook applied to each freshly built format; it does nothing here.
     */
    protected void configureFormat(DecimalFormat format) {
    }

    /**
     * Returns the percent format for a locale.
     * 
     * @param localeName localized name for numbers.
     * @param symbol optional replacement for % codepoint.
     * @return the percent format.
     */
    protected DecimalFormat percentFormat(String localeName, String symbol) {
        // The cached format is reused when the locale string object matches and the requested
        // symbol equals, ignoring case, the locale's own percent character kept in percentSymbol.
        if (localeName == percentLocaleKey && StringUtils.equalsIgnoreCaseNullSafe(symbol, percentSymbol)) {
            return percentFormat;
        }

        localeName = resolveLocaleName(localeName);

        Locale locale = null;
        for (Locale l : getAvailableLocales()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(l.toString(), localeName)) {
                locale = l;
                break;
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        percentLocaleKey = localeName;
        percentFormat = (DecimalFormat) DecimalFormat.getPercentInstance(locale).clone();
        configureFormat(percentFormat);
        percentSymbols = percentFormat.getDecimalFormatSymbols();
        percentSymbol = String.valueOf(percentSymbols.getPercent());
        // Only the first character of a replacement symbol is used, because the format's percent
        // sign is a single char.
        if (symbol != null && symbol.length() > 0) {
            percentSymbols.setPercent(symbol.charAt(0));
            percentFormat.setDecimalFormatSymbols(percentSymbols);
        }
        return percentFormat;
    }

    /**
     * Hook applied to a value before formatting; here it returns the value unchanged.
     */
    protected double adjustValue(int digits, double value) {
        return value;
    }

    /**
     * Returns the cached number symbols for a locale, or null if none is cached.
     * 
     * @param localeName name of the locale.
     * @return the cached symbols or null.
     */
    protected DecimalFormatSymbols symbolsFor(String localeName) {
        // The name is resolved first because the slots store resolved names.
        localeName = resolveLocaleName(localeName);
        if (localeName == numberLocaleKey) return numberSymbols;
        if (localeName == altNumberLocaleKey) return altNumberSymbols;
        return null;
    }

    /**
     * Returns the text shown for a locale choice.
     * 
     * @param localeName locale name or null.
     * @return the text shown for it.
     */
    protected final Text localeSource(String localeName) {
        // Any other name, null included, gets the regional label.
        if (StringUtils.equalsIgnoreCaseNullSafe(localeName, "en_US")) return Language.EN;
        return Phrases.REGIONAL;
    }

    protected boolean isPositive(Integer denominator) {
        if (denominator == null) {
            return false;
        }
        return denominator > 0;
    }

    /**
     * Removes the trailing zeros of the fraction, and the decimal separator when the whole fraction is zero.
     */
    public String stripZeroFraction(String localeKey, String value) {
        if (value == null) return value;
        char decimalSeparator = getDecimalSeparator(localeKey);
        boolean fractionFound = false;
        int firstZeroAt = -1;
        int lastZeroAt = -1;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (!fractionFound) {
                if (ch == decimalSeparator) {
                    fractionFound = true;
                    // firstZeroAt starts at the separator itself, so when every fraction digit is
                    // zero the separator is cut too: 2.00 becomes 2, while 1.050 becomes 1.05.
                    firstZeroAt = i;
                }
                continue;
            }
            if (ch == '0') {
                if (firstZeroAt == -1) firstZeroAt = i;
                lastZeroAt = i;
            } else if (ch >= '1' && ch <= '9') {
                // A nonzero digit means the zeros so far sit inside the number, so the range
                // starts over.
                firstZeroAt = lastZeroAt = -1;
            } else {
                // Any other character ends the fraction.
                break;
            }
        }
        // Text with no separator, no trailing zeros, or only a separator at the end such as 2.
        // comes back unchanged.
        if (firstZeroAt == -1) return value;
        if (lastZeroAt == -1) return value;
        buffer.setLength(0);
        for (int i = 0; i < value.length(); i++) {
            if (i < firstZeroAt || i > lastZeroAt) {
                char ch = value.charAt(i);
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
