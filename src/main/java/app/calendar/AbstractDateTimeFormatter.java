/*
 * Formats dates and durations, and builds one chooser per date field, from year down to
 * millisecond. Calendar arithmetic, parsing and named formats are left to subclasses. The
 * constructor fixes the field order and creates a series for each field, with the hour handled by
 * HourChooser; getChooser returns only what reached chooserByField through addChooser. buildFormat
 * takes a signed duration in seconds and puts the separator in front of a negative one. It hands
 * the magnitude to buildDurationFormat, which splits it into days, hours, minutes and seconds,
 * each rendered by createUnitFormat. registerOptions restores the three settings and then passes
 * the stored time zone to onTimeZoneChanged.
 */
package app.calendar;

import app.core.Holder;
import app.core.Language;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.settings.TextSetting;
import app.text.phrase.NoBreakText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.DayLabel;
import app.ui.labels.DaysText;
import app.ui.labels.HoursLabel;
import app.ui.labels.LocalizedText;
import app.ui.labels.MillisecondsText;
import app.ui.labels.MinutesLabel;
import app.ui.labels.Month;
import app.ui.labels.MonthsLabel;
import app.ui.labels.SecondsLabel;
import app.ui.labels.YearText;
import app.ui.labels.YearsText;
import app.core.platform.format.ValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public abstract class AbstractDateTimeFormatter implements DateTimeFormatter {

    /**
     * Put in front of the duration text by buildFormat when the value is negative.
     */
    protected static final Text separator = new PlainText("-");

    public static int defaultLimit = 200;

    /**
     * The order runs from year to millisecond, is filled in the constructor and is returned as it
     * is by getFields.
     */
    private final List<DateField2> fields = new ArrayList<>();
    /**
     * Keyed by each series' unit, so addChooser replaces any earlier entry for the same unit.
     */
    private final Map<DateField2, Series> chooserByField;
    /**
     * registerOptions restores these three settings; the strings are the names under which they
     * are stored.
     */
    private final BooleanSetting force24HourOption;
    private final LongSetting dateCustomFormatOption;
    private final TextSetting timeZoneOption;

    protected AbstractDateTimeFormatter() {
        DateField2 year = DateField2.YEAR;
        fields.add(year);
        DateField2 month = DateField2.MONTH;
        fields.add(month);
        DateField2 day = DateField2.DAY;
        fields.add(day);
        DateField2 hour = DateField2.HOUR;
        fields.add(hour);
        DateField2 minute = DateField2.MINUTE;
        fields.add(minute);
        DateField2 second = DateField2.SECOND;
        fields.add(second);
        DateField2 millisecond = DateField2.MILLISECOND;
        fields.add(millisecond);
        chooserByField = new HashMap<>();
        force24HourOption = new BooleanSetting("force24h");
        dateCustomFormatOption = new LongSetting("dateCustomFormat");
        timeZoneOption = new TextSetting("timeZone");
        // Now that all fields are set, we should be ready to add the choosers.
        new DateSeries(this, year, DateField.YEAR) {
            @Override
            protected Iterable<Choice> getChoices(Language language, String formatName) {
                List<Choice> result = new ArrayList<>();
                // The year of getNow, read at year precision, anchors the list, so with a current
                // year Y the first choice is Y + 1 and the last is Y - 100.
                int currentYear = getValue(new PrecisionDate(AbstractDateTimeFormatter.this.getNow(), DateField2.YEAR));
                // The next year followed by the 101 years before it.
                for (int i = 0; i < 102; ++i) {
                    result.add(createChoice(currentYear + 1 - i));
                }
                return result;
            }
        };
        new DateSeries(this, month, DateField.MONTH) {
            @Override
            protected Iterable<Choice> getChoices(Language language, String formatName) {
                List<Choice> result = new ArrayList<>();
                // Labels come from getNamedFormat with indexes 0 to 11 at full width, while the
                // stored values run from 1 to 12, so index 0 is stored as 1.
                for (int i = 0; i < 12; ++i)
                    result.add(new Choice(AbstractDateTimeFormatter.this.getNamedFormat(formatName, i, TextWidth.FULL), i + 1));
                return result;
            }
        };
        new DateSeries(this, day, DateField.DAY_OF_MONTH) {
            
            @Override
            protected Iterable<Choice> getChoices(Language language, String formatName) {
                List<Choice> result = new ArrayList<>();
                // The list is always 1 to 31 whatever the month, so a choice can name a day that
                // the month lacks.
                for (int i = 1; i <= 31; ++i)
                    result.add(createChoice(i));
                return result;
            }
        };
        // The hour has its own class because both its input and its choices depend on is24Hour.
        new HourChooser(this);
        new DateSeries(this, minute, DateField.MINUTE) {
            
            @Override
            protected Iterable<Choice> getChoices(Language language, String formatName) {
                List<Choice> result = new ArrayList<>();
                // Only quarter hours are offered as minute choices.
                result.add(createChoice(0));
                result.add(createChoice(15));
                result.add(createChoice(30));
                result.add(createChoice(45));
                return result;
            }
        };
        new DateSeries(this, second, DateField.SECOND) {
            
            @Override
            protected Iterable<Choice> getChoices(Language language, String formatName) {
                // Seconds and milliseconds offer no choices, so the list is empty.
                return Collections.emptyList();
            }
        };
        new DateSeries(this, millisecond, DateField.MILLISECOND) {
            
            @Override
            protected Iterable<Choice> getChoices(Language language, String formatName) {
                return Collections.emptyList();
            }
        };
    }
    
    /**
     * Formats with both flags false, no text width, default digits and no month-name format.
     */
    public static String formatDate(DateTimeFormatter dateFormatter, String formatName, DateField2 resolution, Date value) {
        return dateFormatter.format(formatName, resolution, value, false, false, null, DigitCount.DEFAULT, null);
    }

    /** As above, in the format named by the language's code. */
    public static String formatDate(DateTimeFormatter dateFormatter, Language language, DateField2 resolution, Date value) {
        return formatDate(dateFormatter, language.getKey().getValue(), resolution, value);
    }
    
    /**
     * The Text renders lazily, so the label follows the language given to render. With abbreviated
     * true the result is the count, a no-break space and the unit word, which is singular only for
     * YEAR, MONTH and DAY at a count of 1. With abbreviated false it is the count followed
     * directly by the lowercased first letter of the label, or by "ms" for milliseconds.
     */
    protected static final Text createUnitFormat(String formatName, ValueFormatter unit, double count, DateField2 field, boolean abbreviated) {
        return new Text() {

            @Override
            public String render(Language language) {
                String result;
                boolean asterisk = true;
                switch (field) {
                case YEAR:
                    if (abbreviated) {
                        result = (count == 1.0) ? YearText.instance.render(language) : YearsText.INSTANCE.render(language);
                    } else {
                        result = firstLetterOf(YearText.instance, language);
                        asterisk = false;
                    }
                    break;
                case MONTH:
                    if (abbreviated) {
                        result = (count == 1.0) ? Month.instance.render(language) : MonthsLabel.instance.render(language);
                    } else {
                        result = firstLetterOf(Month.instance, language);
                        asterisk = false;
                    }
                    break;
                case DAY:
                    if (abbreviated) {
                        result = (count == 1.0) ? DayLabel.INSTANCE.render(language) : DaysText.INSTANCE.render(language);
                    } else {
                        result = firstLetterOf(DayLabel.INSTANCE, language);
                        asterisk = false;
                    }
                    break;
                case HOUR:
                    if (abbreviated) {
                        result = HoursLabel.INSTANCE.render(language);
                    } else {
                        result = firstLetterOf(HoursLabel.INSTANCE, language);
                        asterisk = false;
                    }
                    break;
                case MINUTE:
                    if (abbreviated) {
                        result = MinutesLabel.INSTANCE.render(language);
                    } else {
                        result = firstLetterOf(MinutesLabel.INSTANCE, language);
                        asterisk = false;
                    }
                    break;
                case SECOND:
                    if (abbreviated) {
                        result = SecondsLabel.INSTANCE.render(language);
                    } else {
                        result = firstLetterOf(SecondsLabel.INSTANCE, language);
                        asterisk = false;
                    }
                    break;
                case MILLISECOND:
                    if (abbreviated) {
                        result = MillisecondsText.INSTANCE.render(language);
                    } else {
                        result = "ms";
                        asterisk = false;
                    }
                    break;
                // Any other field renders the bare count, with no unit.
                default:
                    result = "";
                    asterisk = false;
                    break;
                }
                // The builder is borrowed, and the finally block releases it even when formatting
                // throws.
                try {
                    StringBuilder sb = app.text.phrase.LocalizedText.borrowBuilder();
                    // Whole counts print with no decimal part, so 2.0 becomes "2". Only a
                    // fractional count such as 1.5 goes through unit.format.
                    if (count == 1.0)
                        sb.append('1');
                    else if (Math.round(count) == count)
                        sb.append((long)count);
                    else
                        sb.append(unit.format(formatName, 3, count, false, false, null));
                    // No-break space between the count and a full unit label.
                    if (asterisk)
                        sb.append('\u00a0');
                    sb.append(result);
                    return sb.toString();
                } finally {
                    app.text.phrase.LocalizedText.releaseBuilder();
                }
            }
            
        };
    }

    /**
     * Precondition: the label must render non-empty in the chosen language, since substring(0, 1)
     * throws on an empty string.
     */
    protected static String firstLetterOf(LocalizedText date, Language language) {
        // Languages other than these fall back to English.
        switch (language) {
        case DE:
        case ES:
        case FR:
        case IT:
            break;
        default:
            language = Language.EN;
        }
        return date.render(language).substring(0, 1).toLowerCase();
    }

    @Override
    public int compare(PrecisionDate a, PrecisionDate b) {
        // earliest picks the coarser precision, so dates are compared only as far as both are
        // known: a DAY date against an HOUR date compares whole days. A null precision on one side
        // leaves the other side's precision.
        DateField2 field = DateField2.earliest(a.getPrecision(), b.getPrecision());
        // If neither is set, we compare with millisecond accuracy.
        if (field == null)
            field = DateField2.MILLISECOND;
        // Equal truncated values count as equal at that precision, even when finer fields differ.
        long left = truncate(a, field);
        long right = truncate(b, field);
        if (left == right)
            return 0;
        return left < right ? -1 : +1;
    }
    
    /**
     * The series' unit is the key, so a later series for the same field replaces the earlier one.
     */
    public final void addChooser(Series chooser) {
        this.chooserByField.put(chooser.getUnit(), chooser);
    }

    protected LongSetting getDateCustomFormatOption() {
        return dateCustomFormatOption;
    }

    /**
     * @param formatName identifies the format to use.
     * @param totalSeconds the duration in seconds; the fraction holds the milliseconds.
     * @param highestPrecision the most precise field to show.
     * @param precisionHint the least precise field to show, days when null.
     * @return a text with the days, hours, minutes and seconds of the duration.
     */
    public final Text buildDurationFormat(String formatName, ValueFormatter unit, Double totalSeconds, DateField2 highestPrecision, DateField2 precisionHint, boolean abbreviations) {
        TextSequence result = new TextSequence();
        // A null duration gives an empty sequence rather than an error.
        if (totalSeconds == null)
            return result;
        // Zero renders as a 0 count in the highestPrecision unit.
        if (totalSeconds == 0.0)
            return createUnitFormat(formatName, unit, 1000.0 * totalSeconds, highestPrecision, abbreviations);
        // A duration under a second is shown only in milliseconds, so 0.25 becomes 250 with the
        // MILLISECOND unit.
        if (totalSeconds < 1.0)
            return createUnitFormat(formatName, unit, 1000.0 * totalSeconds, DateField2.MILLISECOND, abbreviations);
        DateField2 emitter = precisionHint;
        if (emitter == null)
            emitter = DateField2.DAY;
        // isFinerThan is true for a finer field. Days therefore show only for a hint of YEAR, MONTH
        // or DAY, hours for hints down to HOUR, and minutes for hints down to MINUTE.
        boolean showDays = !emitter.isFinerThan(DateField2.DAY);
        boolean showHours = !emitter.isFinerThan(DateField2.HOUR);
        boolean showMinutes = !emitter.isFinerThan(DateField2.MINUTE);
        double secondsLeft = totalSeconds;
        // Example: 90061.5 seconds with no hint and highestPrecision MILLISECOND gives 1 day,
        // leaving 3661.5. It then gives 1 hour, leaving 661.5, then 11 minutes, leaving 1.5, and
        // finally 1.5 seconds.
        if (showDays) {
            long days = (long)(secondsLeft / 86400.0);
            if (days >= 1)
                result.addText(createUnitFormat(formatName, unit, days, DateField2.DAY, abbreviations));
            secondsLeft -= days * 60.0 * 60.0 * 24.0;
        }
        // Hours show only when highestPrecision is HOUR or finer, and never when it is null. With
        // days hidden the hours absorb them, so 90000 seconds with an HOUR hint shows 25 hours.
        if (showHours && !DateField2.HOUR.isFinerThan(highestPrecision)) {
            int totalHours = (int)(secondsLeft / 3600.0);
            if (totalHours >= 1) {
                result.addText(createUnitFormat(formatName, unit, totalHours, DateField2.HOUR, abbreviations));
                secondsLeft -= totalHours * 3600.0;
            }
        }
        if (showMinutes && !DateField2.MINUTE.isFinerThan(highestPrecision)) {
            int minutes = (int)(secondsLeft / 60.0);
            if (minutes >= 1) {
                result.addText(createUnitFormat(formatName, unit, minutes, DateField2.MINUTE, abbreviations));
                secondsLeft -= minutes * 60.0;
            }
        }
        // At millisecond precision the remainder is rounded to three decimals and any positive
        // value shows. Otherwise it is rounded to whole seconds and shown only from 1, so a
        // leftover 0.4 is dropped.
        if (!DateField2.SECOND.isFinerThan(highestPrecision)) {
            if (!DateField2.MILLISECOND.isFinerThan(highestPrecision)) {
                double seconds = Math.round(secondsLeft * 1000.0) * 1.0 / 1000.0;
                if (seconds > 0)
                    result.addText(createUnitFormat(formatName, unit, seconds, DateField2.SECOND, abbreviations));
            } else {
                double seconds = Math.round(secondsLeft);
                if (seconds >= 1)
                    result.addText(createUnitFormat(formatName, unit, seconds, DateField2.SECOND, abbreviations));
            }
        }
        // When every unit was skipped, as with 30 seconds at highestPrecision MINUTE, a zero count
        // in the highestPrecision unit is shown instead.
        if (result.isEmpty())
            return createUnitFormat(formatName, unit, 0, highestPrecision, abbreviations);
        return new NoBreakText(result);
    }

    protected BooleanSetting getForce24HourOption() {
        return force24HourOption;
    }

    protected TextSetting getTimeZoneOption() {
        return timeZoneOption;
    }
    
    @Override
    public final Series getChooser(DateField2 field) {
        return chooserByField.get(field);
    }

    /**
     * The options hold their stored values only after this runs, and the time zone hook is called
     * only once all three settings are restored.
     */
    public final void registerOptions(AppSettings settings) {
        settings.restoreSetting(getForce24HourOption());
        settings.restoreSetting(getDateCustomFormatOption());
        settings.restoreSetting(getTimeZoneOption());
        onTimeZoneChanged(getTimeZoneOption().getValue());
    }

    // Called with the stored time zone once the options are registered.
    protected void onTimeZoneChanged(String newTimeZone) {
    }

    public abstract boolean is24Hour(String formatName);

    @Override
    public abstract boolean setField(Date date, DateField field, int fieldValue);

    @Override
    public abstract int fieldValue(Date date, DateField field);
    
    @Override
    public final Text buildFormat(String formatName, ValueFormatter unit, Double value, DateField2 resolution, DateField2 suggestedResolution, boolean showAbbreviations) {
        if (value == null)
            return new TextSequence();
        // A negative duration is shown as the separator followed by its magnitude, so -90 renders
        // as "-" and then the text for 90 seconds.
        if (value < 0) {
            value = -value;
            return new TextSequence(separator, buildDurationFormat(formatName, unit, value, resolution, suggestedResolution, showAbbreviations));
        }
        return buildDurationFormat(formatName, unit, value, resolution, suggestedResolution, showAbbreviations);
    }


    /**
     * Uses the default time zone of Calendar.getInstance(), not the time zone option. When that
     * zone observes daylight time and the input falls in it, a new Date moved forward by the DST
     * savings is returned; otherwise the same instance comes back.
     */
    @Override
    public Date adjustForDst(Date input) {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        if (timeZone.useDaylightTime()) {
            if (timeZone.inDaylightTime(input))
                input = new Date(input.getTime() + timeZone.getDSTSavings());
        }
        return input;
    }

    @Override
    public final int daysBetween(Date start, Date end) {
        // Example: a 23-hour span between two midnights gives 82800000 / 86400000, about 0.96,
        // which rounds to 1.
        long daysA = truncate(start, DateField2.DAY);
        long daysB = truncate(end, DateField2.DAY);
        // truncate must give milliseconds here. The span is rounded to the nearest whole day, so
        // one crossing a DST change still counts its calendar days.
        long dayDifference = Math.round((double)(daysB - daysA) / DateMath.daysToMillis(1L));
        return (int)dayDifference;
    }

    @Override
    public boolean isDateOnly() {
        return false;
    }

    @Override
    public final Iterable<DateField2> getFields(Language language) {
        return fields;
    }

    /**
     * pickTime and pickDate do nothing unless a subclass overrides them.
     */
    @Override
    public void pickTime(String localeTag, Holder<PrecisionDate> holder, DateField2 precision) {
    }

    @Override
    public void pickDate(Holder<PrecisionDate> holder, DateField2 precision, Date minimumDate, Date maximumDate) {
    }

    /**
     * Time zones are reported as unsupported unless a subclass overrides this.
     */
    @Override
    public boolean supportsTimeZone() {
        return false;
    }

}
