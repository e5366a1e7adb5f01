/*
 * Filters elements by a date range whose bounds are either stored dates or the current moment.
 * getBegin and getEnd resolve the bounds into a cache, which refresh clears, as do the editor
 * inputs and toggles that change a bound. matchesValue, isRangeValid and the editor all read the
 * bounds through these getters. When the range is valid and occurrences are not ignored, matching
 * uses the field's occurrences within the range; otherwise the element's single date value is
 * compared with the bounds. createEditor and addToggleItems build the inputs and toggles that
 * write the settings, while readFrom and save carry them through a value tree.
 */
package app.calendar.recurrence;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Holder;
import app.diagnostic.Severity;
import app.favorite.RowKind;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.BirthdayText;
import app.ui.labels.DayLabel;
import app.ui.labels.EndLabel;
import app.ui.labels.IncludedLabel;
import app.ui.labels.InvalidLabel;
import app.ui.labels.LabelBegin;
import app.ui.labels.Month;
import app.ui.labels.NowLabel;
import app.ui.labels.YearText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.Date;

public class DateRangeRule extends FilledEmptyFilter {
    /**
     * Field whose values and occurrences are filtered; getField returns it.
     */
    private final CalendarRecurrenceField owner;

    /**
     * Returned by isHiddenByDefault, which alone decides isHidden.
     */
    private final boolean hiddenByDefault;

    /**
     * Begin as the user set it or as readFrom read it; getBegin ignores it while beginNow is set.
     */
    private PrecisionDate beginDate;

    /**
     * End as the user set it; getEnd may shift its resolved copy forward, but this value, and the
     * end input in the editor, stay unshifted.
     */
    private PrecisionDate endDate;

    // Resolved bounds, cached until refresh or a setting changes.
    private PrecisionDate computedBegin;

    private PrecisionDate computedEnd;

    /**
     * Set by the birthday toggle; when true, matchesValue compares the element's own value instead
     * of its occurrences.
     */
    private boolean ignoreOccurrences;

    /**
     * When true, getBegin uses the calendar's current time, and the stored begin is neither shown
     * for editing nor saved.
     */
    private boolean beginNow;

    /**
     * When true, getEnd uses the calendar's current time, and the stored end is neither shown for
     * editing nor saved.
     */
    private boolean endNow;

    /**
     * Stored negated: false means the end is included, so getEnd pushes a stored end forward by
     * one unit of its precision.
     */
    private boolean endingNotIncluded;

    public DateRangeRule(final CalendarRecurrenceField owner, final boolean hiddenByDefault) {
        this.owner = owner;
        this.hiddenByDefault = hiddenByDefault;
    }

    /**
     * Resolves lazily: a "now" begin takes the calendar's current time at millisecond precision,
     * and a stored begin is taken through copy(). A null result leaves the cache empty, so each
     * call repeats the check.
     */
    public PrecisionDate getBegin(final Context2 context) {
        if (this.computedBegin == null) {
            if (this.beginNow)
                this.computedBegin = new PrecisionDate(context.getCalendar().getNow().getTime(), DateField2.MILLISECOND);
            else if (this.beginDate == null)
                this.computedBegin = null;
            else
                this.computedBegin = this.beginDate.copy();
        }
        return this.computedBegin;
    }

