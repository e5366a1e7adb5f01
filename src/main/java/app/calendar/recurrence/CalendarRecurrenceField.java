/*
 * Models a date field whose value can repeat yearly, monthly, weekly or daily, and expands one
 * stored start value into concrete occurrences inside a requested range. occurrencesFor reads the
 * element's value and narrows the range, either to a recurrence end field or to the formatter's
 * current time. It then calls occurrencesBetween, which snaps the range edges to the value's
 * precision through two per-instance truncation caches, and, for the start field of a linked pair,
 * nextOccurrenceEnd, which finds the matching end. The precision bounds, year bounds, time-only
 * flags and enum selectors are shared by formatting, width measurement, editors, option screens
 * and diagnostics. readAttributes and writeAttributes persist these settings under matching keys,
 * and readValueFrom and writeValueTo do the same for each value and its precision.
 */
package app.calendar.recurrence;

import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.core.MathUtils;
import app.calendar.Completeness;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.DateTextWidth;
import app.calendar.DateTimeFormatter;
import app.calendar.DigitCount;
import app.calendar.PrecisionDate;
import app.calendar.TextWidth;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.history.Period;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.StyleApplier;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import document.print.page.ReceiptRenderer;
import h.b.d.selection.EnumSelector;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.DayLabel;
import app.ui.labels.ExampleText;
import app.ui.labels.FormatLabel;
import app.ui.labels.GroupingLabels;
import app.ui.labels.HoursLabel;
import app.ui.labels.LabelBegin;
import app.ui.labels.MaximumLabel;
import app.ui.labels.MinimumText;
import app.ui.labels.ModifyLabel;
import app.ui.labels.NoLabel;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.favorite.FormElement;
import app.favorite.PageMarker;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.grid.cell.AbstractValueComplement;
import app.calendar.attribute.NowTimestampStep;
import app.calendar.edit.DateValueEditor;
import app.form.option.VisibilityState;
import app.enumeration.sort.ValueField;
import app.filter.Filter;
import app.sort.SortOption;
import app.core.client.field.ElementFieldKey;
import app.stats.spec.Series;
import app.editor.rules.Project;
import app.stats.spec.DateSeries;
import app.backup.transfer.Toggleable;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public final class CalendarRecurrenceField extends AbstractPrimitiveView<PrecisionDate> {
	
	/**
	 * Initial maximum precision for a new field; refreshHandler also resets the maximum to MINUTE.
	 */
	public final static DateField2 DEFAULT_MAX_PRECISION = DateField2.MINUTE;
	
	public static final AgreementSource DEFAULT_LABEL = FormElement.withKey(DateAttribute.DATE_OPERATOR_TYPE);
	
	/**
	 * Label in two languages built around the time field name. It is the checkbox text in both
	 * addGeneralOptions and addFormatOptions, and it is also the style added for time-only fields.
	 */
	public final static Text TIME_ONLY_OPTION = new PatternText("$1 only", "$1 seulement", FieldDefinitions.time);
	
	public final Marker startListeners = Step.createMarker();
	
	public final Marker endListeners = Step.createMarker();
	
	public static final Text MINIMUM_PRECISION_TITLE = Phrases.lowest(FieldDefinitions.precision).getForms();
	
	public static final Text MAXIMUM_PRECISION_TITLE = Phrases.highest(FieldDefinitions.precision).getForms();
	
	/**
	 * Instant whose truncations startDateCache holds. A different instant clears the whole cache,
	 * so the cache only ever holds truncations of one start instant, one per precision.
	 */
	private long cachedStartTime;
	
	/**
	 * Same role as cachedStartTime, for endDateCache.
	 */
	private long cachedEndTime;
	
	/**
	 * Maps each precision to the truncated start instant. alignStartDate returns these shared Date
	 * objects, so callers copy them before changing them.
	 */
	private final Map<DateField2, Date> startDateCache = new HashMap<>();
	
	private final Map<DateField2, Date> endDateCache = new HashMap<>();
	
	/**
	 * Lowest allowed year, or null for no lower limit. It feeds the editor bounds through
	 * yearToDate and the warnings in getDefaultFormat.
	 */
	private Integer minimumYear;
	
	/**
	 * Highest allowed year, or null for no upper limit. Read it through getMaximumYear, which
	 * never reports a value below minimumYear.
	 */
	private Integer maximumYear;
	
	/**
	 * When true, computeRawValue keeps only the time of day. hasDayPrecision then returns false,
	 * and editors are built in time-only mode.
	 */
	private boolean timeOnly;
	
	/**
	 * Display-only switch: the stored value is untouched, but getDayWeekOption and getYearOption
	 * suppress the weekday and the year.
	 */
	private boolean displayTimeOnly;
	
	/**
	 * Stored user choice. isNotifyEnabled ignores it whenever isNotificationAvailable is false, so
	 * the choice survives precision changes.
	 */
	private boolean notification;
	
	/**
	 * May become null after readAttributes; getMinimumPrecision then reports DAY.
	 */
	private DateField2 minimumPrecision = DateField2.DAY;
	
	private DateField2 maximumPrecision = DEFAULT_MAX_PRECISION;
	
	/**
	 * Another field of this type whose value ends the repetition. getRecurrenceEndField hides it
	 * once it is removed from the form, but the reference itself stays set.
	 */
	private CalendarRecurrenceField recurrenceEndField;
	
	/**
	 * Selects NONE, BIRTHDAY, MONTHLY, WEEKLY or DAILY. Its value drives occurrencesBetween,
	 * getRecurrenceUnit and the display options.
	 */
	private final EnumSelector<RepeatFrequency> recurrenceType;
	
	private final EnumSelector<VisibilityState> calendarPolicy;
	
	/**
	 * The day-grouping checkbox only sets DAY or null, while readAttributes can load any stored
	 * precision. formatText applies grouping only when this is DAY.
	 */
	private DateField2 groupingPrecision;
	
	private final EnumSelector<DateTextWidth> dayWeekOption;
	
	private final EnumSelector<TextWidth> monthOption;
	
	private final EnumSelector<DigitCount> yearOption;
	
	private final EnumSelector<Completeness> weekYearOption;
	
	/**
	 * The checks run in order and the first match wins. For example, a weekly field with the
	 * selector on NONE returns FULL so the weekday is shown. The same weekly field with
	 * displayTimeOnly set returns NONE, because that test comes first.
	 */
	protected DateTextWidth getDayWeekOption() {
		if (displayTimeOnly)
			return DateTextWidth.NONE;
		if (isDaily())
			return DateTextWidth.NONE;
		if (isWeekly() && dayWeekOption.getCurrentValue() == DateTextWidth.NONE)
			return DateTextWidth.FULL;
		if (isTimeDisplayed())
			return DateTextWidth.NONE;
		return dayWeekOption.getCurrentValue();
	}
	
	public VisibilityState getCalendarPolicy() {
		return this.calendarPolicy.getCurrentValue();
	}
	
	/**
	 * Null, for example after readAttributes, reads as MILLISECOND.
	 */
	public DateField2 getMaximumPrecision() {
		return maximumPrecision == null ? DateField2.MILLISECOND : maximumPrecision;
	}
	
	public DateField2 getMinimumPrecision() {
		return minimumPrecision == null ? DateField2.DAY : minimumPrecision;
	}
	
	/**
	 * Registers three date sort orders. Each selector gets an identifier and a starting value: no
	 * repetition, visible in the calendar, and no weekday, month name or week-year.
	 */
	public CalendarRecurrenceField(AbstractFieldCalculation<PrecisionDate> field) {
		super(field);
		
		addSortOrder(DateSortOrder.LATE);
		addSortOrder(DateSortOrder.SOON);
		addSortOrder(DateSortOrder.TODAY);
		
		this.recurrenceType = new EnumSelector<>(RepeatFrequency.class, new Identifier("type"), RepeatFrequency.NONE);
		this.calendarPolicy = new EnumSelector<>(VisibilityState.class, new Identifier("calendar_policy"), VisibilityState.VISIBLE);
		
		this.dayWeekOption = new EnumSelector<>(DateTextWidth.class, new Identifier("day_week"), DateTextWidth.NONE);
		this.monthOption = new EnumSelector<>(TextWidth.class, new Identifier("month"), TextWidth.NONE);
		this.yearOption = new EnumSelector<>(DigitCount.class, new Identifier("year"), DigitCount.DEFAULT);
		this.weekYearOption = new EnumSelector<>(Completeness.class, new Identifier("week_year"), Completeness.NONE);
	}
	
	@Override
	protected PrecisionDate defaultValue(Context2 context) {
		// Long.MIN_VALUE at millisecond precision, the earliest instant a PrecisionDate can hold.
		return MIN_VALUE_DATE;
	}
	
	/**
	 * Memoizes formatter.truncate per precision for the most recent start instant. Two calls with
	 * the same rangeStart and DAY compute the truncation once and then return the same Date
	 * object.
	 */
	private Date alignStartDate(DateTimeFormatter formatter, Date startTime, DateField2 field) {
		if (startTime.getTime() != cachedStartTime) {
			startDateCache.clear();
			cachedStartTime = startTime.getTime();
		}
		Date value = startDateCache.get(field);
		if (value == null) {
			value = new Date(formatter.truncate(startTime, field));
			startDateCache.put(field, value);
		}
		return value;
	}
	
	/**
	 * A null end stands for an open range. It is returned as null without touching endDateCache or
	 * cachedEndTime.
	 */
	private Date alignEndDate(DateTimeFormatter formatter, Date endTime, DateField2 field) {
		if (endTime == null)
			return null;
		if (endTime.getTime() != cachedEndTime) {
			endDateCache.clear();
			cachedEndTime = endTime.getTime();
		}
		Date value = endDateCache.get(field);
		if (value == null) {
			value = new Date(formatter.truncate(endTime, field));
			endDateCache.put(field, value);
		}
		return value;
	}
	
	/**
	 * Starts from the epoch instant and sets only the YEAR field in the formatter's calendar, so
	 * the other fields keep their epoch values. For end=true it sets year+1 and steps back one
	 * day. For example, year 2024 gives the epoch's day and time in 2025 minus one day, which is
	 * the last day of 2024. A null year yields null.
	 */
	public final static Date yearToDate(Context2 context, Integer year, boolean end) {
		if (year == null)
			return null;
		
		Date time = new Date(0);
		if (!end) {
			context.getFormatter().setField(time, DateField.YEAR, year);
		} else {
			context.getFormatter().setField(time, DateField.YEAR, year + 1);
			time.setTime(time.getTime() - DateMath.daysToMillis(1));
		}
		return time;
	}
	
	/**
	 * Adds a warning only when both limits are set and the minimum exceeds the maximum. A single
	 * limit, or equal limits, passes without a warning.
	 */
	private final void validateYearRange(DiagnosticCollector collector) {
		if (minimumYear == null || maximumYear == null) {
			return;
		}
		
		if (minimumYear > maximumYear) {
			collector.add(Diagnostic.of(
				Phrases.invalid(Phrases.latest(FieldDefinitions.year)).getForms(), Severity.WARNING));
		}
	}
	
	/**
	 * Expands startTime by recurrenceType into the occurrences that fall in the range. A null
	 * rangeStart defaults to startTime. A null rangeEnd makes every repeating branch stop after
	 * its first kept candidate, so at most one occurrence comes back: the next one at or after
	 * rangeStart. The result is empty when startTime is null or lies after rangeEnd.
	 */
	private Iterable<PrecisionDate> occurrencesBetween(DateTimeFormatter formatter, PrecisionDate startTime, Date rangeStart, Date rangeEnd) {
		if (startTime == null)
			return Collections.emptyList();
		if (rangeStart == null) {
			rangeStart = startTime;
		}
		if (rangeEnd != null && startTime.getTime() > rangeEnd.getTime())
			return Collections.emptyList();
		
		// align to current precision
		rangeStart = alignStartDate(formatter, rangeStart, startTime.getPrecisionOrDefault());
		rangeEnd = alignEndDate(formatter, rangeEnd, startTime.getPrecisionOrDefault());
		
		switch (recurrenceType.getCurrentValue()) {
		case NONE:
			// NONE ignores rangeStart and yields one copy of the start value at its own precision.
			return Collections.singleton(new PrecisionDate(startTime.getTime(), startTime.getPrecisionOrDefault()));
			
		case BIRTHDAY: {
			List<PrecisionDate> list = null;
			DateField field = DateField.YEAR;
			
			int year = formatter.fieldValue(rangeStart, field);
			Date currentTime = new Date(startTime.getTime());
			
			// Starting one year before rangeStart's year puts the first candidate at or before
			// rangeStart, so the anniversary inside rangeStart's own year is not skipped. Example:
			// start 1990-05-01 and rangeStart 2024-03-10 give 2023-05-01 first, which is dropped,
			// then 2024-05-01, which is kept. Every candidate is counted in whole years from
			// startTime, so a 29 February falls on the 28th in common years and on the 29th again
			// in leap years.
			int years = year - 1 - formatter.fieldValue(startTime, field);
			formatter.addToField(currentTime, field, years);
			
			// With rangeEnd null the loop runs until one candidate reaches rangeStart. The
			// candidates keep increasing, so the break below ends the loop.
			while (rangeEnd == null || currentTime.getTime() <= rangeEnd.getTime()) {
				if (currentTime.getTime() >= rangeStart.getTime()) {
					if (list == null)
						list = new ArrayList<>();
					list.add(new PrecisionDate(currentTime.getTime(), startTime.getPrecisionOrDefault()));
				}
				// The next candidate is rebuilt from startTime plus the new year count, instead of
				// being added onto the previous candidate.
				currentTime = new Date(startTime.getTime());
				formatter.addToField(currentTime, DateField.YEAR, ++years);
				if (rangeEnd == null && list != null)
					break;
			}
			if (list == null)
				return Collections.emptyList();
			return list;
		}
		// Keeps startTime's day of month and time of day, and begins in rangeStart's month. If
		// that month's candidate falls before rangeStart, it is dropped and the next month is
		// tried.
		case MONTHLY: {
			List<PrecisionDate> list = null;
			
			int day = formatter.fieldValue(startTime, DateField.DAY_OF_MONTH);
			Date currentTime = new Date(rangeStart.getTime());
			
			// Copies startTime's hour, minute, second and millisecond onto the working date. This
			// makes every monthly occurrence fall at the same time of day.
			formatter.setField(currentTime, DateField.HOUR_OF_DAY, formatter.fieldValue(startTime, DateField.HOUR_OF_DAY));
			formatter.setField(currentTime, DateField.MINUTE, formatter.fieldValue(startTime, DateField.MINUTE));
			formatter.setField(currentTime, DateField.SECOND, formatter.fieldValue(startTime, DateField.SECOND));
			formatter.setField(currentTime, DateField.MILLISECOND, formatter.fieldValue(startTime, DateField.MILLISECOND));
			
			do {
				// set to the last possible day
				for(int j = 0; !formatter.setField(currentTime, DateField.DAY_OF_MONTH, day - j); j++) {
					if (j > 3)
						break;
				}
				
				if (currentTime.getTime() >= rangeStart.getTime()) {
					// The first candidate past rangeEnd ends the expansion, because later months
					// only move further out.
					if (rangeEnd != null && currentTime.getTime() > rangeEnd.getTime()) {
						break;
					}
					if (list == null)
						list = new ArrayList<>();
					list.add(new PrecisionDate(currentTime.getTime(), startTime.getPrecisionOrDefault()));
				}
				
				// Moves one calendar month ahead. The for loop above then re-applies the wanted
				// day.
				formatter.addToField(currentTime, DateField.MONTH, 1);
				
				if (rangeEnd == null && list != null)
					break;
			} while (true);
			if (list == null)
				return Collections.emptyList();
			return list;
		}
		// Starts on startTime's weekday at startTime's time of day, and then steps by seven days.
		case WEEKLY: {
			List<PrecisionDate> list = null;
			
			// The weekday difference, minus a further seven days, puts the first candidate before
			// rangeStart when the day indexes differ by less than 7. For example, start index 2
			// and rangeStart index 5 give -10 days. Stepping by 7 then gives -3 (dropped) and +4
			// (kept).
			int dayDistance = formatter.getDayIndex(startTime) - formatter.getDayIndex(rangeStart);
			dayDistance -= 7;
			Date currentTime = new Date(rangeStart.getTime());
			
			formatter.addToField(currentTime, DateField.DAY_OF_MONTH, dayDistance);
			formatter.setField(currentTime, DateField.HOUR_OF_DAY, formatter.fieldValue(startTime, DateField.HOUR_OF_DAY));
			formatter.setField(currentTime, DateField.MINUTE, formatter.fieldValue(startTime, DateField.MINUTE));
			formatter.setField(currentTime, DateField.SECOND, formatter.fieldValue(startTime, DateField.SECOND));
			formatter.setField(currentTime, DateField.MILLISECOND, formatter.fieldValue(startTime, DateField.MILLISECOND));
			
			while (rangeEnd == null || currentTime.getTime() <= rangeEnd.getTime()) {
				if (currentTime.getTime() >= rangeStart.getTime()) {
					if (list == null)
						list = new ArrayList<>();
					list.add(new PrecisionDate(currentTime.getTime(), startTime.getPrecisionOrDefault()));
				}
				formatter.addToField(currentTime, DateField.DAY_OF_MONTH, 7);
				
				if (rangeEnd == null && list != null)
					break;
			}
			
			if (list == null)
				return Collections.emptyList();
			return list;
		}
		// Starts one day before rangeStart at startTime's time of day and advances one day at a
		// time. For example, at MINUTE precision with rangeStart 10:30 and a start time of 09:00,
		// yesterday and today at 09:00 are dropped and tomorrow at 09:00 is kept.
		case DAILY: {
			List<PrecisionDate> list = null;
			
			Date currentTime = new Date(rangeStart.getTime());
			formatter.addToField(currentTime, DateField.DAY_OF_MONTH, -1);
			formatter.setField(currentTime, DateField.HOUR_OF_DAY, formatter.fieldValue(startTime, DateField.HOUR_OF_DAY));
			formatter.setField(currentTime, DateField.MINUTE, formatter.fieldValue(startTime, DateField.MINUTE));
			formatter.setField(currentTime, DateField.SECOND, formatter.fieldValue(startTime, DateField.SECOND));
			formatter.setField(currentTime, DateField.MILLISECOND, formatter.fieldValue(startTime, DateField.MILLISECOND));
			
			while (rangeEnd == null || currentTime.getTime() <= rangeEnd.getTime()) {
				if (currentTime.getTime() >= rangeStart.getTime()) {
					if (list == null)
						list = new ArrayList<>();
					list.add(new PrecisionDate(currentTime.getTime(), startTime.getPrecisionOrDefault()));
				}
				formatter.addToField(currentTime, DateField.DAY_OF_MONTH, 1);
				
				if (rangeEnd == null && list != null) {
					break;
				}
			}
			
			if (list == null)
				return Collections.emptyList();
			return list;
		}
		// Any other frequency value yields no occurrences.
		default:
			return Collections.emptyList();
		}
	}
	
	/**
	 * Finds where one occurrence of a linked pair ends. The linked end value is expanded with this
	 * field's recurrence from the occurrence start, with an open range, so the loop sees at most
	 * one date. For example, a weekly start on Monday 09:00 with an end on some Monday at 17:00
	 * gives this week's Monday 17:00. A null end, or no match, gives a zero-length occurrence.
	 * This call also refills the shared truncation caches.
	 */
	private Date nextOccurrenceEnd(DateTimeFormatter formatter, Date startDate, DateField2 precision,
			Long endLimitTime) {
		if (endLimitTime == null) {
			return startDate;
		}
		
		PrecisionDate endLimit = new PrecisionDate(endLimitTime.longValue(), precision);
		for (PrecisionDate date : occurrencesBetween(formatter, endLimit, startDate, null)) {
			return date;
		}
		return startDate;
	}
	
	/**
	 * Plain mutable pair of epoch milliseconds, filled by occurrencesFor.
	 */
	public static class Occurrence {
		
		public long startTime;
		
		public long endTime;
		
		@Override
		public String toString() {
			return new Date(startTime).toString() + " " + new Date(endTime).toString();
		}
	}
	
	@Override
	public Step createDecorator(Context2 context, Step parent, Element element) {
		// Wraps the element's value holder in the editor that wrapRecurrence chooses, with this
		// field as its parent.
		return wrapRecurrence(context, parent, createSumView(context, element), this);
	}
	
	/**
	 * Returns start and end pairs for the element within the range. The end field of a linked pair
	 * yields nothing, because its values already appear as the ends of the start field's
	 * occurrences. For a repeating field, rangeEnd is cut back to the recurrence end value when
	 * that is earlier. If it is still open, it becomes the formatter's current time. A
	 * non-repeating field keeps a null rangeEnd.
	 */
	public Iterable<Occurrence> occurrencesFor(Context2 context, Element element, Date rangeStart, Date rangeEnd) {
		Project dataSource = AbstractItemNode.dataSourceOf(element);
		
		boolean isStartDate = dataSource.isLinked() && this == dataSource.getStartField();
		boolean isEndDate = dataSource.isLinked() && this == dataSource.getEndField();
		if (isEndDate) {
			return Collections.emptyList();
		}
		
		PrecisionDate startTime = getValue2(context, element);
		if (startTime == null) {
			return Collections.emptyList();
		}
		
		if (isRecurring()) {
			AbstractPrimitiveView endRecurrenceField = getRecurrenceEndField();
			if (endRecurrenceField != null) {
				Date recurrenceEnd = (PrecisionDate) endRecurrenceField.getValue2(context, element);
				if (recurrenceEnd != null && (rangeEnd == null || rangeEnd.after(recurrenceEnd))) {
					rangeEnd = recurrenceEnd;
				}
			}
			if (rangeEnd == null) {
				rangeEnd = context.getFormatter().getNow();
			}
		}
		
		List<Occurrence> occurrences = new ArrayList<>();
		for (PrecisionDate occurrence : occurrencesBetween(context.getFormatter(), startTime, rangeStart, rangeEnd)) {
			DateField2 precision;
			Date occurrenceEndDate;
			if (isStartDate) {
				precision = occurrence.getPrecisionOrDefault();
				
				// handle end of recurrence
				occurrenceEndDate = nextOccurrenceEnd(context.getFormatter(), occurrence,
						precision, dataSource.getLinkedValue(context, element));
				
			} else {
				// An unlinked occurrence lasts one unit of its precision. For example, at DAY
				// precision an occurrence at 2024-03-10 00:00 ends at 2024-03-11 00:00.
				precision = occurrence.getPrecisionOrDefault();
				occurrenceEndDate = new Date(occurrence.getTime());
				context.getFormatter().addToField(occurrenceEndDate, DateField.fromUnit(precision), 1);
			}
			
			// Drops candidates that end before the series start. The monthly and daily expansions
			// can produce these when rangeStart is earlier than startTime.
			if (occurrenceEndDate.getTime() < startTime.getTime()) {
				continue;
			}
			
			Occurrence entry = new Occurrence();
			entry.startTime = occurrence.getTime();
			entry.endTime = occurrenceEndDate.getTime();
			occurrences.add(entry);
		}
		return occurrences;
	}
	
	@Override
	public void writeValue(Context2 context, ReceiptRenderer writer) {
		// Writes the label of the configured precision range, such as one precision or a "minimum
		// to maximum" phrase, rather than a date.
		writer.writeLabel(getPrecisionRange());
	}
	
	@Override
	public Boolean hasBounds() {
		if (getMinimumYear() != null) {
			return Boolean.TRUE;
		}
		if (getMaximumYear() != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
	
	@Override
	public Double computeDistance(Context2 context, Element element, PrecisionDate otherDate) {
		Date currentDate = getValue2(context, element);
		if (currentDate == null) {
			return null;
		}
		return (double) (currentDate.getTime() - otherDate.getTime());
	}
	
	@Override
	protected PrecisionDate filterValue(Context2 context, PrecisionDate value, Element element) {
		if (value == null) {
			return null;
		}
		long time = context.getFormatter().truncate(value, getMaximumPrecision());
		if (time != value.getTime()) {
			return new PrecisionDate(time, getMaximumPrecision());
		}
		return value;
	}
	
	/**
	 * Returns only the first problem, checked in this order: a year outside the limits, then daily
	 * repetition whose precision makes HOUR.isFinerThan true, then a linked end before its start.
	 */
	@Override
	public Diagnostic getDefaultFormat(Context2 context, Element element, ElementStack stack) {
		if (getMinimumYear() != null || getMaximumYear() != null) {
			PrecisionDate value = getValue2(context, element);
			if (value != null) {
				// The year is read in the formatter's calendar, the same calendar yearToDate uses
				// for the editor bounds.
				int year = context.getFormatter().fieldValue(value, DateField.YEAR);
				
				if (getMinimumYear() != null && year < getMinimumYear()) {
					return Diagnostic.of(MinimumText.INSTANCE, Severity.WARNING);
				}
				if (getMaximumYear() != null && year > getMaximumYear()) {
					return Diagnostic.of(MaximumLabel.INSTANCE, Severity.WARNING);
				}
			}
		}
		
		if (isDaily()) {
			PrecisionDate value = getValue2(context, element);
			if (value != null && DateField2.HOUR.isFinerThan(value.getPrecisionOrDefault())) {
				return Diagnostic.of(HoursLabel.INSTANCE, Severity.WARNING);
			}
		}
		
		Project dataSource = AbstractItemNode.dataSourceOf(element);
		// For the end field of a linked pair, this compares the start field's value with the
		// linked end's millisecond value. It warns only when both exist and the start is later.
		if (dataSource.isLinked() && this == dataSource.getEndField()) {
			Date start = dataSource.getStartField().getValue2(context, element);
			if (start != null) {
				Long end = dataSource.getLinkedValue(context, element);
				if (end != null && start.getTime() > end)
					return Diagnostic.of(LabelBegin.INSTANCE, Severity.WARNING);
			}
		}
		return null;
	}
	
	@Override
	public void readFrom(ValueReader input) {
		super.readFrom(input);
		// Restores the reference that writeTo stores under the same key.
		this.recurrenceEndField = (CalendarRecurrenceField) input.getObject("recurrence_end_date_field");
	}
	
	@Override
	protected void addGeneralOptions(Context2 context, Step step, Project dataSource, StyleApplier appearance) {
		// A null appearance means the option controls are being built. Otherwise the field only
		// adds its time-only style to the given applier. The time-only checkbox is offered only
		// when the maximum precision isFinerThan DAY and the field does not repeat.
		super.addGeneralOptions(context, step, dataSource, appearance);
		if (appearance == null) {
			if (getMaximumPrecision().isFinerThan(DateField2.DAY) && isNoneRecurrence())
				context.getBuilder().startBlock().addCheckbox(step,
					TIME_ONLY_OPTION, new BooleanHandler() {
					
					@Override
					public boolean getValue() {
						return CalendarRecurrenceField.this.timeOnly;
					}
					
					@Override
					public void setValue(boolean value) {
						CalendarRecurrenceField.this.timeOnly = value;
					}
				});
		} else {
			if (this.timeOnly) {
				appearance.addStyle(TIME_ONLY_OPTION);
			}
		}
	}
	
	/**
	 * An inverted pair reports the minimum as the maximum. For example, minimum 2000 with maximum
	 * 1990 returns 2000, so the editors get a one-year window. The stored maximumYear is not
	 * changed.
	 */
	public Integer getMaximumYear() {
		if (minimumYear != null) {
			Integer maximum = this.maximumYear;
			if (maximum != null && maximum < minimumYear) {
				return minimumYear;
			}
		}
		return this.maximumYear;
	}
	
	@Override
	public void refreshHandler(PageMarker pageMarker) {
		// After the superclass refresh, the precision bounds are always forced to YEAR through
		// MINUTE, whatever was set before.
		super.refreshHandler(pageMarker);
		
		minimumPrecision = DateField2.YEAR;
		maximumPrecision = DateField2.MINUTE;
	}
	
	/**
	 * Null means the maximum precision, and a precision that isFinerThan the maximum is raised to it.
	 */
	protected DateField2 clampPrecision(DateField2 precision) {
		if (precision == null)
			return getMaximumPrecision();
		return precision.isFinerThan(getMaximumPrecision()) ? getMaximumPrecision() : precision;
	}
	
	@Override
	public boolean hasGroupingPrecision() {
		// Day grouping counts only while hasDayPrecision holds, even if groupingPrecision is still
		// set.
		if (!hasDayPrecision())
			return false;
		return groupingPrecision != null;
	}
	
	@Override
	public Series createSeries(Stack<ValueField> prefixes) {
		return new DateSeries(prefixes, this);
	}
	
	@Override
	public void addFormatOptions(Context2 context, Step step, Project dataSource) {
		// Builds the format screen. It shows a sample that formats the current time at the maximum
		// precision, then the two precision pickers, the date-part selectors, the recurrence
		// section and the year bounds. The year-range warning is reported after the button is
		// added.
		context.getBuilder().addOpenableButton(new AbstractValueComplement(step, this) {
			
			@Override
			protected void renderContent(Context2 context) {
				context.getBuilder().startAndAddText(ExampleText.INSTANCE);
				context.getBuilder().addTextBox().setText(CalendarRecurrenceField.this.formatText(context,
					new PrecisionDate(context.getFormatter().getNow(), CalendarRecurrenceField.this.getMaximumPrecision()),
					true, false, false, RowKind.NONE));
				
				// choice of the minimum precision
				context.getBuilder().startAndAddText(MINIMUM_PRECISION_TITLE);
				context.getBuilder().addStep(new WrappedStep(this) {
					
					@Override
					protected void renderBody(Context2 context) {
						// A minimum choice is offered only when it is not isFinerThan the current
						// maximum. The max picker applies the mirror test, so the offered choices
						// never invert the pair.
						for (DateField2 precision : DateField2.values()) {
							if (precision == CalendarRecurrenceField.this.getMinimumPrecision()) {
								context.getBuilder().addCurrentChoice(precision);
							} else if (!precision.isFinerThan(CalendarRecurrenceField.this.getMaximumPrecision())) {
								context.getBuilder().addChoice(new ChainStep(getParent()) {
									
									@Override
									protected void perform(Context2 context) {
										CalendarRecurrenceField.this.setMinimumPrecision(precision);
									}
								}, precision);
							}
						}
					}
					
					@Override
					public Object getKey() {
						return MINIMUM_PRECISION_TITLE;
					}
					
					@Override
					public IconCode computeState() {
						return Icon2.CLOCK;
					}
					
					@Override
					public Text computeCommand() {
						return MINIMUM_PRECISION_TITLE;
					}
				});
				context.getBuilder().addValue(CalendarRecurrenceField.this.getMinimumPrecision());
				
				// choice of the maximum precision
				context.getBuilder().startAndAddText(MAXIMUM_PRECISION_TITLE);
				context.getBuilder().addStep(new WrappedStep(this) {
					
					@Override
					protected void renderBody(Context2 context) {
						for (DateField2 precision : DateField2.values()) {
							if (precision == CalendarRecurrenceField.this.getMaximumPrecision()) {
								context.getBuilder().addCurrentChoice(precision);
							} else if (!CalendarRecurrenceField.this.getMinimumPrecision().isFinerThan(precision)) {
								context.getBuilder().addChoice(new ChainStep(getParent()) {
									
									@Override
									protected void perform(Context2 context) {
										CalendarRecurrenceField.this.setMaximumPrecision(precision);
									}
								}, precision);
							}
						}
					}
					
					@Override
					public Object getKey() {
						return MAXIMUM_PRECISION_TITLE;
					}
					
					@Override
					public IconCode computeState() {
						return Icon2.CLOCK;
					}
					
					@Override
					public Text computeCommand() {
						return MAXIMUM_PRECISION_TITLE;
					}
				});
				context.getBuilder().addValue(CalendarRecurrenceField.this.getMaximumPrecision());
				context.getBuilder().startBlock();
				
				// Hidden for time-only fields, since isTimeDisplayed is already true for them.
				if (!CalendarRecurrenceField.this.isTimeOnly() && CalendarRecurrenceField.this.getMaximumPrecision().isFinerThan(DateField2.DAY)) {
					context.getBuilder().addCheckbox(this, TIME_ONLY_OPTION, new BooleanHandler() {
						
						@Override
						public boolean getValue() {
							return CalendarRecurrenceField.this.displayTimeOnly;
						}
						
						@Override
						public void setValue(boolean value) {
							CalendarRecurrenceField.this.displayTimeOnly = value;
						}
					});
				}
				
				// The year, month-name, week-year and weekday selectors appear only while time is
				// not displayed. Each also needs a maximum precision finer than the part it
				// formats.
				if (!CalendarRecurrenceField.this.isTimeDisplayed()) {
					CalendarRecurrenceField.this.yearOption.bind(context, this, FieldDefinitions.year);
					if (CalendarRecurrenceField.this.getMaximumPrecision().isFinerThan(DateField2.YEAR)) {
						CalendarRecurrenceField.this.monthOption.bind(context, this,
							Phrases.combined(FieldDefinitions.month, FieldDefinitions.name).getForms());
					}
					if (CalendarRecurrenceField.this.getMaximumPrecision().isFinerThan(DateField2.MONTH)) {
						CalendarRecurrenceField.this.weekYearOption.bind(context, this,
							Phrases.combined(FieldDefinitions.week, FieldDefinitions.year).getForms());
					}
					if (CalendarRecurrenceField.this.getMaximumPrecision().isFinerThan(DateField2.MONTH)) {
						CalendarRecurrenceField.this.dayWeekOption.bind(context, this,
							Phrases.combined(FieldDefinitions.day, FieldDefinitions.week).getForms());
					}
				}
				
				// Recurrence can be configured only for fields that are not time-only and whose
				// maximum precision isFinerThan MONTH.
				if (!CalendarRecurrenceField.this.isTimeOnly() && CalendarRecurrenceField.this.getMaximumPrecision().isFinerThan(DateField2.MONTH)) {
					context.getBuilder().startBlock();
					context.getBuilder().addSection(new WrappedStep(this) {
						
						@Override
						protected void renderBody(Context2 context) {
							CalendarRecurrenceField.this.recurrenceType.populateChoices(context, this, null, null, null, null);
							if (CalendarRecurrenceField.this.isRecurring()) {
								// choice of the field ending the recurrence
								context.getBuilder().addTitle(Phrases.combinedSwap(FieldDefinitions.end, FieldDefinitions.date).getForms());
								// The "No" entry is shown as current when no end field is set.
								// Otherwise, choosing it clears the end field.
								if (CalendarRecurrenceField.this.recurrenceEndField == null) {
									context.getBuilder().beginSelectedChoice();
								} else {
									context.getBuilder().beginChoice(new ChainStep(step) {
										
										@Override
										protected void perform(Context2 context) {
											CalendarRecurrenceField.this.recurrenceEndField = null;
										}
									});
								}
								context.getBuilder().addChoiceText(NoLabel.INSTANCE);
								// Candidates for the end field are the fields of this type
								// returned by the view's selection filter for the data source,
								// except this field itself.
								for (CalendarRecurrenceField field : CalendarRecurrenceField.this.getManager().getView()
										.getSelectionFilter().getEntities(context, dataSource)) {
									if (field == CalendarRecurrenceField.this) {
										continue;
									}
									if (field == CalendarRecurrenceField.this.recurrenceEndField) {
										context.getBuilder().addCurrentChoice(field);
										continue;
									}
									context.getBuilder().addChoice(new ChainStep(step) {
										
										@Override
										protected void perform(Context2 context) {
											CalendarRecurrenceField.this.recurrenceEndField = field;
										}
									}, field);
								}
							}
						}
						
						@Override
						public IconCode computeState() {
							return Icon2.REPEAT;
						}
						
						@Override
						protected Text computeCommand() {
							return FieldDefinitions.recurrence;
						}
					});
					if (CalendarRecurrenceField.this.isRecurring()) {
						context.getBuilder().addSummary(CalendarRecurrenceField.this.recurrenceType.getCurrentValue());
					}
				}
				CalendarRecurrenceField.this.addBoundsOptions(context, this);
			}
		});
		context.getBuilder().addIcon(Icon2.FONT).addText(FormatLabel.INSTANCE).addValue(getPrecisionRange());
		DiagnosticCollector collector = DiagnosticCollector.getInstance();
		validateYearRange(collector);
		collector.reportWorstAll(context);
	}
	
	@Override
	public PrecisionDate computeRawValue(Context2 context, Element element) {
		// For time-only fields, a copy of the value keeps only the remainder of its epoch
		// milliseconds divided by one day. For example, three days plus 3,600,000 ms becomes
		// 3,600,000. The original value is not changed.
		PrecisionDate value = super.computeRawValue(context, element);
		if (value == null) {
			return null;
		}
		if (isTimeOnly()) {
			// keep only the time of day
			PrecisionDate timeValue = new PrecisionDate(value);
			timeValue.setTime(timeValue.getTime() % DateMath.daysToMillis(1L));
			return timeValue;
		}
		return value;
	}
	
	@Override
	public String formatText(Context2 context, PrecisionDate value, boolean valueOnly, boolean finer, boolean exportNames,
								RowKind groupLevel) {
		
		DateTimeFormatter formatter = context.getFormatter();
		
		// Day grouping applies only when hasDayPrecision holds, groupingPrecision is DAY, and a
		// row kind is given. ITEM rows pass true where the default path passes isTimeDisplayed().
		// HEADER rows format at the grouping precision with false. Any other kind falls through to
		// the default path.
		if (hasDayPrecision() && this.groupingPrecision == DateField2.DAY && groupLevel != null) {
			switch (groupLevel) {
			default:
				break;
			case ITEM:
				return formatter.format(context.getLocale(), clampPrecision(value.getPrecisionOrDefault()), value, true,
					this.getWeekYearOption() == Completeness.FULL,
					this.getDayWeekOption(), this.getYearOption(), this.getMonthOption());
			case HEADER:
				return formatter.format(context.getLocale(), this.groupingPrecision, value, false,
					this.getWeekYearOption() == Completeness.FULL,
					this.getDayWeekOption(), this.getYearOption(), this.getMonthOption());
			}
		}
		return formatter.format(context.getLocale(), clampPrecision(value.getPrecisionOrDefault()), value, isTimeDisplayed(),
			this.getWeekYearOption() == Completeness.FULL,
			this.getDayWeekOption(), this.getYearOption(), this.getMonthOption());
		
	}
	
	protected Completeness getWeekYearOption() {
		return this.weekYearOption.getCurrentValue();
	}
	
	@Override
	protected int computeSummaryRaw(Context2 context, ValueDisplayMode mode) {
		DateTimeFormatter formatter = context.getFormatter();
		
		PrecisionDate measureDay = new PrecisionDate(0, DateField2.MILLISECOND);
		formatter.setField(measureDay, DateField.YEAR, 2099);
		formatter.setField(measureDay, DateField.MONTH, 12);
		formatter.setField(measureDay, DateField.DAY_OF_MONTH, 31);
		formatter.setField(measureDay, DateField.HOUR_OF_DAY, 23);
		formatter.setField(measureDay, DateField.MINUTE, 59);
		formatter.setField(measureDay, DateField.SECOND, 59);
		formatter.setField(measureDay, DateField.MILLISECOND, 999);
		
		String dateStr = formatText(context, measureDay, true, false, false, null);
		if (StringUtils.isNullOrEmpty(dateStr))
			return 2;
		
		int textSize = MathUtils.textWidth(dateStr);
		
		boolean allDaysDisplayed;
		boolean allMonthsDisplayed;
		
		// Only a DAY maximum adjusts both names, and only a MONTH maximum adjusts the month name.
		// Finer precisions use the sample width unchanged.
		switch (this.getMaximumPrecision()) {
		default:
			allDaysDisplayed = false;
			allMonthsDisplayed = false;
			break;
		case DAY:
			allDaysDisplayed = true;
			allMonthsDisplayed = true;
			break;
		case MONTH:
			allDaysDisplayed = false;
			allMonthsDisplayed = true;
			break;
		}
		
		if (allDaysDisplayed)
			switch (this.getDayWeekOption()) {
			case FULL: {
				int maxWidth = 0;
				for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
					maxWidth = Math.max(maxWidth, MathUtils.textWidth(formatter.getFormatFor(context.getLocale(), dayIndex).render(context.getTextContext())));
				}
				
				int actualDay = formatter.getDayIndex(measureDay);
				textSize -= MathUtils.textWidth(formatter.getFormatFor(context.getLocale(), actualDay).render(context.getTextContext()));
				textSize += maxWidth;
				break;
			}
			default:
				break;
			}
		
		{
			if (allMonthsDisplayed)
				switch (getMonthOption()) {
				case SHORT:
				case FULL: {
					int maxWidth = 0;
					for (int month = 0; month < 12; month++) {
						
						maxWidth = Math.max(maxWidth, MathUtils.textWidth(formatter.getNamedFormat(context.getLocale(), month, getMonthOption()).render(context.getTextContext())));
					}
					// The MONTH field reads 12 for December. Subtracting one gives the index in
					// the 0 to 11 range that the loop above passes to getNamedFormat.
					int actualMonth = formatter.fieldValue(measureDay, DateField.MONTH) - 1;
					textSize -= MathUtils.textWidth(formatter.getNamedFormat(context.getLocale(), actualMonth, getMonthOption()).render(context.getTextContext()));
					textSize += maxWidth;
					
					break;
				}
				default:
					break;
				}
		}
		
		return textSize;
	}
	
	/**
	 * The checks run in order. displayTimeOnly, weekly and daily repetition all hide the year.
	 * Otherwise a NONE selection becomes DEFAULT when the minimum precision is not isFinerThan
	 * YEAR.
	 */
	protected DigitCount getYearOption() {
		if (displayTimeOnly)
			return DigitCount.NONE;
		if (isWeekly())
			return DigitCount.NONE;
		if (isDaily())
			return DigitCount.NONE;
		if (!getMinimumPrecision().isFinerThan(DateField2.YEAR) && yearOption.getCurrentValue() == DigitCount.NONE)
			return DigitCount.DEFAULT;
		return yearOption.getCurrentValue();
	}
	
	/**
	 * Maps each repeating frequency to its period, and NONE to null.
	 */
	public Period getRecurrenceUnit() {
		switch (recurrenceType.getCurrentValue()) {
		default:
			return null;
		case BIRTHDAY:
			return Period.YEAR;
		case MONTHLY:
			return Period.MONTH;
		case WEEKLY:
			return Period.WEEK;
		case DAILY:
			return Period.DAY;
		}
	}
	
	private final static PrecisionDate MIN_VALUE_DATE = new PrecisionDate(Long.MIN_VALUE, DateField2.MILLISECOND);
	
	@Override
	public SortOption createSummaryModel() {
		return DateSortOrder.SOON;
	}
	
	public boolean isBirthday() {
		return recurrenceType.getCurrentValue() == RepeatFrequency.BIRTHDAY;
	}
	
	public boolean isDaily() {
		return recurrenceType.getCurrentValue() == RepeatFrequency.DAILY;
	}
	
	/**
	 * A time-only field always counts as displaying time; otherwise the display-only switch
	 * decides.
	 */
	protected boolean isTimeDisplayed() {
		if (timeOnly) {
			return true;
		}
		return displayTimeOnly;
	}
	
	public boolean isNoneRecurrence() {
		return recurrenceType.getCurrentValue() == RepeatFrequency.NONE;
	}
	
	public boolean isRecurring() {
		return recurrenceType.getCurrentValue() != RepeatFrequency.NONE;
	}
	
	@Override
	protected void addLayoutOptions(Context2 context, Step step, Project dataSource, StyleApplier appearance) {
		
		super.addLayoutOptions(context, step, dataSource, appearance);
		
		// The day-grouping checkbox appears only in the option-building pass (null appearance) and
		// only while hasDayPrecision holds. Ticking it stores DAY, and clearing it stores null.
		if (appearance == null) {
			if (this.hasDayPrecision()) {
				context.getBuilder().addCheckbox(step,
					new TextSequence(GroupingLabels.INSTANCE, DayLabel.INSTANCE), new BooleanHandler() {
					
					@Override
					public boolean getValue() {
						return groupingPrecision == DateField2.DAY;
					}
					
					@Override
					public void setValue(boolean value) {
						if (value)
							groupingPrecision = DateField2.DAY;
						else
							groupingPrecision = null;
					}
				});
			}
		}
	}
	
	protected TextWidth getMonthOption() {
		return this.monthOption.getCurrentValue();
	}
	
	protected boolean isTimeOnly() {
		return timeOnly;
	}
	
	/**
	 * Returns the stored choice only while notifications are available for this field.
	 */
	public boolean isNotifyEnabled(Context2 context) {
		if (!isNotificationAvailable(context))
			return false;
		return notification;
	}
	
	public boolean isWeekly() {
		return recurrenceType.getCurrentValue() == RepeatFrequency.WEEKLY;
	}
	
	@Override
	protected PrecisionDate readValueFrom(Context2 context, RecordCursor input) {
		Date date = input.getDate();
		if (date == null) {
			return null;
		}
		DateField2 field = DateField2.fromStoredString(input);
		if (field == null)
			field = getMaximumPrecision();
		return new PrecisionDate(date, field);
	}
	
	@Override
	public void addBoundsOptions(Context2 context, Step step) {
		AgreementSource minLabel = Phrases.firstOrdinal(FieldDefinitions.year);
		AgreementSource maxLabel = Phrases.last(FieldDefinitions.year);
		
		DiagnosticCollector collector = DiagnosticCollector.getInstance();
		validateYearRange(collector);
		collector.reportWorstAll(context);
		
		context.getBuilder().startAndAddText(minLabel.getForms());
		context.getBuilder().addFormattedItem(new NullableNumberHandler(0) {
			
			@Override
			public Double getValue() {
				if (minimumYear == null)
					return null;
				return (double) minimumYear;
			}
			
			@Override
			public void setValue(Double value) {
				if (value == null)
					minimumYear = null;
				else
					minimumYear = value.intValue();
			}
		}, DocumentBuilder.normalStyle, null, null, true, null, null, false, false, null, null);
		context.getBuilder().startAndAddText(maxLabel.getForms());
		context.getBuilder().addFormattedItem(new NullableNumberHandler(0) {
			
			@Override
			public Double getValue() {
				if (maximumYear == null)
					return null;
				return (double) maximumYear;
			}
			
			@Override
			public void setValue(Double value) {
				if (value == null)
					maximumYear = null;
				else
					maximumYear = value.intValue();
			}
		}, DocumentBuilder.normalStyle, null, null, true, null, null, false, false, null, null);
	}
	
	@Override
	public PrecisionDate createFromAttributes(ValueReader input) {
		Date date = input.getDate("value");
		if (date == null) {
			return null;
		}
		return new PrecisionDate(date, DateField2.fromOptionMap(input));
	}
	
	@Override
	public void writeTo(ValueWriter output, boolean embedded) {
		super.writeTo(output, embedded);
		
		FormElement endField = this.recurrenceEndField;
		if (endField != null) {
			if (!embedded || !endField.isRemovedFromForm()) {
				output.setObject("recurrence_end_date_field", this.recurrenceEndField);
			}
		}
	}
	
	@Override
	protected void writeValueTo(Context2 context, RecordWriter output, PrecisionDate value) {
		// The date is written even when null, and the precision follows only for a value, matching
		// what readValueFrom reads.
		output.writeDate(value);
		
		if (value == null)
			return;
		
		DateField2.storeTo(output, value.getPrecision());
	}
	
	@Override
	public void writeValue(ValueWriter output, PrecisionDate value) {
		// Mirrors createFromAttributes: the date goes under "value", and its precision goes into
		// the same writer's options only when a value exists.
		output.setDate("value", value);
		
		if (value == null)
			return;
		
		DateField2.putInOptions(output, value.getPrecision());
	}
	
	public void setCalendarPolicy(VisibilityState policy) {
		this.calendarPolicy.setCurrentValue(policy);
	}
	
	public void setMinimumPrecision(DateField2 dateField) {
		this.minimumPrecision = dateField;
	}
	
	public void setMaximumPrecision(DateField2 maximum) {
		this.maximumPrecision = maximum;
	}
	
	public void setMinimumYear(Integer minimumYear) {
		this.minimumYear = minimumYear;
	}
	
	/**
	 * Equal bounds show a single precision; otherwise a "minimum to maximum" phrase.
	 */
	protected Text getPrecisionRange() {
		if (getMinimumPrecision() == getMaximumPrecision()) {
			return getMinimumPrecision();
		}
		return Phrases.to(getMinimumPrecision(), getMaximumPrecision());
	}
	
	/**
	 * A field that has been removed from the form reads as no end field, although the reference is
	 * kept and writeTo may still save it.
	 */
	public CalendarRecurrenceField getRecurrenceEndField() {
		FormElement endField = this.recurrenceEndField;
		if (endField == null) {
			return null;
		}
		if (endField.isRemovedFromForm()) {
			return null;
		}
		return this.recurrenceEndField;
	}
	
	/**
	 * Some keys here are never written by writeAttributes. A true "day_week" forces SHORT instead
	 * of the stored selector, and "week_year" is the only form the week-year option is saved in.
	 */
	@Override
	public void readAttributes(ValueReader store) {
		super.readAttributes(store);
		
		// If fromOptionMap returns null for a bound, getMinimumPrecision and getMaximumPrecision
		// supply DAY and MILLISECOND.
		this.minimumPrecision = DateField2.fromOptionMap(store.getChild("minimum_precision"));
		this.maximumPrecision = DateField2.fromOptionMap(store.getChild("maximum_precision"));
		this.minimumYear = store.getInteger("minimum_year");
		this.maximumYear = store.getInteger("maximum_year");
		monthOption.loadFromStore(store);
		// When the flag is absent, the week-year selector keeps whatever value it already had; it
		// is not reset to NONE.
		if (store.getFlag("week_year")) {
			weekYearOption.setCurrentValue(Completeness.FULL);
		}
		if (store.getFlag("day_week")) {
			dayWeekOption.setCurrentValue(DateTextWidth.SHORT);
		} else {
			dayWeekOption.loadFromStore(store);
		}
		this.timeOnly = store.getFlag("time_only");
		this.displayTimeOnly = store.getFlag("display_time_only");
		this.yearOption.loadFromStore(store);
		// This flag overrides the year selector that was just loaded.
		if (store.getFlag("two_digits_year")) {
			this.yearOption.setCurrentValue(DigitCount.TWO);
		}
		this.recurrenceType.loadFromStore(store);
		this.calendarPolicy.loadFromStore(store);
		this.notification = store.getFlag("notification");
		this.groupingPrecision = DateField2.fromOptionMap(store.getChild("grouping_precision"));
	}
	
	@Override
	public void paintValue(Context2 context, Step step, Holder<PrecisionDate> value, boolean editable, boolean modify,
			Toggleable options, Element element) {
		// The editor step is always added. The current value is drawn only when one exists.
		Step editor = wrapRecurrence(context, step, value, new ElementFieldKey(this, element));
		context.getBuilder().addStep(editor);
		if (value.getValue() == null) {
			return;
		}
		drawPrimitive(context, context.getBuilder(), value.getValue(), 0, null, null, null, true, true, false, element,
			RowKind.NONE);
	}
	
	@Override
	public void writeAttributes(ValueWriter store, boolean embedded) {
		// Both precision bounds are always written. Year limits, flags and the grouping precision
		// are written only when they are set, and time_only, display_time_only and notification
		// only when true.
		super.writeAttributes(store, embedded);
		
		DateField2.putInOptions(store.addChild("minimum_precision"), this.minimumPrecision);
		DateField2.putInOptions(store.addChild("maximum_precision"), this.maximumPrecision);
		
		if (this.minimumYear != null) {
			store.setInteger("minimum_year", this.minimumYear);
		}
		if (this.maximumYear != null) {
			store.setInteger("maximum_year", this.maximumYear);
		}
		if (weekYearOption.getCurrentValue() == Completeness.FULL) {
			store.setBoolean("week_year", Boolean.TRUE);
		}
		monthOption.saveToStore(store);
		dayWeekOption.saveToStore(store);
		if (timeOnly) {
			store.setBoolean("time_only", timeOnly);
		}
		if (displayTimeOnly) {
			store.setBoolean("display_time_only", displayTimeOnly);
		}
		this.yearOption.saveToStore(store);
		this.recurrenceType.saveToStore(store);
		this.calendarPolicy.saveToStore(store);
		if (this.notification) {
			store.setBoolean("notification", this.notification);
		}
		if (this.groupingPrecision != null) {
			DateField2.putInOptions(store.addChild("grouping_precision"), this.groupingPrecision);
		}
	}
	
	/**
	 * Requires getMinimumPrecision().isFinerThan(DAY) and a field that is not time-only; day grouping
	 * depends on this.
	 */
	public boolean hasDayPrecision() {
		if (!getMinimumPrecision().isFinerThan(DateField2.DAY))
			return false;
		return !this.timeOnly;
	}
	
	/**
	 * Needs a session, and a maximum precision for which DAY.isFinerThan is false.
	 */
	public boolean isNotificationAvailable(Context2 context) {
		if (context.getSession() == null)
			return false;
		return !DateField2.DAY.isFinerThan(getMaximumPrecision());
	}
	
	/**
	 * The state is reset. The now step needs no timestamp pushed: it reads the clock on every
	 * evaluation (NowTimestampStep.applyCondition).
	 */
	public void refresh() {
		this.reset();
	}
	
	public CalendarRecurrenceField setPrecision(DateField2 dateField) {
		return withPrecision(dateField);
	}

	/**
	 * Sets both bounds to one precision, so getPrecisionRange shows a single unit. It returns this
	 * so calls can be chained.
	 */
	public CalendarRecurrenceField withPrecision(DateField2 dateField) {
		this.setMinimumPrecision(dateField);
		this.setMaximumPrecision(dateField);
		return this;
	}
	
	/** Sets the recurrence by its place among the frequencies: 1 repeats yearly, as birthdays do. */
	public void setDefaultOffset(Integer frequency) {
		// The number indexes RepeatFrequency.values(). A null argument throws when unboxed, and an
		// index outside the array throws ArrayIndexOutOfBoundsException.
		setRecurrenceType(RepeatFrequency.values()[frequency]);
	}

	public void setRecurrenceType(RepeatFrequency type) {
		this.recurrenceType.setCurrentValue(type);
	}
	
	@Override
	public void addChoices(Context2 context, Step step, Element element, boolean editable, boolean modify,
			Toggleable options) {
		// When editable, adds an editor over the element's value with the precision bounds and
		// with year limits turned into dates by yearToDate. It then labels the action as modify or
		// add.
		super.addChoices(context, step, element, editable, modify, options);
		if (editable) {
			DateValueEditor editor = new DateValueEditor(step, getManager(), createSumView(context, element),
				getMinimumPrecision(), getMaximumPrecision(), isTimeOnly(), yearToDate(context, getMinimumYear(), false),
				yearToDate(context, getMaximumYear(), true), this, this);
			editor.markChanged();
			context.getBuilder().addEditor(editor);
			if (modify) {
				context.getBuilder().addIcon(Icon2.PEN).addText(ModifyLabel.INSTANCE);
			} else {
				context.getBuilder().addIcon(Icon2.ADD).addText(AddLabel.INSTANCE);
			}
		}
	}
	
	@Override
	protected void addCalendarEntry(Context2 context, Step step, Project data) {
		// The calendar controls are added twice: once into calendarOptions so the button can show
		// a summary, and once with a null applier inside the button body for the actual inputs.
		// The applier is applied only after the button is built.
		final StyleApplier calendarOptions = new StyleApplier(Icon2.CALENDAR, FieldDefinitions.calendar);
		addCalendarControls(context, step, data, calendarOptions);
		
		context.getBuilder().addOpenableButton(new WrappedStep(step) {
			
			@Override
			protected IconCode computeState() {
				return Icon2.CALENDAR;
			}
			
			@Override
			protected Text computeCommand() {
				return calendarOptions.getLeadingStyle();
			}
			
			@Override
			protected void renderBody(Context2 context) {
				addCalendarControls(context, this, data, (StyleApplier) null);
				
				if (isNotificationAvailable(context)) {
					context.getBuilder().addCheckbox(this,
							Phrases.concat(Phrases.ANDROID, FieldDefinitions.notification), new BooleanHandler() {
						@Override
						public boolean getValue() {
							return CalendarRecurrenceField.this.notification;
						}
						
						@Override
						public void setValue(boolean value) {
							CalendarRecurrenceField.this.notification = value;
						}
					});
				}
			}
		});
		calendarOptions.applyTo(context);
	}
	
	protected void addCalendarControls(Context2 context, Step step, Project data, StyleApplier calendarOptions) {
		// Delegates to the calendar-visibility selector, which uses the applier when one is given.
		calendarPolicy.readInput(context, step, calendarOptions);
	}
	
	@Override
	protected boolean isCompact() {
		return true;
	}
	
	/**
	 * Picks one of three editors, tried in order. A date-only formatter with HOUR.isFinerThan the
	 * maximum gets a range-change step. A time-only field gets a value step when the formatter
	 * supports time zones. Everything else gets a full DateValueEditor bounded by the year limits.
	 */
	public Step wrapRecurrence(Context2 context, Step step, Holder<PrecisionDate> recurrenceValue, Object parent) {
		if (context.getFormatter().isDateOnly() && DateField2.HOUR.isFinerThan(getMaximumPrecision())) {
			return new ChainStep(step) {
				
				@Override
				protected void perform(Context2 context) {
					// The picker gets the maximum precision, and the year limits as dates: the
					// start of the minimum year and the last day of the maximum year.
					context.getFormatter().pickDate(recurrenceValue, getMaximumPrecision(),
						yearToDate(context, getMinimumYear(), false), yearToDate(context, getMaximumYear(), true));
				}
			};
		}
		if (context.getFormatter().supportsTimeZone() && isTimeOnly()) {
			return new ChainStep(step) {
				
				@Override
				protected void perform(Context2 context) {
					context.getFormatter().pickTime(context.getLocale(), recurrenceValue, getMaximumPrecision());
				}
			};
		}
		return new DateValueEditor(step, getManager(), recurrenceValue, getMinimumPrecision(),
			getMaximumPrecision(), isTimeOnly(), yearToDate(context, getMinimumYear(), false), yearToDate(context,
				getMaximumYear(), true), this, parent);
	}
	
	@Override
	public void checkDiagnostics(Context2 context, DiagnosticCollector collector) {
		super.checkDiagnostics(context, collector);
		// Adds the year-range check to the superclass checks.
		validateYearRange(collector);
	}
	
	@Override
	protected boolean supportsLinks() {
		return true;
	}
	
	/** A date has a value shown as text (exports, search), styles and statistics. */
	@Override
	protected boolean supportsPalette() {
		return true;
	}
	
	@Override
	protected boolean supportsRange() {
		return true;
	}
	
	@Override
	public boolean supportsNotes() {
		return true;
	}
	
	@Override
	public void collectDiagnostics(Context2 context, DiagnosticCollector collector) {
		super.collectDiagnostics(context, collector);
		// Same year-range check as checkDiagnostics, added to the superclass collection.
		validateYearRange(collector);
	}
	
	@Override
	protected PrecisionDate parseValue(Context2 context, String input) {
		// Parses at the maximum precision and tags the result with it. Unparseable input yields
		// null.
		Date date = context.getFormatter().parseDate(context.getLocale(), getMaximumPrecision(), input, false);
		if (date == null)
			return null;
		return new PrecisionDate(date, getMaximumPrecision());
	}
	
	@Override
	public Filter createFilter(Project project) {
		// The rule is flagged when this field is either the start or the end field of the project.
		boolean excludedField = project.getStartField() == this;
		if (project.getEndField() == this) {
			excludedField = true;
		}
		return new DateRangeRule(this, excludedField);
	}
	
	@Override
	public String formatValue(Context2 context, PrecisionDate value) {
		// Unlike formatText, this always formats at the maximum precision, whatever the value's
		// own precision is. It also passes null for the year and month options.
		return context.getFormatter().format(context.getLocale(), getMaximumPrecision(), value, false,
			this.getWeekYearOption() == Completeness.FULL,
			this.getDayWeekOption(), null, null);
	}
	
	/**
	 * Returns the stored limit as is, while getMaximumYear adjusts an inverted maximum.
	 */
	public Integer getMinimumYear() {
		return minimumYear;
	}
	
	@Override
	protected boolean supportsMerge() {
		return true;
	}
	
	@Override
	protected boolean supportsEditor() {
		return true;
	}
	
}
