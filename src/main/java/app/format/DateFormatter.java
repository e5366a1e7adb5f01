/*
 * Formats, parses and does arithmetic on dates for a locale key, and builds the settings page that
 * chooses a date style, 24-hour display and time zone. Formatting goes through getCachedFormat. On
 * a new key it resolves the style and locale, resets symbols and weekday formats and empties
 * sixteen caches, then serves or builds a format per truncation through buildFormat and
 * createFormat. Field reads, writes and additions share one non-lenient calendar, so invalid
 * values throw and come back as false. difference and getRangeFormat reuse further shared
 * calendars and dates. Settings and zone changes clear currentLocaleKey so the next call rebuilds.
 */
package app.format;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Feature;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.DateStyle;
import app.calendar.DateTextWidth;
import app.calendar.DigitCount;
import app.calendar.PrecisionDate;
import app.calendar.TextWidth;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.settings.AppSettings;
import app.core.platform.format.ValueFormatter;
import app.text2.StringUtils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateFormatter extends AbstractDateTimeFormatter implements Feature {
  /**
   * Label that toLocaleItem returns for the ISO date style in the format menu.
   */
  public static final Text isoValue = new PlainText("ISO");

  /**
   * Week-of-year number used by format for its week suffix; static, so every instance shares it,
   * and built for the default locale.
   */
  private static final SimpleDateFormat weekFormat = new SimpleDateFormat("w");

  /**
   * Seven consecutive days that getIndexedFormat and getLabelFormat format to get weekday names
   * for indexes 0 to 6.
   */
  private static final Date mondaySample = new GregorianCalendar(2018, Calendar.JANUARY, 1).getTime();
  private static final Date tuesdaySample = new GregorianCalendar(2018, Calendar.JANUARY, 2).getTime();
  private static final Date wednesdaySample = new GregorianCalendar(2018, Calendar.JANUARY, 3).getTime();
  private static final Date thursdaySample = new GregorianCalendar(2018, Calendar.JANUARY, 4).getTime();
  private static final Date fridaySample = new GregorianCalendar(2018, Calendar.JANUARY, 5).getTime();
  private static final Date saturdaySample = new GregorianCalendar(2018, Calendar.JANUARY, 6).getTime();
  private static final Date sundaySample = new GregorianCalendar(2018, Calendar.JANUARY, 7).getTime();

  /**
   * Shared non-lenient calendar in the selected zone, replaced by onTimeZoneChanged. Most field
   * methods load a time into it before reading, so its contents are scratch and hold only within
   * one call.
   */
  private GregorianCalendar calendar;
  /**
   * Filled lazily by getAvailableLocales; findLocale scans it on every locale rebuild.
   */
  private Locale[] availableLocales;
  /**
   * Weekday formats rebuilt for the key's locale on each locale change; they are null until
   * getCachedFormat first runs, so every user calls that first.
   */
  private SimpleDateFormat weekdayShortFormat;
  private SimpleDateFormat weekdayFullFormat;
  private SimpleDateFormat weekdayNarrowFormat;
  private SimpleDateFormat weekdayShortestFormat;
  /**
   * Placed before the SSS field by appendMillis: '.' under a fixed date style, otherwise the
   * locale's decimal separator.
   */
  private char decimalSeparator;
  /**
   * Null until the first time-only format is built after a locale rebuild, then true when that
   * pattern contains 'H'; isHour24 reads null as true.
   */
  private Boolean hour24Flag;
  /**
   * True when the locale key starts with "fr": the week suffix uses " S" and patterns are forced
   * to 24-hour.
   */
  private boolean isFrench;

  /**
   * Month names for getNamedFormat; Locale.US symbols whenever a date style applies.
   */
  private DateFormatSymbols formatSymbols;

  /**
   * Scratch dates reused by difference to hold the two truncated instants, overwritten on every
   * call.
   */
  final Date rangeStart = new Date();
  final Date rangeEnd = new Date();
  /**
   * Scratch calendars for difference and getRangeFormat, created with the default zone and locale;
   * each call overwrites their fields.
   */
  private final GregorianCalendar startCalendar;
  private final GregorianCalendar endCalendar;

  /**
   * Format caches keyed by truncation. Time-only lookups choose among four by digit count; date
   * lookups choose by digit count and text width together. All of them are emptied on a locale
   * rebuild.
   */
  private final Map<DateField2, SimpleDateFormat> cacheDefault;
  private final Map<DateField2, SimpleDateFormat> cacheNumeric;
  private final Map<DateField2, SimpleDateFormat> cacheTwoDigit;
  private final Map<DateField2, SimpleDateFormat> cacheFourDigit;
  private final Map<DateField2, SimpleDateFormat> cacheNumericTwoDigit;
  private final Map<DateField2, SimpleDateFormat> cacheNumericFourDigit;
  private final Map<DateField2, SimpleDateFormat> cacheNumericNone;
  private final Map<DateField2, SimpleDateFormat> cacheNoYear;
  private final Map<DateField2, SimpleDateFormat> cacheShortDefault;
  private final Map<DateField2, SimpleDateFormat> cacheShortTwoDigit;
  private final Map<DateField2, SimpleDateFormat> cacheShortFourDigit;
  private final Map<DateField2, SimpleDateFormat> cacheFullDefault;
  private final Map<DateField2, SimpleDateFormat> cacheFullTwoDigit;
  private final Map<DateField2, SimpleDateFormat> cacheFullFourDigit;
  private final Map<DateField2, SimpleDateFormat> cacheShortNoYear;
  private final Map<DateField2, SimpleDateFormat> cacheFullNoYear;



  /**
   * Key the caches were built for. Setting it to null makes getCachedFormat rebuild all locale
   * state on its next call.
   */
  private String currentLocaleKey = null;
  /**
   * Locale used to build formats: the date style's locale when one applies, otherwise the locale
   * found for the key.
   */
  private Locale currentLocale = null;
  /**
   * True when the key resolves to zh_HK, in which case month formats keep their day field.
   */
  private boolean isZhHk = false;

  public DateFormatter() {
    // The calendar must exist before any other call; this creates one in the default zone. It
    // touches only calendar and currentLocaleKey, so it can run before the caches are created.
    onTimeZoneChanged(null);
    startCalendar = new GregorianCalendar();
    endCalendar = new GregorianCalendar();

    cacheDefault = new HashMap<DateField2, SimpleDateFormat>();
    cacheNumeric = new HashMap<DateField2, SimpleDateFormat>();

    cacheTwoDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheFourDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheNumericTwoDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheNumericFourDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheNumericNone = new HashMap<DateField2, SimpleDateFormat>();
    cacheNoYear = new HashMap<DateField2, SimpleDateFormat>();

    cacheShortDefault = new HashMap<DateField2, SimpleDateFormat>();
    cacheShortTwoDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheShortFourDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheFullDefault = new HashMap<DateField2, SimpleDateFormat>();
    cacheFullTwoDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheFullFourDigit = new HashMap<DateField2, SimpleDateFormat>();
    cacheShortNoYear = new HashMap<DateField2, SimpleDateFormat>();
    cacheFullNoYear = new HashMap<DateField2, SimpleDateFormat>();
  }

  /**
   * Strips leading and trailing spaces, commas and periods but keeps inner ones, so ", d MMM."
   * becomes "d MMM". Null returns null, and a string made only of separators returns an empty one.
   */
  protected static String trimSeparators(String value) {
    if (value == null) return null;
    final StringBuilder b = new StringBuilder(value);
    while (b.length() > 0 && isSeparator(b.charAt(0))) {
      b.deleteCharAt(0);
    }
    while (b.length() > 0 && isSeparator(b.charAt(b.length() - 1))) {
      b.setLength(b.length() - 1);
    }
    return b.toString();
  }

  /**
   * Replaces the first occurrence of target together with the next character. With "h:mm a", 'm'
   * and "00", i is 2, giving "h:" + "00" + " a" = "h:00 a". The pattern comes back unchanged when
   * it already contains replacement or lacks target. Digits are not pattern letters, so "00"
   * prints as literal text.
   */
  protected String replaceFieldPattern(String pattern, char target, String replacement) {
    if (pattern.contains(replacement)) return pattern;
    for (int i = 0; i < pattern.length(); i++) {
      if (pattern.charAt(i) == target) {
        String r = pattern.substring(0, i) + replacement;
        // Skips target and the character after it, so a two-letter field such as "mm" is replaced
        // whole.
        i += 2;
        if (i < pattern.length()) {
          r += pattern.substring(i);
        }
        return r;
      }
    }
    return pattern;
  }

  /**
   * Works in three steps: the cached format for the key, truncation, digit count and width gives
   * the base text; outside ranges a week suffix may follow; then a styled weekday may go in front.
   * Returns null for a null date, or when no format exists and neither extra applies.
   */
  @Override
  public String format(
    String locale,
    DateField2 truncation,
    Date date,
    boolean inRange,
    boolean showWeek,
    DateTextWidth textWidth,
    DigitCount digitCount,
    TextWidth widthOrNull
  ) {
    String display = null;
    if (date == null) return null;

    // Also refreshes the weekday formats for this key, which formatStyled below relies on.
    SimpleDateFormat f = getCachedFormat(locale, truncation, inRange, digitCount, widthOrNull);
    if (f != null) {
      display = f.format(date);
    }
    // Only when not formatting a range and the truncation is finer than a month; week 5 gives "
    // W5", or " S5" for French keys.
    if (!inRange && showWeek && truncation.isFinerThan(DateField2.MONTH)) {
      String weekStr = weekFormat.format(date);
      if (weekStr != null) {
        if (display == null) display = "";
        if (isFrench) {
          display += " S";
        } else {
          display += " W";
        }
        display += weekStr;
      }
    }
    // The weekday is capitalized and joined to the date with one space, e.g. "Mon" followed by the
    // formatted date.
    if (truncation.isFinerThan(DateField2.MONTH)) {
      String styled = formatStyled(date, textWidth);
      if (styled != null) {
        if (display == null) {
          display = StringUtils.capitalizeFirst(styled);
        } else {
          display = StringUtils.capitalizeFirst(styled) + " " + display;
        }
      }
    }

    return display;
  }

  /**
   * Stores the chosen 1-based style id, or null for regional, and clears the key so the next
   * format call rebuilds with that style.
   */
  protected void applySetting(Context2 context, Long locale) {
    AppSettings s = context.getSettings();
    getDateCustomFormatOption().setLongValue(locale);
    s.storeSetting(getDateCustomFormatOption());
    currentLocaleKey = null;
  }

  /**
   * Collapses doubled spaces left by earlier removals before applying. A rejected pattern is
   * retried with every 'e' turned into 'E' (day of week). A second failure goes to ErrorReporter
   * and the method returns normally.
   */
  protected final void applySafePattern(SimpleDateFormat f, String replacedPattern) {
    if (replacedPattern != null) {
      // Replaces non-overlapping pairs only, so three spaces become two.
      replacedPattern = replacedPattern.replace("  ", " ");
    }
    try {
      f.applyPattern(replacedPattern);
    } catch (IllegalArgumentException e1) {
      String replacedPattern2 = replacedPattern.replace('e', 'E');
      try {
        f.applyPattern(replacedPattern2);
      } catch (IllegalArgumentException e2) {
        ErrorReporter.report();
      }
    }
  }

  /**
   * month is 1-based and converted for Calendar, and the time of day from date is kept. Because
   * calendar is non-lenient, an impossible day such as month 2, day 30 throws when the time is
   * read. That returns false and leaves date unchanged.
   */
  public boolean trySetDate(Date date, int year, int month, int day) {
    Calendar c = getCalendar();
    c.setTimeInMillis(date.getTime());
    c.set(year, month - 1, day);
    try {
      date.setTime(c.getTimeInMillis());
    } catch (IllegalArgumentException e) {
      return false;
    }
    return true;
  }

  @Override
  protected void onTimeZoneChanged(String id) {
    // A null or empty id selects the default zone.
    if (StringUtils.isNullOrEmpty(id)) {
      calendar = new GregorianCalendar();
    } else {
      TimeZone zone = TimeZone.getTimeZone(id);
      if (zone == null) {
        calendar = new GregorianCalendar();
      } else {
        calendar = new GregorianCalendar(zone);
      }
    }
    // Non-lenient mode makes out-of-range fields throw on getTimeInMillis, which the try and set
    // methods turn into false. Clearing the key makes cached formats rebuild, since buildFormat
    // copies this calendar's zone into each one.
    calendar.setLenient(false);
    currentLocaleKey = null;
  }

  @Override
  public boolean is24Hour(String locale) {
    // Builds or fetches the time-only format first, so hour24Flag reflects this key before
    // isHour24 reads it.
    getCachedFormat(locale, DateField2.MILLISECOND, true, null, null);
    return !isHour24();
  }

  /**
   * Inserts separator and replacement right after the last occurrence of target, so "h:mm a" with
   * 'm', ':' and "s" becomes "h:mm:s a". A pattern that already contains replacement is returned
   * unchanged. If target is absent, replacement is appended after a space.
   */
  protected String insertPatternAfter(String pattern, char target, char separator, String replacement) {
    if (pattern.contains(replacement)) return pattern;
    for (int i = pattern.length() - 1; i >= 0; i--) {
      if (pattern.charAt(i) == target) {
        int insertLocation = i + 1;
        return pattern.substring(0, insertLocation) + separator + replacement + pattern.substring(insertLocation);
      }
    }
    return pattern + " " + replacement;
  }

  /**
   * Adds milliseconds after the last seconds letter. "h:mm:ss a" becomes "h:mm:ss.SSS a" when the
   * separator is '.'. A pattern that already has "SSS" is left alone.
   */
  protected void appendMillis(SimpleDateFormat format) {
    String pattern = getPattern(format);
    pattern = insertPatternAfter(pattern, 's', decimalSeparator, "SSS");
    applySafePattern(format, pattern);
  }

  /**
   * Adds a seconds field after the last minutes letter unless the pattern already contains an 's'.
   */
  protected void appendSeconds(SimpleDateFormat f) {
    String pattern = getPattern(f);
    pattern = insertPatternAfter(pattern, 'm', ':', "s");
    applySafePattern(f, pattern);
  }

  /**
   * Precondition: the shared calendar already holds the starting time, as addToField ensures. The
   * add changes the calendar even when reading the time back fails; in that case date keeps its
   * old value.
   */
  protected boolean tryAddToDate(Date date, int field, int amount) {
    Calendar c = getCalendar();
    c.add(field, amount);

    try {
      // calendar is the same object getCalendar returned above.
      date.setTime(calendar.getTimeInMillis());
    } catch (IllegalArgumentException e) {
      return false;
    }
    return true;
  }

  @Override
  public int getDayIndex(Date date) {
    Calendar c = getCalendar();
    c.setTimeInMillis(date.getTime());
    int day = c.get(Calendar.DAY_OF_WEEK);
    return toIsoWeekday(day);
  }

  /**
   * The entry for the current choice gets no action and the others get a step that stores val. A
   * null val is the regional entry and is added as selected; style entries show their short
   * date-time pattern as the label.
   */
  protected void addLocaleItem(final Context2 context, final Step parent, final Long val, Long currentValue) {
    if (currentValue == val) {
      context.getMenu().skip();
    } else {
      context.getMenu().addStep(new ChainStep(parent) {
        @Override
        protected void perform(Context2 context) {
          applySetting(context, val);
        }
      });
    }
    Text localeItem = toLocaleItem(localeFromId(val));
    if (localeItem == Phrases.REGIONAL) {
      context.getMenu().addSelected(localeItem);
    } else {
      context.getMenu().addValue(localeItem);
    }
  }

  /**
   * Shifts date by the gap between the calendar zone's offset and the offset of zone id at that
   * instant, so the clock time read in calendar's zone equals the clock time date had in zone id.
   * With calendar at offset 0 and a zone at +2 hours, date moves 2 hours later. A null or empty id
   * leaves date unchanged.
   */
  @Override
  public void setCustomFormat(Date date, String id) {
    if (StringUtils.isNullOrEmpty(id)) return;
    TimeZone zone = TimeZone.getTimeZone(id);
    if (zone == null) return;
    long value = date.getTime();
    long offset = this.calendar.getTimeZone().getOffset(value);
    long toOffset = zone.getOffset(value);
    date.setTime(value - offset + toOffset);
  }

  /**
   * The toggle appears only when the locale's hour pattern has an AM/PM marker 'a'; locales
   * already on a 24-hour clock get none.
   */
  protected void addHourFormatToggle(final Context2 context, final Step parent) {
    SimpleDateFormat format = buildFormat(findLocale(context.getLocaleKey()), DateField2.HOUR, true, null, null);
    String pattern = getPattern(format);
    if (!pattern.contains("a")) return;

    final AppSettings s = context.getSettings();
    context.getMenu().addToggle(parent, new LocalizedText("24-hour format", "format 24h"), new BooleanHandler() {
      @Override
      public boolean getValue() {
        return getForce24HourOption().getEnabled();
      }

      @Override
      public void setValue(boolean value) {
        getForce24HourOption().setEnabled(value);
        s.storeSetting(getForce24HourOption());
        // Cleared so formats are rebuilt with the 'h' to 'H' conversion in getCachedFormat.
        currentLocaleKey = null;
      }
    });
  }

  /**
   * Takes the 1-based month and the 1 to 12 hour that fieldValue returns. Negative values are
   * rejected, and so is 0 for month and day of month. Month becomes 0-based and hour 12 becomes
   * Calendar.HOUR 0, which keeps the AM/PM half. Values the non-lenient calendar can't hold throw
   * on read, giving false with date unchanged.
   */
  @Override
  public boolean setField(Date date, DateField field, int newValue) {
    Calendar cal = getCalendar();
    cal.setTimeInMillis(date.getTime());

    if (newValue < 0) return false;
    switch (field) {
      case MONTH:
      case DAY_OF_MONTH:
        if (newValue == 0) return false;
        break;
      default: {
      }
    }

    if (field == DateField.MONTH) {
      newValue--;
    } else if (field == DateField.HOUR && newValue == 12) {
      newValue = 0;
    }
    cal.set(toCalendarField(field), newValue);
    // For a date at epoch 0, setting the year also zeroes the hour of day, so the result lands on
    // a local midnight instead of the epoch's hour in this zone.
    if (date.getTime() == 0 && field == DateField.YEAR) {
      cal.set(Calendar.HOUR_OF_DAY, 0);
    }
    try {
      date.setTime(cal.getTimeInMillis());
      return true;
    } catch (IllegalArgumentException e1) {
      return false;
    }
  }

  /**
   * Returns null for a null or NONE width. SimpleDateFormat prints full names for four or more
   * E's, so the narrow and shortest formats give full names that are cut here: "Monday" becomes
   * "M" for ONE and "Mo" for TWO. Relies on getCachedFormat having built the weekday formats.
   */
  protected String formatStyled(Date date, DateTextWidth widthOrNull) {
    if (widthOrNull == null) return null;
    if (widthOrNull == DateTextWidth.NONE) return null;
    SimpleDateFormat f;
    switch (widthOrNull) {
      case SHORT:
        f = weekdayShortFormat;
        break;
      case FULL:
        f = weekdayFullFormat;
        break;
      case ONE:
        f = weekdayNarrowFormat;
        break;
      case TWO:
        f = weekdayShortestFormat;
        break;
      default:
        f = weekdayShortFormat;
        break;
    }
    String text = f.format(date);
    switch (widthOrNull) {
      case ONE:
        if (text != null) {
          if (text.length() > 1) {
            text = text.substring(0, 1);
          }
        }
        break;
      case TWO:
        if (text != null) {
          if (text.length() > 2) {
            text = text.substring(0, 2);
          }
        }
        break;
      default:
        break;
    }
    return text;
  }

  /**
   * Inverse of setField's conversions: the month comes back 1-based, and Calendar.HOUR 0 comes
   * back as 12, so 00:30 and 12:30 both read hour 12.
   */
  @Override
  public int fieldValue(Date date, DateField field) {
    Calendar c = getCalendar();
    c.setTimeInMillis(date.getTime());
    int res = c.get(toCalendarField(field));
    if (field == DateField.MONTH) {
      res++;
    } else if (field == DateField.HOUR && res == 0) {
      res = 12;
    }
    return res;
  }

  /**
   * Starts from createFormat, copies calendar's zone, then adjusts year digits. FOUR widens the
   * year, so "M/d/yy" becomes "M/d/yyyy"; TWO narrows it to "yy". NONE drops the year together
   * with a preceding '/' or '-', so "M/d/yy" becomes "M/d". A null digitCount means DEFAULT, which
   * makes no change. Returns null when createFormat has no format for the truncation.
   */
  protected SimpleDateFormat buildFormat(Locale locale, DateField2 truncation, boolean timeOnly, DigitCount digitCount, TextWidth widthOrNull) {
    SimpleDateFormat f = createFormat(locale, truncation, timeOnly, widthOrNull);
    if (f != null) {
      if (this.calendar.getTimeZone() != null) {
        f.setTimeZone(this.calendar.getTimeZone());
      }
      if (digitCount == null) {
        digitCount = DigitCount.DEFAULT;
      }
      switch (digitCount) {
        case FOUR: {
          String pattern = getPattern(f);
          if (!pattern.contains("yyyy")) {
            if (pattern.contains("yy")) {
              pattern = pattern.replace("yy", "yyyy");
            } else if (pattern.contains("y")) {
              pattern = pattern.replace("y", "yyyy");
            }
          }
          applySafePattern(f, pattern);
          break;
        }
        case TWO: {
          String pattern = getPattern(f);
          if (pattern.contains("yyyy")) {
            pattern = pattern.replace("yyyy", "yy");
          } else if (!pattern.contains("yy") && pattern.contains("y")) {
            pattern = pattern.replace("y", "yy");
          }
          applySafePattern(f, pattern);
          break;
        }
        case NONE:
          String pattern = getPattern(f);
          pattern = pattern.replace("/y", "");
          pattern = pattern.replace("-y", "");
          pattern = pattern.replace("y", "");
          applySafePattern(f, pattern);
          break;
        case DEFAULT:
        default:
          break;
      }
      // For SHORT and FULL, weekday runs of four to six letters are removed, longest first so each
      // run goes whole. The month is then widened to "MMMM" or narrowed to "MMM", and separator
      // debris is cleaned: "EEEE, d. MMMM y" becomes "d MMMM y" before cleanText.
      if (widthOrNull == TextWidth.SHORT || widthOrNull == TextWidth.FULL) {
        String pattern = getPattern(f);
        pattern = pattern.replace("EEEEEE", "");
        pattern = pattern.replace("EEEEE", "");
        pattern = pattern.replace("EEEE", "");
        switch (widthOrNull) {
          case FULL:
            if (pattern.contains("MMMM")) break;
            if (pattern.contains("MMM")) {
              pattern = pattern.replace("MMM", "MMMM");
            } else if (pattern.contains("MM")) {
              pattern = pattern.replace("MM", "MMMM");
            } else if (pattern.contains("M")) {
              pattern = pattern.replace("M", "MMMM");
            }
            break;
          case SHORT:
            if (pattern.contains("MMMM")) {
              pattern = pattern.replace("MMMM", "MMM");
            } else if (pattern.contains("MMM")) {
            } else if (pattern.contains("MM")) {
              pattern = pattern.replace("MM", "MMM");
            } else if (pattern.contains("M")) {
              pattern = pattern.replace("M", "MMM");
            }
            break;
          case NONE:
          default:
            break;
        }
        pattern = pattern.replace(". ", " ");
        pattern = pattern.replace("..", ".");
        pattern = trimSeparators(pattern);
        pattern = StringUtils.cleanText(pattern);
        applySafePattern(f, pattern);
      }
    }
    return f;
  }

  /**
   * Index 0 selects mondaySample and 6 selects sundaySample; the result is the full weekday name
   * in the key's locale. getCachedFormat runs first so weekdayFullFormat matches this key.
   */
  @Override
  public Text getIndexedFormat(String locale, int dayIndex) {
    getCachedFormat(locale, DateField2.MILLISECOND, false, null, null);
    Date d;
    switch (dayIndex) {
      case 0:
        d = mondaySample;
        break;
      case 1:
        d = tuesdaySample;
        break;
      case 2:
        d = wednesdaySample;
        break;
      case 3:
        d = thursdaySample;
        break;
      case 4:
        d = fridaySample;
        break;
      case 5:
        d = saturdaySample;
        break;
      case 6:
        d = sundaySample;
        break;
      default:
        d = null;
    }

    return new PlainText(weekdayFullFormat.format(d));
  }

  /**
   * Chooses the base pattern. A null truncation means MILLISECOND and a null width means NONE.
   * Width maps FULL to DateFormat.FULL, SHORT to MEDIUM and anything else to SHORT. Time-only
   * formats ignore width and use SHORT time for hour and minute but MEDIUM for seconds and
   * milliseconds. Truncations without a case give null.
   */
  protected SimpleDateFormat createFormat(Locale locale, DateField2 fieldOrNull, boolean timeOnly, TextWidth widthOrNull) {
    if (fieldOrNull == null) {
      fieldOrNull = DateField2.MILLISECOND;
    }
    if (widthOrNull == null) {
      widthOrNull = TextWidth.NONE;
    }
    int textWidth;
    switch (widthOrNull) {
      case FULL:
        textWidth = DateFormat.FULL;
        break;
      case SHORT:
        textWidth = DateFormat.MEDIUM;
        break;
      default:
        textWidth = DateFormat.SHORT;
    }

    if (timeOnly) {
      switch (fieldOrNull) {
        case HOUR: {
          // At hour precision the minutes print as a literal "00", so "h:mm a" becomes "h:00 a".
          SimpleDateFormat format = (SimpleDateFormat) createTimeFormat(DateFormat.SHORT, locale).clone();
          String pattern = replaceFieldPattern(getPattern(format), 'm', "00");
          applySafePattern(format, pattern);
          return format;
        }
        case MINUTE: {
          return (SimpleDateFormat) createTimeFormat(DateFormat.SHORT, locale).clone();
        }
        case SECOND: {
          SimpleDateFormat format = (SimpleDateFormat) createTimeFormat(DateFormat.MEDIUM, locale).clone();
          appendSeconds(format);
          return format;
        }
        case MILLISECOND: {
          SimpleDateFormat format = (SimpleDateFormat) createTimeFormat(DateFormat.MEDIUM, locale).clone();
          appendSeconds(format);
          appendMillis(format);
          return format;
        }
        default:
          return null;
      }
    }

    switch (fieldOrNull) {
      case YEAR:
        // Year precision uses a plain four-digit year with no locale-specific pattern.
        return new SimpleDateFormat("yyyy");
      case MONTH: {
        SimpleDateFormat format = (SimpleDateFormat) createDateFormat(textWidth, locale).clone();
        // Removes the day field and one separator, so "M/d/yy" becomes "M/yy"; zh_HK keeps the
        // full date pattern.
        if (!this.isZhHk) {
          String pattern = removeFieldPattern(getPattern(format), 'd');
          applySafePattern(format, pattern);
        }
        // Has no effect unless an 's' is present, which is the usual case for date-only patterns.
        removeSeconds(format);
        return format;
      }
      case DAY: {
        SimpleDateFormat format = (SimpleDateFormat) createDateFormat(textWidth, locale).clone();
        removeSeconds(format);
        return format;
      }
      case HOUR: {
        SimpleDateFormat format = (SimpleDateFormat) createDateTimeFormat(textWidth, DateFormat.SHORT, locale).clone();
        String pattern = replaceFieldPattern(getPattern(format), 'm', "00");
        applySafePattern(format, pattern);
        removeSeconds(format);
        return format;
      }
      case MINUTE: {
        SimpleDateFormat format = (SimpleDateFormat) createDateTimeFormat(textWidth, DateFormat.SHORT, locale).clone();
        removeSeconds(format);
        return format;
      }
      case SECOND: {
        SimpleDateFormat format = (SimpleDateFormat) createDateTimeFormat(textWidth, DateFormat.MEDIUM, locale).clone();
        appendSeconds(format);
        return format;
      }
      case MILLISECOND: {
        SimpleDateFormat format = (SimpleDateFormat) createDateTimeFormat(textWidth, DateFormat.MEDIUM, locale).clone();
        appendSeconds(format);
        appendMillis(format);
        return format;
      }
      default:
        return null;
    }
  }

  /**
   * Moves date to the calendar's first day of the week within the same week and keeps the time of
   * day; with a Monday-first calendar, a Thursday becomes the Monday before it.
   */
  @Override
  public void normalize(Date date) {
    Calendar c = getCalendar();
    c.setTimeInMillis(date.getTime());
    int field = Calendar.DAY_OF_WEEK;
    c.set(field, c.getFirstDayOfWeek());
    date.setTime(c.getTimeInMillis());
  }

  /**
   * A null width means NONE and a null digit count means DEFAULT. After any locale rebuild, a
   * cache is chosen from timeOnly, digit count and width, and a miss builds and stores the format
   * for truncation. Returns null, caching nothing, when buildFormat gives none.
   */
  protected SimpleDateFormat getCachedFormat(String locale, DateField2 truncation, boolean timeOnly, DigitCount options, TextWidth widthOrNull) {
    if (widthOrNull == null) widthOrNull = TextWidth.NONE;
    if (options == null) options = DigitCount.DEFAULT;
    // rebuild the locale dependent state when another locale key is passed in
    if (this.currentLocaleKey != locale) {
      // A style tied to the key's language wins. Otherwise the stored custom format id is used,
      // which is 1-based, so id 3 selects DateStyle.fromIndex(2).
      DateStyle dateStyle = DateStyle.fromLanguage(locale);
      if (dateStyle == null) dateStyle = null;
      if (dateStyle == null) {
        Long i = getDateCustomFormatOption().getLongValue();
        if (i != null) {
          DateStyle s = DateStyle.fromIndex((int) (i - 1));
          if (s != null) {
            dateStyle = s;
          }
        }
      }
      Locale keyLocale = findLocale(locale);
      Locale formatLocale;
      if (dateStyle != null) {
        formatLocale = dateStyle.getLocale();
      } else {
        formatLocale = null;
      }
      // isZhHk is recomputed only here, when no style locale applies.
      if (formatLocale == null) {
        this.isZhHk = false;
        if (keyLocale != null) {
          if (StringUtils.equalsIgnoreCaseNullSafe(keyLocale.toString(), "zh_HK")) {
            this.isZhHk = true;
          }
        }

        formatLocale = keyLocale;
      }
      this.currentLocaleKey = locale;
      this.currentLocale = formatLocale;

      // With a fixed date style, month names come from Locale.US and the milliseconds separator is
      // '.'. The weekday formats below still use keyLocale, the locale found for the key.
      if (dateStyle != null) {
        this.formatSymbols = DateFormatSymbols.getInstance(Locale.US);
        this.decimalSeparator = '.';
      } else {
        this.formatSymbols = DateFormatSymbols.getInstance(formatLocale);
        this.decimalSeparator = DecimalFormatSymbols.getInstance(formatLocale).getDecimalSeparator();
      }
      // Cleared so the next time-only build records whether this locale uses 'H'.
      this.hour24Flag = null;
      this.isFrench = locale.startsWith("fr");

      this.cacheDefault.clear();
      this.cacheNumeric.clear();
      this.cacheTwoDigit.clear();
      this.cacheFourDigit.clear();
      this.cacheNumericTwoDigit.clear();
      this.cacheNumericFourDigit.clear();
      this.cacheNumericNone.clear();
      this.cacheNoYear.clear();
      this.cacheShortDefault.clear();
      this.cacheShortTwoDigit.clear();
      this.cacheShortFourDigit.clear();
      this.cacheFullDefault.clear();
      this.cacheFullTwoDigit.clear();
      this.cacheFullFourDigit.clear();
      this.cacheShortNoYear.clear();
      this.cacheFullNoYear.clear();

      // Weekday formats follow the key's locale even when a date style sets formatLocale.
      this.weekdayShortFormat = new SimpleDateFormat("E", keyLocale);
      this.weekdayFullFormat = new SimpleDateFormat("EEEE", keyLocale);
      this.weekdayNarrowFormat = new SimpleDateFormat("EEEEE", keyLocale);
      this.weekdayShortestFormat = new SimpleDateFormat("EEEEEE", keyLocale);
    }

    Locale currentLocale = this.currentLocale;

    Map<DateField2, SimpleDateFormat> cache;
    // Time-only lookups choose a cache by digit count alone; width plays no part.
    if (timeOnly) {
      switch (options) {
        case FOUR:
          cache = this.cacheNumericFourDigit;
          break;
        case TWO:
          cache = this.cacheNumericTwoDigit;
          break;
        case NONE:
          cache = this.cacheNoYear;
          break;
        case DEFAULT:
        default:
          cache = this.cacheNumeric;
      }
    }
    else {
      // Date lookups choose one of twelve caches from digit count and width.
      switch (options) {
        case FOUR: {
          switch (widthOrNull) {
            case FULL:
              cache = this.cacheFullFourDigit;
              break;
            case SHORT:
              cache = this.cacheShortFourDigit;
              break;
            case NONE:
            default:
              cache = this.cacheFourDigit;
              break;
          }
          break;
        }
        case TWO: {
          switch (widthOrNull) {
            case FULL:
              cache = this.cacheFullTwoDigit;
              break;
            case SHORT:
              cache = this.cacheShortTwoDigit;
              break;
            case NONE:
            default:
              cache = this.cacheTwoDigit;
              break;
          }
          break;
        }
        case NONE:
          switch (widthOrNull) {
            case FULL:
              cache = this.cacheFullNoYear;
              break;
            case SHORT:
              cache = this.cacheShortNoYear;
              break;
            case NONE:
            default:
              cache = this.cacheNumericNone;
          }
          break;
        case DEFAULT:
        default:
          switch (widthOrNull) {
            case FULL:
              cache = this.cacheFullDefault;
              break;
            case SHORT:
              cache = this.cacheShortDefault;
              break;
            case NONE:
            default:
              cache = this.cacheDefault;
              break;
          }
      }
    }

    SimpleDateFormat f = cache.get(truncation);
    if (f == null) {
      f = buildFormat(currentLocale, truncation, timeOnly, options, widthOrNull);
      if (f == null) return null;
      // French keys and the forced 24-hour option turn 12-hour 'h' into 'H' and drop the 'a'
      // marker, so "h:mm a" becomes "H:mm " before cleanText.
      if (this.isFrench || getForce24HourOption().getEnabled()) {
        String pattern = getPattern(f);
        pattern = pattern.replace('h', 'H');
        pattern = pattern.replace("a", "");
        pattern = StringUtils.cleanText(pattern);
        applySafePattern(f, pattern);
      }
      // The flag comes from the first time-only format built after a rebuild and is kept until the
      // next reset.
      if (timeOnly && this.hour24Flag == null) {
        String pattern = getPattern(f);
        int i = pattern.indexOf('H');
        if (i >= 0) {
          hour24Flag = Boolean.TRUE;
        } else {
          hour24Flag = Boolean.FALSE;
        }
      }
      cache.put(truncation, f);
    }

    return f;
  }

  @Override
  public Feature.FeatureType getType() {
    return Feature.FeatureType.FORMAT;
  }

  /**
   * Parses with the key's format for this truncation at default digits and width. Unparseable text
   * or a missing format gives null.
   */
  @Override
  public Date parseDate(String locale, DateField2 truncation, String text, boolean timeOnly) {
    SimpleDateFormat f = getCachedFormat(locale, truncation, timeOnly, null, null);
    if (f == null) return null;

    try {
      return f.parse(text);
    } catch (ParseException e) {
    }

    return null;
  }

  /**
   * Fetched once and reused on every later call.
   */
  protected Locale[] getAvailableLocales() {
    if (this.availableLocales == null) {
      this.availableLocales = Locale.getAvailableLocales();
    }
    return this.availableLocales;
  }

  /**
   * index is 0-based into the month-name arrays, short names for SHORT and full names for FULL;
   * other widths give null. getCachedFormat runs first so formatSymbols matches the key, which
   * means Locale.US symbols under a date style.
   */
  @Override
  public Text getNamedFormat(String locale, int index, TextWidth widthOrNull) {
    getCachedFormat(locale, DateField2.MILLISECOND, false, null, null);
    switch (widthOrNull) {
      case SHORT:
        return new PlainText(this.formatSymbols.getShortMonths()[index]);
      case FULL:
        return new PlainText(this.formatSymbols.getMonths()[index]);
    }
    return null;
  }

  /**
   * Compares the key with Locale.toString ignoring case, so "EN_us" finds en_US. With no match it
   * falls back to the default locale, then to English.
   */
  protected Locale findLocale(final String locale) {
    for (Locale l : getAvailableLocales()) {
      if (StringUtils.equalsIgnoreCaseNullSafe(l.toString(), locale)) {
        return l;
      }
    }
    if (Locale.getDefault() != null) {
      return Locale.getDefault();
    }
    return Locale.ENGLISH;
  }

  /**
   * Adds amount to the field in the shared calendar. If that fails for a year or month change from
   * day 29 or later, it retries from one, two and then three days earlier. The last retry's result
   * is not checked, so date may stay unchanged.
   */
  @Override
  public void addToField(Date date, DateField field, int amount) {
    int uiField = toCalendarField(field);

    // tryAddToDate works on the shared calendar, so load the date into it first
    long time = date.getTime();
    getCalendar().setTimeInMillis(time);

    if (tryAddToDate(date, uiField, amount)) {
      return;
    }

    // 1 and 2 are the values of Calendar.YEAR and Calendar.MONTH.
    if (uiField == 1 || uiField == 2) {
      Calendar cal = getCalendar();
      cal.setTimeInMillis(time);
      int d = cal.get(Calendar.DAY_OF_MONTH);

      if (d >= 29) {
        cal.add(Calendar.DAY_OF_MONTH, -1);
        if (tryAddToDate(date, uiField, amount)) {
          return;
        }

        // Each retry reloads the original time, because the failed add left the calendar moved.
        cal.setTimeInMillis(time);
        cal.add(Calendar.DAY_OF_MONTH, -2);
        if (tryAddToDate(date, uiField, amount)) {
          return;
        }

        cal.setTimeInMillis(time);
        cal.add(Calendar.DAY_OF_MONTH, -3);
        tryAddToDate(date, uiField, amount);
      }
    }
  }

  /**
   * Returns the shared calendar itself, so changes made by callers persist between calls.
   */
  protected Calendar getCalendar() {
    return this.calendar;
  }

  /**
   * Fields without a case map to -1.
   */
  protected int toCalendarField(DateField field) {
    switch (field) {
      case MONTH:
        return Calendar.MONTH;
      case DAY_OF_MONTH:
        return Calendar.DAY_OF_MONTH;
      case AM_PM:
        return Calendar.AM_PM;
      case DAY_OF_YEAR:
        return Calendar.DAY_OF_YEAR;
      case HOUR:
        return Calendar.HOUR;
      case HOUR_OF_DAY:
        return Calendar.HOUR_OF_DAY;
      case MILLISECOND:
        return Calendar.MILLISECOND;
      case MINUTE:
        return Calendar.MINUTE;
      case SECOND:
        return Calendar.SECOND;
      case YEAR:
        return Calendar.YEAR;
      case WEEK:
        return Calendar.WEEK_OF_YEAR;
    }
    return -1;
  }

  /**
   * Comparing by identity with the ISO style's locale selects a fixed "yyyy-MM-dd" format. Other
   * styles use their own date pattern with default-locale symbols. Anything else gets Java's date
   * format for the width and locale.
   */
  protected final DateFormat createDateFormat(int width, Locale locale) {
    if (locale == DateStyle.ISO.getLocale()) {
      return new SimpleDateFormat("yyyy-MM-dd") {
        @Override
        public Date parse(String source, ParsePosition pos) {
          // Drops the colon of a trailing offset, so "+02:00" becomes "+0200", a form the Z field
          // parses.
          source = source.replaceFirst(":(?=[0-9]{2}$)", "");
          return super.parse(source, pos);
        }
      };
    }
    DateStyle style = DateStyle.fromLocale(locale);
    if (style != null) {
      return new SimpleDateFormat(style.getDatePattern());
    }
    return createDefaultDateFormat(width, locale);
  }

  protected DateFormat createDefaultDateFormat(int width, Locale locale) {
    return DateFormat.getDateInstance(width, locale);
  }

  /**
   * Returns right minus left in units of field. Both dates are first truncated to the precision
   * DateField2.earliest picks from the two, and ordered so rangeStart is the later one. The sign
   * is restored at the end.
   */
  @Override
  public long difference(PrecisionDate right, PrecisionDate left, DateField2 field) {
    long a = right.getTime();
    long b = left.getTime();
    boolean flip = a < b;
    long res;
    DateField2 leastPrecisionField = DateField2.earliest(right.getPrecision(), left.getPrecision());

    rangeStart.setTime(truncate(right, leastPrecisionField));
    rangeEnd.setTime(truncate(left, leastPrecisionField));

    if (!flip) {
      rangeStart.setTime(truncate(right, leastPrecisionField));
      rangeEnd.setTime(truncate(left, leastPrecisionField));
    } else {
      rangeStart.setTime(truncate(left, leastPrecisionField));
      rangeEnd.setTime(truncate(right, leastPrecisionField));
    }

    long diff = rangeStart.getTime() - rangeEnd.getTime();
    // Whole years: the year gap, less one when the later date has not reached the earlier one's
    // month, day and time. Years 5 apart, with a later month of 3 and an earlier month of 5, give
    // 4.
    if (field == DateField2.YEAR) {
      res = fieldValue(rangeStart, DateField.YEAR) - fieldValue(rangeEnd, DateField.YEAR);
      if (fieldValue(rangeStart, DateField.MONTH) < fieldValue(rangeEnd, DateField.MONTH)
        || fieldValue(rangeStart, DateField.MONTH) == fieldValue(rangeEnd, DateField.MONTH)
        && isBeforeInDay(rangeStart, rangeEnd)) {
        res--;
      }
    } else if (field == DateField2.MONTH) {
      // Whole months: a later date at year Y+1, month 2, day 10 against year Y, month 11, day 20
      // gives -9 months, minus 1 for the earlier day, plus 12, so 2.
      int years = fieldValue(rangeStart, DateField.YEAR) - fieldValue(rangeEnd, DateField.YEAR);
      int months = fieldValue(rangeStart, DateField.MONTH) - fieldValue(rangeEnd, DateField.MONTH);
      if (isBeforeInDay(rangeStart, rangeEnd)) {
        months--;
      }
      res = months + years * 12;
    } else if (field == DateField2.DAY && diff < DateMath.daysToMillis(365) * AbstractDateTimeFormatter.defaultLimit) {
      startCalendar.setTime(rangeStart);
      endCalendar.setTime(rangeEnd);
      if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
        res = startCalendar.get(Calendar.DAY_OF_YEAR) - endCalendar.get(Calendar.DAY_OF_YEAR);
      } else {
        int total = 0;
        total += startCalendar.get(Calendar.DAY_OF_YEAR);
        while (startCalendar.get(Calendar.YEAR) > endCalendar.get(Calendar.YEAR)) {
          //Get last day of the year
          startCalendar.add(Calendar.YEAR, -1);
          total += startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        total -= endCalendar.get(Calendar.DAY_OF_YEAR);
        res = total;
      }
    } else {
      // Converts milliseconds by falling through the cases: SECOND divides by 1000, MINUTE also by
      // 60, HOUR by 60 again and DAY by 24, so 7,200,000 ms is 2 hours. YEAR and MONTH are handled
      // above, and fields with no case stay in milliseconds. The cast drops the fraction.
      double d = diff;
      switch (field) {
        case YEAR:
          d /= 12;
        case MONTH:
          d /= 30.436833333;
        case DAY:
          d /= 24;
        case HOUR:
          d /= 60;
        case MINUTE:
          d /= 60;
        case SECOND:
          d /= 1000;
      }
      res = (long) d;
    }

    return flip ? -res : res;
  }

  /**
   * Same choices as createDateFormat. The ISO pattern here carries time and offset, and style
   * patterns join date and time with a space.
   */
  protected final DateFormat createDateTimeFormat(int width, int timeWidth, Locale locale) {
    if (locale == DateStyle.ISO.getLocale()) {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") {
        @Override
        public Date parse(String source, ParsePosition pos) {
          source = source.replaceFirst(":(?=[0-9]{2}$)", "");
          return super.parse(source, pos);
        }
      };
    }
    DateStyle style = DateStyle.fromLocale(locale);
    if (style != null) {
      return new SimpleDateFormat(style.getDatePattern() + " " + style.getTimePattern());
    }
    return createDefaultDateTimeFormat(width, timeWidth, locale);
  }

  protected DateFormat createDefaultDateTimeFormat(int width, int timeWidth, Locale locale) {
    return DateFormat.getDateTimeInstance(width, timeWidth, locale);
  }

  /**
   * Returns the calendar's first weekday as 0 for Monday through 6 for Sunday; a Sunday-first
   * calendar gives 6.
   */
  @Override
  public int getTimeZoneOffset() {
    return toIsoWeekday(getCalendar().getFirstDayOfWeek());
  }

  /**
   * Option ids are 1-based; null and 0 both mean regional and return null.
   */
  protected Locale localeFromId(Long val) {
    if (val == null) return null;
    if (val == 0) return null;
    return DateStyle.fromIndex((int) (val - 1)).getLocale();
  }

  protected final String getPattern(SimpleDateFormat f) {
    return f.toPattern();
  }

  /**
   * ISO gets a fixed "'T'HH:mm:ssZ" pattern. There is no date-style branch here, so other styles
   * use Java's time format for their locale.
   */
  protected final DateFormat createTimeFormat(int width, Locale locale) {
    if (locale == DateStyle.ISO.getLocale()) {
      return new SimpleDateFormat("'T'HH:mm:ssZ") {
        @Override
        public Date parse(String source, ParsePosition pos) {
          source = source.replaceFirst(":(?=[0-9]{2}$)", "");
          return super.parse(source, pos);
        }
      };
    }
    return createDefaultTimeFormat(width, locale);
  }

  /**
   * Reads the stored custom format and 24-hour choice; cached formats are rebuilt on next use.
   */
  @Override
  public void restore(AppSettings settings) {
    settings.restoreSetting(getDateCustomFormatOption());
    settings.restoreSetting(getForce24HourOption());
    currentLocaleKey = null;
  }

  @Override
  public void buildPage(final Context2 context, final Step parent) {
    // Page order: date header, the regional entry, one entry per DateStyle with id index + 1 to
    // match localeFromId, the 24-hour toggle when offered, then a nested time-zone page and its
    // current value.
    context.getMenu().addHeader(FieldDefinitions.date);
    // Reloaded so currentValue reflects the stored choice before entries are marked.
    context.getSettings().restoreSetting(getDateCustomFormatOption());

    Long currentValue = getDateCustomFormatOption().getLongValue();

    addLocaleItem(context, parent, null, currentValue);

    int index = 0;
    for (DateStyle s : DateStyle.values()) {
      Long val = index + 1L;
      addLocaleItem(context, parent, val, currentValue);
      index++;
    }

    addHourFormatToggle(context, parent);

    context.getMenu().addWrapped(new WrappedStep(parent) {
      @Override
      protected void renderBody(Context2 context2) {
        // The reset-to-default entry gets no action when no zone is set.
        if (getTimeZoneOption().getValue() == null) {
          context2.getMenu().skip();
        } else {
          context2.getMenu().addStep(new ChainStep(this.getParent()) {
            @Override
            protected void perform(Context2 context3) {
              getTimeZoneOption().setValue(null);
              context3.getSettings().storeSetting(getTimeZoneOption());
              onTimeZoneChanged(null);
            }
          });
        }
        context2.getMenu().addSelected(Phrases.REGIONAL);
        String currentRegion = null;
        // Each id is split at its first '/': "America/New_York" gets header "America" and label
        // "New_York". A header is added whenever the prefix differs from the previous id's, so
        // grouping follows the order getAvailableIDs returns. Ids without '/' use the full id as
        // their label.
        for (final String id : TimeZone.getAvailableIDs()) {
          int i = id.indexOf('/');
          String timezone;
          if (i > 0) {
            String region = id.substring(0, i);
            timezone = id.substring(i + 1);

            if (!StringUtils.equalsNullSafe(region, currentRegion)) {
              context2.getMenu().addHeader(new PlainText(region));
              currentRegion = region;
            }
          } else {
            timezone = id;
          }
          // The entry for the current zone gets no action.
          if (StringUtils.equalsNullSafe(id, getTimeZoneOption().getValue())) {
            context2.getMenu().skip();
          } else {
            context2.getMenu().addStep(new ChainStep(this.getParent()) {
              @Override
              protected void perform(Context2 context3) {
                getTimeZoneOption().setValue(id);
                context3.getSettings().storeSetting(getTimeZoneOption());
                onTimeZoneChanged(id);
              }
            });
          }
          context2.getMenu().addLabel(timezone);
        }
      }

      @Override
      public Object getKey() {
        return Labels.TIME_ZONE;
      }

      @Override
      protected Text computeCommand() {
        return Labels.TIME_ZONE;
      }
    });
    context.getMenu().addLabel(Labels.TIME_ZONE);
    // The current zone id is shown only when one is set.
    if (!StringUtils.isNullOrEmpty(getTimeZoneOption().getValue())) {
      context.getMenu().addValue(getTimeZoneOption().getValue());
    }
  }

  protected DateFormat createDefaultTimeFormat(int length, Locale locale) {
    return DateFormat.getTimeInstance(length, locale);
  }

  /**
   * Keeps zone ids containing '/' except those starting with "System", so "UTC" is left out and
   * "Europe/Paris" is kept.
   */
  @Override
  public Iterable<String> getFormatNames() {
    List<String> res = new ArrayList<String>();
    for (String s : TimeZone.getAvailableIDs()) {
      if (s.indexOf('/') >= 0) {
        if (!s.startsWith("System")) {
          res.add(s);
        }
      }
    }

    return res;
  }

  /**
   * A null locale is the regional entry and the ISO locale shows "ISO"; any other shows its
   * style's SHORT date-time pattern.
   */
  protected Text toLocaleItem(Locale locale) {
    if (locale == null) return Phrases.REGIONAL;
    if (locale == DateStyle.ISO.getLocale()) return isoValue;
    SimpleDateFormat packageFormat = (SimpleDateFormat) createDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT, locale);
    String pattern = getPattern(packageFormat);
    return new PlainText(pattern);
  }

  /**
   * Same index mapping as getIndexedFormat, but returns the abbreviated weekday name.
   */
  @Override
  public Text getLabelFormat(String locale, int dayIndex) {
    getCachedFormat(locale, DateField2.MILLISECOND, false, null, null);
    Date d;
    switch (dayIndex) {
      case 0:
        d = mondaySample;
        break;
      case 1:
        d = tuesdaySample;
        break;
      case 2:
        d = wednesdaySample;
        break;
      case 3:
        d = thursdaySample;
        break;
      case 4:
        d = fridaySample;
        break;
      case 5:
        d = saturdaySample;
        break;
      case 6:
        d = sundaySample;
        break;
      default:
        d = null;
    }

    return new PlainText(weekdayShortFormat.format(d));
  }

  /**
   * If no time-only format has been built since the last reset, the answer is 24-hour.
   */
  protected boolean isHour24() {
    Boolean res = this.hour24Flag;
    if (res == null) return true;
    return res;
  }

  /**
   * True only when a is strictly earlier than b, comparing day of month, then hour of day, minute,
   * second and millisecond; equal times give false. Month and year are not compared here;
   * difference checks them separately.
   */
  protected boolean isBeforeInDay(Date a, Date b) {
    int res = fieldValue(a, DateField.DAY_OF_MONTH) - fieldValue(b, DateField.DAY_OF_MONTH);
    if (res > 0) return false;
    if (res < 0) return true;
    res = fieldValue(a, DateField.HOUR_OF_DAY) - fieldValue(b, DateField.HOUR_OF_DAY);
    if (res > 0) return false;
    if (res < 0) return true;
    res = fieldValue(a, DateField.MINUTE) - fieldValue(b, DateField.MINUTE);
    if (res > 0) return false;
    if (res < 0) return true;
    res = fieldValue(a, DateField.SECOND) - fieldValue(b, DateField.SECOND);
    if (res > 0) return false;
    if (res < 0) return true;
    res = fieldValue(a, DateField.MILLISECOND) - fieldValue(b, DateField.MILLISECOND);
    if (res > 0) return false;
    return res < 0;
  }

  @Override
  public Date getNow() {
    return Calendar.getInstance().getTime();
  }

  /**
   * Returns the start of the field's unit. SECOND and MINUTE drop the finer part by integer
   * division on epoch milliseconds, without the calendar. YEAR, MONTH and DAY fall through, so
   * YEAR also clears day of month and hour of day. Other fields return the time unchanged, and a
   * failed calendar read returns the original time too.
   */
  @Override
  public final long truncate(Date date, DateField2 field) {
    long time = date.getTime();
    switch (field) {
      case MILLISECOND:
        return time;
      case SECOND:
        long s = 1000;
        return (time / s) * s;
      case MINUTE:
        long m = 60 * 1000;
        return (time / m) * m;
    }
    Calendar calendar = getCalendar();
    calendar.setTimeInMillis(time);
    switch (field) {
      case YEAR:
        calendar.set(Calendar.MONTH, 0);
      case MONTH:
        calendar.set(Calendar.DAY_OF_MONTH, 1);
      case DAY:
        calendar.set(Calendar.HOUR_OF_DAY, 0);
      case HOUR: {
        // one hour in milliseconds
        long ms = time % 3600000L;
        // Minutes, seconds and milliseconds are cleared only when the instant is not on a whole
        // hour of epoch time.
        if (ms != 0) {
          calendar.set(Calendar.MINUTE, 0);
          calendar.set(Calendar.SECOND, 0);
          calendar.set(Calendar.MILLISECOND, 0);
        }
      }
    }
    try {
      return calendar.getTimeInMillis();
    } catch (IllegalArgumentException e1) {
    }
    return date.getTime();
  }

  /**
   * Removes everything from the first to the last occurrence of target, plus one neighbour: the
   * character before the field, or the one after when the field starts the pattern. A trailing '.'
   * is dropped too. "M/d/yy" with 'd' becomes "M/yy" and "d.M.yyyy" becomes "M.yyyy"; a pattern
   * without target is returned unchanged.
   */
  protected String removeFieldPattern(String pattern, char target) {
    int start = -1;
    int end = -1;
    for (int i = 0; i < pattern.length(); i++) {
      if (pattern.charAt(i) == target) {
        if (start == -1) {
          start = i;
          end = start;
        } else {
          end = i;
        }
      }
    }
    if (start == -1) return pattern;
    if (start == 0) {
      end++;
    } else {
      start--;
    }
    start = Math.max(start, 0);
    end = Math.min(end, pattern.length() - 1);
    int count = pattern.length() - 1;
    if (pattern.charAt(count) == '.') {
      count--;
    }
    String p;
    p = pattern.substring(0, start);
    if (end + 1 < count + 1) {
      p += pattern.substring(end + 1, count + 1);
    }

    return p;
  }

  @Override
  public Text getRangeFormat(
    String locale, ValueFormatter unit, Date leftDate, Date rightDate, DateField2 field, boolean timeOnly) {
    // Builds a years, months, days and time text between two dates, ordered earliest first. A
    // reversed pair starts with the separator text. Each unit is added only when positive and
    // finer than field allows. Any exception gives null.
    if (leftDate == null) return null;
    if (rightDate == null) return null;
    try {
      boolean flip;
      Date left, right;
      if (leftDate.getTime() > rightDate.getTime()) {
        flip = true;
        left = rightDate;
        right = leftDate;
      } else {
        flip = false;
        left = leftDate;
        right = rightDate;
      }

      // These are the same calendars difference uses, so their earlier contents are overwritten.
      Calendar cal1 = startCalendar;
      Calendar cal2 = endCalendar;
      cal1.setTime(left);
      cal2.setTime(right);
      // Below day precision, an end whose time of day is earlier than the start's has not
      // completed its last day, so that day is borrowed from the end date.
      if (field.isFinerThan(DateField2.DAY) && timeOfDayMillis(cal2) < timeOfDayMillis(cal1)) {
        cal2.add(Calendar.DAY_OF_MONTH, -1);
      }

      int inc = 0;
      // When the start day of month is past the end's, a month is borrowed. Start day 25 in a
      // 30-day month with end day 5 gives 5 + 30 - 25 = 10 days, and inc carries 1 into the
      // months.
      if (cal1.get(Calendar.DAY_OF_MONTH) > cal2.get(Calendar.DAY_OF_MONTH)) {
        inc = cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
      }
      int days;
      if (inc != 0) {
        days = (cal2.get(Calendar.DAY_OF_MONTH) + inc) - cal1.get(Calendar.DAY_OF_MONTH);
        inc = 1;
      } else {
        days = cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH);
      }
      int months;
      int inc2 = 0;
      // A year is borrowed the same way: start month index 10 plus a carry of 1, against end month
      // 2, gives 14 - 11 = 3 months and one year fewer.
      if (cal1.get(Calendar.MONTH) + inc > cal2.get(Calendar.MONTH)) {
        months = (cal2.get(Calendar.MONTH) + 12) - (cal1.get(Calendar.MONTH) + inc);
        inc2 = 1;
      } else {
        months = cal2.get(Calendar.MONTH) - (cal1.get(Calendar.MONTH) + inc);
      }
      int years = cal2.get(Calendar.YEAR) - (cal1.get(Calendar.YEAR) + inc2);

      TextSequence text = new TextSequence();
      boolean includePlus = flip;
      if (includePlus) {
        text.addText(AbstractDateTimeFormatter.separator);
      }

      if (years > 0) {
        Text format = AbstractDateTimeFormatter.createUnitFormat(locale, unit, years, DateField2.YEAR, timeOnly);
        text.addText(format);
      }

      if (field.isFinerThan(DateField2.YEAR)) {
        if (months > 0) {
          Text format = AbstractDateTimeFormatter.createUnitFormat(locale, unit, months, DateField2.MONTH, timeOnly);
          text.addText(format);
        }
      }

      if (field.isFinerThan(DateField2.MONTH)) {
        if (days > 0) {
          Text format = AbstractDateTimeFormatter.createUnitFormat(locale, unit, days, DateField2.DAY, timeOnly);
          text.addText(format);
        }
      }

      if (field.isFinerThan(DateField2.DAY)) {
        // The remainder after whole days is the time-of-day gap, as seconds for formatDuration.
        long diffMs = timeOfDayMillis(cal2) - timeOfDayMillis(cal1);
        // A negative gap wraps by one day, matching the day borrowed above: end at 08:00 and start
        // at 20:00 give 12 hours.
        if (diffMs < 0) {
          diffMs += DateMath.daysToMillis(1);
        }
        // For example, 12 hours is passed as 43,200.0 seconds.
        double diffSeconds = (double) diffMs / (double) 1000;
        if (diffSeconds > 0) {
          Text format = buildDurationFormat(locale, unit, diffSeconds, field, DateField2.HOUR, timeOnly);
          text.addText(format);
        }
      }

      return text;
    } catch (Throwable ignore) {
    }
    return null;
  }

  /**
   * Strips the seconds field and its leading separator, so "h:mm:ss a" becomes "h:mm a".
   */
  protected void removeSeconds(SimpleDateFormat format) {
    String pattern = getPattern(format);
    pattern = removeFieldPattern(pattern, 's');
    applySafePattern(format, pattern);
  }

  /**
   * 01:02:03.004 gives 3,723,004 milliseconds.
   */
  private static long timeOfDayMillis(Calendar c) {
    return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60L + c.get(Calendar.SECOND)) * 1000L
      + c.get(Calendar.MILLISECOND);
  }

  /**
   * Space, comma and period count as separators for trimSeparators.
   */
  protected static boolean isSeparator(char c) {
    switch (c) {
      case ' ':
      case ',':
      case '.':
        return true;
    }
    return false;
  }

  @Override
  public int getOrder() {
    return 0;
  }

  /**
   * Maps Calendar weekday constants to 0 for Monday through 6 for Sunday; any other value gives
   * -1.
   */
  protected int toIsoWeekday(int weekdayUI) {
    int day;
    switch (weekdayUI) {
      case Calendar.MONDAY:
        day = 0;
        break;
      case Calendar.TUESDAY:
        day = 1;
        break;
      case Calendar.WEDNESDAY:
        day = 2;
        break;
      case Calendar.THURSDAY:
        day = 3;
        break;
      case Calendar.FRIDAY:
        day = 4;
        break;
      case Calendar.SATURDAY:
        day = 5;
        break;
      case Calendar.SUNDAY:
        day = 6;
        break;
      default:
        day = -1;
    }
    return day;
  }
}