    /**
     * Resolves like getBegin, but an included stored end of a range that has a begin is then moved
     * forward by one unit of its own precision.
     */
    public PrecisionDate getEnd(final Context2 context) {
        if (this.computedEnd == null) {
            if (this.endNow)
                this.computedEnd = new PrecisionDate(context.getCalendar().getNow().getTime(), DateField2.MILLISECOND);
            else if (this.endDate == null)
                this.computedEnd = null;
            else
                this.computedEnd = this.endDate.copy();
            // Only a stored end of a range with a begin is adjusted, as the "included" toggle in
            // createEditor is shown only with both bounds: an end alone is compared inclusively,
            // and a "now" end is a moment, not a day.
            if (this.computedEnd != null && !this.endNow && getBegin(context) != null && DateField2.SECOND.isFinerThan(getField().getMaximumPrecision()))
                if (!this.endingNotIncluded) {
                    // The unit follows the end's precision. Example: an end with day precision
                    // (finer than MONTH) gains one day, one with month precision gains one month,
                    // and one with year precision gains one year; the addition works on
                    // computedEnd, not on endDate.
                    final DateField2 depth = this.computedEnd.getPrecisionOrDefault();
                    if (depth.isFinerThan(DateField2.MONTH))
                        context.getCalendar().addToField(this.computedEnd, DateField.DAY_OF_MONTH, 1);
                    else if (depth.isFinerThan(DateField2.YEAR))
                        context.getCalendar().addToField(this.computedEnd, DateField.MONTH, 1);
                    else
                        context.getCalendar().addToField(this.computedEnd, DateField.YEAR, 1);
                }
        }
        return this.computedEnd;
    }

    @Override
    public void refresh(final Context2 context) {
        // Clearing both caches makes the next getter call re-read the clock for "now" bounds and
        // re-resolve and re-adjust stored ones.
        this.computedBegin = null;
        this.computedEnd = null;
    }

    @Override
    public CalendarRecurrenceField getField() {
        return this.owner;
    }

    /**
     * True only when both bounds resolve and the begin does not come after the resolved end; equal
     * bounds count as valid.
     */
    protected boolean isRangeValid(final Context2 context) {
        if (getBegin(context) == null)
            return false;
        if (getEnd(context) == null)
            return false;
        return 0 >= context.getCalendar().compare(getBegin(context), getEnd(context));
    }

    protected boolean isHiddenByDefault() {
        return this.hiddenByDefault;
    }

    @Override
    public boolean matchesValue(final Context2 context, final Element element) {
        // The bounds are resolved here and again inside isRangeValid, both times from the same
        // cache.
        final PrecisionDate begin = getBegin(context);
        final PrecisionDate end = getEnd(context);
        // The occurrence path is taken only for a valid range, and the birthday toggle can switch
        // it off.
        if (isRangeValid(context) && !this.ignoreOccurrences) {
            // Only the first occurrence the field returns for the range decides the result: it
            // matches when it overlaps the span from begin up to, but not including, end, and no
            // occurrence at all gives false. Example: an occurrence ending exactly at begin is
            // rejected, as is one starting exactly at end.
            for (final CalendarRecurrenceField.Occurrence occurrence : getField().occurrencesFor(context, element, begin, end)) {
                if (begin != null && occurrence.endTime <= begin.getTime())
                    return false;
                if (end != null && occurrence.startTime >= end.getTime())
                    return false;
                return true;
            }
            return false;
        } else {
            // Without occurrences, the element's value must lie at or after begin and at or before
            // the resolved end; a missing begin or end leaves that side open, and a missing value
            // never matches.
            final PrecisionDate value = getField().getValue2(context, element);
            if (value == null)
                return false;

            if (begin != null && context.getCalendar().compare(value, begin) < 0)
                return false;
            if (end == null)
                return true;
            else
                return context.getCalendar().compare(value, end) <= 0;
        }
    }

