/*
 * Keeps elements that have an occurrence of the project's start field overlapping a single date
 * chosen at some precision. The chosen date is held in dateRange. setRange is the only writer of
 * it and also drops the cached inclusive bounds rangeStart and rangeEnd, which matches recomputes
 * lazily on its next call. addItems builds either a plain date picker or a full date editor,
 * depending on the formatter and the widest precision of the project's start and end fields.
 * readFrom and save persist the date under the "date" key.
 */
package app.filter;

import app.text.phrase.PlainText;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.edit.DateValueEditor;
import app.calendar.recurrence.CalendarRecurrenceField.Occurrence;
import app.core.Context2;
import app.core.Holder;
import app.core.Language;
import app.editor.rules.Project;
import app.editor.tools.SpanAction;
import app.favorite.FormElement;
import app.i18n.labels.PeriodLabels;
import app.layout.filter.Element;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.Date;

/**
 * A filter that limits elements by a date. Only elements with an occurrence
 * overlapping the selected date are included.
 */
public class DateSpanFilter implements Filter {

	/**
	 * The selected date with its precision. Null means the filter is inactive and matches every
	 * element.
	 */
	private PrecisionDate dateRange;

	/**
	 * Inclusive bounds derived from dateRange on demand. They stay null after each setRange until
	 * matches first needs them.
	 */
	private PrecisionDate rangeStart;
	private PrecisionDate rangeEnd;
	private final Project source;

	/**
	 * @param src   the project providing the date fields
	 */
	public DateSpanFilter(Project src) {
		this.source = src;
	}

	@Override
	public void addItems(Context2 context, Step step, Refreshable refreshable) {
		// The holder links the control to this filter. Reads return the current date, and writes
		// go through setRange and then notify the refreshable.
		context.builder().addStep(createControl(context, step, new Holder<PrecisionDate>() {
			@Override
			public PrecisionDate getValue() {
				return dateRange;
			}

			@Override
			public void setValue(PrecisionDate value) {
				setRange(value);
				refreshable.onChanged();
			}
		}));

		// The summary is shown only once a date is chosen, formatted at that date's own precision.
		if (dateRange != null) {
			context.builder().addSummary(new PlainText(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLocaleTag(), dateRange.getPrecision(), dateRange)));
		}
	}

	protected Project getSource() {
		return source;
	}

	protected Step createControl(Context2 context, Step group, Holder<PrecisionDate> model) {
		// A date-only formatter gets a plain picker step when the largest unit is coarser than
		// HOUR. Otherwise the full editor is used, limited to the smallest and largest units.
		if (context.getDateFormatter().isDateOnly() && DateField2.HOUR.isFinerThan(getLargestUnit())) {
			return new ChainStep(group) {
				@Override
				protected void perform(Context2 context) {
					context.getDateFormatter().pickDate(model, getLargestUnit(), null, null);
				}
			};
		}

		return new DateValueEditor(group,
				getSource().getEntityManager(),
				model,
				getSmallestUnit(),
				getLargestUnit(),
				false,
				null,
				null,
				PeriodLabels.type,
				SpanAction.labelKey);
	}

	@Override
	public boolean supportsExclusion() {
		return true;
	}

	@Override
	public void clear() {
		setRange(null);
	}

	protected DateField2 getLargestUnit() {
		// A missing start or end field counts as YEAR, and the two units are combined with
		// DateField2.latest.
		DateField2 largestStart = getSource().getStartField() != null ? getSource().getStartField().getMaximumPrecision() : DateField2.YEAR;
		DateField2 largestStop = getSource().getEndField() != null ? getSource().getEndField().getMaximumPrecision() : DateField2.YEAR;
		return DateField2.latest(largestStart, largestStop);
	}

	protected DateField2 getSmallestUnit() {
		// A missing start or end field counts as MILLISECOND, and the two units are combined with
		// DateField2.earliest.
		DateField2 smallestStart = getSource().getStartField() != null ? getSource().getStartField().getMinimumPrecision() : DateField2.MILLISECOND;
		DateField2 smallestStop = getSource().getEndField() != null ? getSource().getEndField().getMinimumPrecision() : DateField2.MILLISECOND;
		return DateField2.earliest(smallestStart, smallestStop);
	}

	/**
	 * Sets the date span of the filter.
	 *
	 * @param range new range
	 */
	protected void setRange(PrecisionDate range) {
		// Dropping the cached bounds here keeps matches from comparing against bounds built from a
		// previous date.
		this.dateRange = range;
		this.rangeStart = null;
		this.rangeEnd = null;
	}

	@Override
	public boolean isEmpty() {
		return dateRange == null;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public void readFrom(ValueReader reader) {
		Date date = reader.getDate("date");
		if (date != null) {
			// Only the instant is read back, so a loaded date takes getLargestUnit as its
			// precision.
			setRange(new PrecisionDate(date, getLargestUnit()));
		}
	}

	@Override
	public boolean isFixed() {
		return false;
	}

	@Override
	public void addOptions(Context2 context) {
		context.builder().beginFilter(PeriodLabels.type);
	}

	@Override
	public void save(ValueWriter writer, boolean simplified) {
		writer.setString("serial", "date_span");
		writer.setDate("date", dateRange);
	}

	@Override
	public String describe(Language ui) {
		return PeriodLabels.type.render(ui);
	}

	@Override
	public FormElement getField() {
		return null;
	}

	@Override
	public void refresh(Context2 context) {
	}

	@Override
	public void applyState(Context2 context, Element object) {
	}

	@Override
	public void addToggleItems(Context2 context, Step step, Refreshable refreshable) {
	}

	@Override
	public boolean matches(Context2 context, Element object) {
		// With no date selected, the filter imposes no restriction.
		if (dateRange == null) {
			return true;
		}

		// Without a start field no occurrences can be listed, so every element is rejected.
		if (getSource().getStartField() == null) {
			return false;
		}

		if (rangeStart == null) {
			// The start bound is the selected date itself.
			rangeStart = dateRange.copy();
		}

		if (rangeEnd == null) {
			rangeEnd = dateRange.copy();
			// The end is the last instant of the date's precision; a day at midnight ends at
			// 23:59:59.999 that day.
			context.getFormatter().addToField(rangeEnd, DateField.fromUnit(rangeEnd.getPrecisionOrDefault()), 1);
			rangeEnd.setTime(rangeEnd.getTime() - 1);
		}

		// Occurrences are requested for the span, but each one is still checked against both
		// bounds below.
		for (Occurrence entry : getSource().getStartField().occurrencesFor(context, object, rangeStart, rangeEnd)) {
			// Bounds are inclusive. With a day from 00:00 to 23:59:59.999, an occurrence from
			// 23:59:59.999 still matches, since the two are equal.
			if (rangeEnd.getTime() < entry.startTime) {
				continue;
			}

			// An occurrence that ends before the span starts is skipped. Any occurrence that
			// passes both checks overlaps the span, and one is enough to match.
			if (entry.endTime < rangeStart.getTime()) {
				continue;
			}
			return true;
		}
		return false;
	}
}
