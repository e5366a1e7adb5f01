/*
 * Turns a calendar field's date into a numeric key, truncated to a chosen year, month, day or week
 * granularity, and drops dates before an optional begin date. render offers granularity buttons
 * while none is chosen, plus an editor for the begin date. Those buttons and the editor write the
 * granularity, byWeek and beginDate fields. computeValues, formatValue and the label methods then
 * read those same fields. isValid stays false until a granularity is set. readFrom and writeTo
 * persist the three fields under by_week, begin_date and the DateField2 options.
 */
package app.stats.spec;

import app.core.Context2;
import app.core.Holder;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.DateTimeFormatter;
import app.calendar.PrecisionDate;
import app.i18n.labels.PeriodLabels;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.LabelBegin;
import app.ui.labels.WeekLabel;
import app.report.layout.DocumentBuilder;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.layout.filter.Element;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.edit.DateValueEditor;
import app.enumeration.sort.ValueField;

import java.util.Collections;
import java.util.Date;
import java.util.Stack;

public class DateSeries extends PathSeries {
    private Date beginDate;
    private boolean byWeek;
    private DateField2 granularity;
    private final CalendarRecurrenceField field;

    @Override
    protected Iterable<Double> computeValues(Context2 context2, Element element) {
        Date value2 = this.field.getValue2(context2, element);
        if (value2 == null) {
            return Collections.emptyList();
        }
        Date date = this.beginDate;
        // Only dates strictly earlier than the begin date are dropped; a date equal to it is kept.
        if (date != null && date.getTime() > value2.getTime()) {
            return Collections.emptyList();
        }
        if (this.granularity == null) {
            // With no granularity the raw millisecond time becomes the key, with no truncation.
            return Collections.singleton(Double.valueOf(value2.getTime()));
        }
        DateTimeFormatter formatter = context2.getDateFormatter();
        if (isByWeek()) {
            // normalize is applied to a fresh copy rather than to the Date object the field
            // returned.
            value2 = new Date(value2.getTime());
            formatter.normalize(value2);
        }
        // In week mode the granularity is DAY, so the normalized date is truncated to its day.
        // toDateValue then maps the truncated time into the stored key.
        return Collections.singleton(Double.valueOf(toDateValue(formatter.truncate(value2, this.granularity))));
    }

    @Override
    public void collectData(Context2 context2, Iterable<Element> iterable) {
    }

    @Override
    public void render(final Context2 context, final Step step) {
        // The granularity choices appear only while none is set. A level is offered only when
        // isFinerThan against the field's maximum precision is false.
        if (this.granularity == null) {
            context.getBuilder().addSummaryPlus(PeriodLabels.type);
            // Example: if the field's maximum precision is MONTH, DAY is finer and is skipped
            // together with the week button, leaving only the Year and Month buttons.
            for (DateField2 level : new DateField2[]{DateField2.YEAR, DateField2.MONTH, DateField2.DAY}) {
                if (!level.isFinerThan(this.field.getMaximumPrecision())) {
                    // The week button is added just before the Day button and sets DAY granularity
                    // with byWeek. It is therefore offered only when day precision is allowed.
                    if (level == DateField2.DAY) {
                        context.getBuilder().addButtonWithText(new ChainStep(step) {
                            @Override
                            protected void perform(Context2 context2) {
                                DateSeries dateSeries = DateSeries.this;
                                dateSeries.granularity = DateField2.DAY;
                                dateSeries.byWeek = true;
                            }
                        }, WeekLabel.instance);
                    }
                    // Each plain level choice also clears byWeek, so an earlier week choice does
                    // not carry over.
                    context.getBuilder().addButtonWithText(new ChainStep(step) {
                        @Override
                        protected void perform(Context2 context2) {
                            DateSeries.this.granularity = level;
                            DateSeries.this.byWeek = false;
                        }
                    }, level.getShortFormat());
                }
            }
        }
        DocumentBuilder builder = context.getBuilder();
        LabelBegin labelBegin = LabelBegin.INSTANCE;
        builder.startAndAddText(labelBegin);
        DateField2 precision = DateField2.DAY;
        // The holder reads and writes beginDate directly. With no begin date set, the editor
        // starts from the beginning of the current year at day precision.
        context.getBuilder().addOpenableItem(new DateValueEditor(step, this.field.getManager(), new Holder<PrecisionDate>() {
            @Override
            public void setValue(PrecisionDate precisionDate) {
                DateSeries.this.beginDate = precisionDate;
            }

            @Override
            public PrecisionDate getValue() {
                if (DateSeries.this.beginDate == null) {
                    Date now = context.getDateFormatter().getNow();
                    return new PrecisionDate(context.getDateFormatter().truncate(now, DateField2.YEAR), DateField2.DAY);
                }
                return new PrecisionDate(DateSeries.this.beginDate, DateField2.DAY);
            }
        }, precision, precision, false, null, null, labelBegin, labelBegin));
        // The chosen begin date is echoed in bold only once one exists.
        if (this.beginDate != null) {
            context.getBuilder().addBoldText(context.getDateFormatter().format(context.getLocale(), precision, this.beginDate, false, false, null, null, null));
        }
        context.getBuilder().startBlock();
    }

