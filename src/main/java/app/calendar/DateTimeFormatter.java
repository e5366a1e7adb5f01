/*
 * Declares the calendar services that AbstractDateTimeFormatter partly implements and that its
 * choosers call. These include reading the current time, reading and setting calendar fields,
 * truncating and comparing dates, and building date and duration text. Implementations supply only
 * the abstract methods, because each default method just forwards to one of them.
 */
package app.calendar;

import app.core.Holder;
import app.core.Language;
import app.text.phrase.Text;
import app.core.platform.format.ValueFormatter;

import java.util.Date;

/**
 * Calendar operations used by the formatters and choosers. DateField2 gives precisions from year
 * to millisecond. DateField names the calendar fields read by fieldValue, set by setField and
 * added to by addToField.
 */
public interface DateTimeFormatter {

    /**
     * AbstractDateTimeFormatter reads the current year from this to build its year choices.
     */
    Date getNow();

    int fieldValue(Date date, DateField field);

    Iterable<DateField2> getFields(Language language);

    public Text getIndexedFormat(String formatName, int index);

    public boolean setField(Date date, DateField field, int fieldValue);
    
    public void addToField(Date date, DateField field, int amount);

    /**
     * The implementation in AbstractDateTimeFormatter returns null for a field that has no
     * registered series.
     */
    Series getChooser(DateField2 field);

    long difference(PrecisionDate origin, PrecisionDate field, DateField2 precision);

    public Date adjustForDst(Date input);

    public boolean isDateOnly();
    
    /**
     * @return -1 if left is before right, +1 if left is after right or 0 if they are equivalent.
     */
    public int compare(PrecisionDate left, PrecisionDate right);
    
    /**
     * The static formatDate helpers call this with both flags false and with null widths.
     */
    public String format(String formatName, DateField2 resolution, Date value, boolean includeTime,
            boolean dateOnly, DateTextWidth textWidth, DigitCount dateFormat, TextWidth monthNameFormat);

    /**
     * signedDuration is in seconds. AbstractDateTimeFormatter renders a null value as empty text
     * and a negative one with a leading separator.
     */
    public Text buildFormat(String formatName, ValueFormatter unit, Double signedDuration, DateField2 highestPrecision,
            DateField2 suggestedPrecision, boolean wildcardNumbers);

    public Text getRangeFormat(String formatName, ValueFormatter unit, Date now, Date then, DateField2 precision, boolean abbreviated);
    
    public void pickDate(Holder<PrecisionDate> holder, DateField2 precision, Date minimumDate, Date maximumDate);

    void normalize(Date target);

    public void setCustomFormat(Date location, String customFormat);

    public boolean supportsTimeZone();
	public int getTimeZoneOffset();
	public int getDayIndex(Date input);

    void pickTime(String localeTag, Holder<PrecisionDate> holder, DateField2 precision);

    /**
     * The month chooser calls this with indexes 0 to 11 at FULL width.
     */
    public Text getNamedFormat(String formatName, int index, TextWidth format);

    /**
     * compare and daysBetween in AbstractDateTimeFormatter rely on this. daysBetween divides the
     * result by one day in milliseconds, so it must return milliseconds.
     */
    long truncate(Date date, DateField2 field);

    int daysBetween(Date start, Date end);

    Iterable<String> getFormatNames();

    public Date parseDate(String name, DateField2 direction, String defaultTimeZoneName, boolean lenient);

    public Text getLabelFormat(String formatName, int index);

    /**
     * Other names callers give getNow, adjustForDst, getIndexedFormat, format and truncate.
     */
    default Date now() { return getNow(); }

    default Date getCurrentDate() { return getNow(); }

    default Date currentTime() { return getNow(); }

    default Date getTime() { return getNow(); }

    default Date stripDst(Date input) { return adjustForDst(input); }

    default Text getFormatFor(String formatName, int index) { return getIndexedFormat(formatName, index); }

    default String formatDate(String formatName, DateField2 resolution, Date value, boolean includeTime,
            boolean dateOnly, DateTextWidth textWidth, DigitCount dateFormat, TextWidth monthNameFormat) {
        return format(formatName, resolution, value, includeTime, dateOnly, textWidth, dateFormat, monthNameFormat);
    }

    default long millisOf(Date date, DateField2 field) { return truncate(date, field); }

}