    @Override
    public void addToggleItems(final Context2 context, final Step parent, final Refreshable refreshable) {
        // The superclass toggles come first, then a separator, then the two "now" toggles.
        super.addToggleItems(context, parent, refreshable);
        context.getLayout().addSeparator();

        final NowLabel nowLabel;
        // The same NowLabel instance is reused in the end toggle's text.
        context.getLayout().addToggle(parent, new TextSequence(LabelBegin.INSTANCE, nowLabel = NowLabel.INSTANCE), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return DateRangeRule.this.beginNow;
            }

            @Override
            public void setValue(final boolean v) {
                DateRangeRule.this.beginNow = v;
                // Clearing only this cache makes the next getBegin switch between the clock and
                // the stored date.
                DateRangeRule.this.computedBegin = null;
            }
        });

        context.getLayout().addToggle(parent, new TextSequence(EndLabel.INSTANCE, nowLabel), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return DateRangeRule.this.endNow;
            }

            @Override
            public void setValue(final boolean v) {
                DateRangeRule.this.endNow = v;
                DateRangeRule.this.computedEnd = null;
            }
        });

    }

    @Override
    public void createEditor(final Context2 context, final Step parent, final Refreshable refreshable) {

        // A "now" begin has no date input; an empty element takes the input's place.
        if (!this.beginNow)
            context.getLayout().addElement(getField().wrapRecurrence(context, parent, new Holder<PrecisionDate>() {
                @Override
                public PrecisionDate getValue() {
                    // The input shows the resolved begin, so a stored begin appears as the value
                    // getBegin returns.
                    return DateRangeRule.this.getBegin(context);
                }

                @Override
                public void setValue(final PrecisionDate value) {
                    // A new date replaces the stored begin, clears its cache and notifies the
                    // refreshable.
                    DateRangeRule.this.beginDate = value;
                    DateRangeRule.this.computedBegin = null;
                    refreshable.onChanged();
                }
            }, getField().startListeners));
        else
            context.getLayout().addEmpty();

        context.getLayout().addLabel(LabelBegin.INSTANCE);
        if (getBegin(context) != null)
            context.getLayout().addPlainText(getField().formatText(context, getBegin(context), false, false, false, RowKind.NONE));
        // An error message appears when the resolved begin comes after the resolved end, the same
        // test isRangeValid applies; an included end has already been moved forward by then.
        if (getBegin(context) != null && getEnd(context) != null)
            if (context.getCalendar().compare(getBegin(context), getEnd(context)) > 0)
                context.getLayout().addMessage(Severity.ERROR, InvalidLabel.INSTANCE);

        if (!this.endNow)
            context.getLayout().addElement(getField().wrapRecurrence(context, parent, new Holder<PrecisionDate>() {
                @Override
                public PrecisionDate getValue() {
                    // Unlike the begin input, the end input reads endDate itself, since the
                    // resolved end may have been shifted forward for an included end.
                    return DateRangeRule.this.endDate;
                }

                @Override
                public void setValue(final PrecisionDate value) {
                    DateRangeRule.this.endDate = value;
                    DateRangeRule.this.computedEnd = null;
                    refreshable.onChanged();
                }
            }, getField().endListeners));
        else
            context.getLayout().addEmpty();
        context.getLayout().addLabel(EndLabel.INSTANCE);

        // A stored end is shown and edited as set; getEnd may have moved it past an included end.
        if (getEnd(context) != null)
            context.getLayout().addPlainText(getField().formatText(context, this.endNow ? getEnd(context) : this.endDate, false, false, false, RowKind.NONE));

        // When a begin exists but no end is stored, an action offers to copy the begin into the
        // end; a "now" end hides it.
        if (!this.endNow && getBegin(context) != null)
            if (this.endDate == null)
                context.getLayout().addAction(new ChainStep(parent) {
                    @Override
                    protected void perform(final Context2 context) {
                        // The end starts from the resolved begin through copy(); clearing
                        // computedEnd makes getEnd resolve and adjust it on the next call.
                        DateRangeRule.this.endDate = getBegin(context).copy();
                        DateRangeRule.this.computedEnd = null;
                        refreshable.onChanged();
                    }


                    protected Text endText() {
                        // The action's label follows the begin's precision: finer than MONTH shows
                        // the day label, finer than YEAR the month label, otherwise the year
                        // label, matching the unit getEnd adds.
                        final DateField2 depth = getBegin(context).getPrecisionOrDefault();
                        if (depth.isFinerThan(DateField2.MONTH))
                            return DayLabel.INSTANCE;
                        if (depth.isFinerThan(DateField2.YEAR))
                            return Month.instance;
                        return YearText.instance;
                    }

                    @Override
                    public IconCode computeState() {
                        return Icon2.COPY;
                    }

                    @Override
                    protected Text computeCommand() {
                        return endText();
                    }
                });

        // The included toggle uses the same precision test as getEnd's adjustment and appears only
        // for a valid range.
        if (isRangeValid(context) && DateField2.SECOND.isFinerThan(getField().getMaximumPrecision()))
            context.getLayout().addToggle(parent, IncludedLabel.instance, new BooleanHandler() {
                @Override
                public boolean getValue() {
                    // The toggle shows the inverse of endingNotIncluded, so on means included.
                    return !DateRangeRule.this.endingNotIncluded;
                }

                @Override
                public void setValue(final boolean value) {
                    DateRangeRule.this.endingNotIncluded = !value;
                    // Clearing computedEnd lets getEnd add or drop the one-unit extension on the
                    // next call.
                    DateRangeRule.this.computedEnd = null;
                    refreshable.onChanged();
                }
            });
        // The birthday toggle chooses between matching occurrences and matching the raw value; it
        // clears no cache, as neither getter reads ignoreOccurrences.
        if (isRangeValid(context) && getField().isBirthday())
            context.getLayout().addToggle(parent, BirthdayText.instance, new BooleanHandler() {
                @Override
                public boolean getValue() {
                    return !DateRangeRule.this.ignoreOccurrences;
                }

                @Override
                public void setValue(final boolean value) {
                    DateRangeRule.this.ignoreOccurrences = !value;
                    refreshable.onChanged();
                }
            });
    }

    @Override
    protected void clearState() {
        // Resets the bounds, the "now" flags, the occurrence switch and both caches.
        this.beginDate = null;
        this.endDate = null;
        this.beginNow = false;
        this.endNow = false;
        this.ignoreOccurrences = false;
        this.computedBegin = null;
        this.computedEnd = null;
    }

    /**
     * True, as in the other filters, only while no bound is set; a "now" bound counts as set.
     */
    @Override
    protected boolean hasNoCondition() {
        if (this.beginNow)
            return false;
        if (this.endNow)
            return false;
        return this.beginDate == null && this.endDate == null;
    }

    @Override
    public boolean isHidden() {
        if (isHiddenByDefault())
            return true;
        return false;
    }

    @Override
    public void readFrom(final ValueReader reader) {
        // Stored dates are read with the field's maximum precision as their precision.
        super.readFrom(reader);

        final Date begin = reader.getDate("begin");
        if (begin != null)
            this.beginDate = new PrecisionDate(begin, getField().getMaximumPrecision());

        final Date end = reader.getDate("end");
        if (end != null)
            this.endDate = new PrecisionDate(end, getField().getMaximumPrecision());
        // All three flags are read whether or not they were written; save writes each only when it
        // is true.
        this.endingNotIncluded = reader.getFlag("ending_not_included");
        this.beginNow = reader.getFlag("beginNow");
        this.endNow = reader.getFlag("endNow");
    }

    @Override
    public void save(final ValueWriter writer, final boolean undo) {
        super.save(writer, undo);
        // A "now" bound's stored date is not written.
        if (!this.beginNow)
            writer.setDate("begin", this.beginDate);
        if (!this.endNow)
            writer.setDate("end", this.endDate);
        if (this.endingNotIncluded)
            writer.setBoolean("ending_not_included", this.endingNotIncluded);
        if (this.beginNow)
            writer.setBoolean("beginNow", this.beginNow);
        if (this.endNow)
            writer.setBoolean("endNow", this.endNow);
    }

    @Override
    public void applyState(final Context2 context, final Element element) {

    }

    @Override
    public boolean supportsExclusion() {
        return true;
    }
}