    @Override
    public String formatValue(Context2 context2, double d) {
        // The key is passed through toDateValue again before being cast to a long time, then
        // formatted at the current granularity.
        return AbstractDateTimeFormatter.formatDate(context2.getDateFormatter(), context2.getLocale(), this.granularity, new Date((long) toDateValue(d)));
    }

    @Override
    public boolean isValid() {
        if (!super.isValid() || this.field == null) {
            return false;
        }
        if (this.field.isRemovedFromForm()) {
            return false;
        }
        // A series without a granularity is invalid, which is also the state in which render shows
        // the granularity buttons.
        if (this.granularity == null) {
            return false;
        }
        return true;
    }

    @Override
    public void readFrom(ValueReader valueReader) {
        super.readFrom(valueReader);
        this.byWeek = valueReader.getFlag("by_week");
        this.granularity = DateField2.fromOptionMap(valueReader);
        this.beginDate = valueReader.getDate("begin_date");
    }

    @Override
    public final void writeTo(ValueWriter valueWriter, boolean minimal) {
        valueWriter.setString("type", this.field.getManager().getView().getKey().getValue());
        valueWriter.setObject("field", this.field);
        super.writeTo(valueWriter, minimal);
        // These keys and values mirror what readFrom reads back after the path written by the
        // superclass.
        valueWriter.setBoolean("by_week", this.byWeek);
        DateField2.putInOptions(valueWriter, this.granularity);
        valueWriter.setDate("begin_date", this.beginDate);
    }

    @Override
    public Text getDisplayValue() {
        // Week takes priority over the granularity text, just as in getLabelFormat.
        if (isByWeek()) {
            return new TextSequence(this.field, WeekLabel.instance);
        }
        DateField2 dateField2 = this.granularity;
        if (dateField2 != null) {
            return new TextSequence(this.field, dateField2.getShortFormat());
        }
        return this.field;
    }

    @Override
    public CalendarRecurrenceField getField() {
        return this.field;
    }

    @Override
    public Text getLabelFormat() {
        if (this.granularity == null) {
            return null;
        }
        if (isByWeek()) {
            return WeekLabel.instance;
        }
        return this.granularity.getShortFormat();
    }

    protected boolean isByWeek() {
        return this.byWeek;
    }

    public DateSeries(Stack<ValueField> stack, CalendarRecurrenceField calendarRecurrenceField) {
        super(stack);
        this.field = calendarRecurrenceField;
    }

    // Hook for subclasses that map the stored date value differently
    protected double toDateValue(double d) {
        return d;
    }
}
