/*
 * Builds an interactive date picker over a Holder, and itself acts as a Holder that forwards reads
 * and writes to it. apply wraps the current value in a PrecisionDate selection whose changes write
 * back to the holder. It then renders, in order: a month grid when the minimum unit is finer than
 * a month, one chooser section per date field from the formatter's field list, a now command,
 * month navigation arrows, and an erase command. selectedDate is the month being shown; setValue
 * clears it so the next render re-centres the grid on the new value.
 */
package app.calendar.edit;

import app.backup.transfer.AbstractEventProcessor;
import app.backup.transfer.ReportModel;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateTimeFormatter;
import app.calendar.DigitCount;
import app.calendar.PrecisionDate;
import app.calendar.TextWidth;
import app.core.Context2;
import app.core.Holder;
import app.entities.EntityView;
import app.fields.FieldDefinitions;
import app.form.action.FieldAction;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.DateLabel;
import app.ui.labels.DeleteLabel;
import app.ui.labels.NowLabel;
import app.ui.labels.ValueLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;

import java.util.Date;

/**
 * Lets the user pick or change a date value kept by a {@link Holder}.
 */
public final class DateValueEditor extends FieldAction implements Holder<PrecisionDate> {
    public final Marker toolbar = Step.createMarker();

    private final Holder<PrecisionDate> valueHolder;
    private final DateField2 maxUnit;
    private final DateField2 minUnit;
    /**
     * These bounds are handed only to the formatter's date picker.
     */
    private final Date minDate;
    private final Date maxDate;
    private final boolean readOnly;
    private final ReportModel formatter;
    /**
     * Set by markChanged and never cleared; while it is false, date-only and time-zone-capable
     * formatters get a single picker entry instead of separate field choosers.
     */
    private boolean changed;
    /**
     * The date whose month the grid shows; when null, the grid follows the stored value, or today
     * when there is no stored value.
     */
    private Date selectedDate;

    /**
     * @param valueHolder  contains the initial value and consumes the selection.
     */
    public DateValueEditor(Step parent, EntityView form, Holder<PrecisionDate> valueHolder, DateField2 maxUnit, DateField2 minUnit, boolean readOnly, Date minReference, Date maxReference, Text menuText, Object markerType) {
        super(parent, form.getView(), menuText, markerType);
        this.valueHolder = valueHolder;
        this.maxUnit = maxUnit;
        this.minUnit = minUnit;
        this.minDate = minReference;
        this.maxDate = maxReference;
        this.readOnly = readOnly;
        // The entity view's session serves as the report model handed to the month grid.
        this.formatter = form.getSession();
    }

    @Override
    protected void apply(Context2 appContext) {
        PrecisionDate value = getValue();
        if (value == null) {
            // With no stored value, editing starts from the epoch at the minimum unit's precision.
            value = new PrecisionDate(0L, getMinUnit());
        }
        // Edits go through this copy: when it reports a change, an unset copy clears the holder,
        // and any other state is stored as the new value.
        PrecisionDate selection = new PrecisionDate(value) {
            @Override
            protected void notifyChange() {
                if (isUnset()) {
                    DateValueEditor.this.setValue(null);
                } else {
                    DateValueEditor.this.setValue(this);
                }
            }
        };
        // When the minimum unit is a month or coarser, no grid is shown and selectedDate stays
        // null, so the month arrows below are omitted as well.
        if (minUnit.isFinerThan(DateField2.MONTH)) {
            // Despite its name, this is the stored value, not a month start; it seeds selectedDate
            // and is passed to the grid.
            final Date startOfMonth = getValue();
            if (selectedDate == null) {
                if (startOfMonth != null) {
                    selectedDate = new Date(startOfMonth.getTime());
                } else {
                    selectedDate = appContext.getDateFormatter().getNow();
                }
            }
            String monthName = appContext.getDateFormatter().format(appContext.getLocale(), DateField2.MONTH, selectedDate, false, false, null, DigitCount.DEFAULT, TextWidth.FULL);
            appContext.getBuilder().addPlain(new PlainText(StringUtils.capitalizeFirst(monthName)));
            // The grid is built around selectedDate, with today and the stored value passed as
            // further reference dates.
            new AbstractEventProcessor(appContext.getDateFormatter(), getReportModel(), selectedDate, appContext.getDateFormatter().getNow(), startOfMonth) {
                @Override
                protected void onDate(Date date) {
                    PrecisionDate base = DateValueEditor.this.getValue();
                    PrecisionDate selection;
                    // Fields coarser than an hour come from the tapped date; hour and finer
                    // fields, down to the base value's precision, are copied from the base, so
                    // picking another day keeps the time of day. With no stored value, the tapped
                    // date is taken at day precision.
                    if (base != null) {
                        selection = new PrecisionDate(date, base.getPrecision());
                        // Retain the selection below the given date resolution
                        for (DateField2 field : DateField2.values()) {
                            if (DateField2.HOUR.isFinerThan(field)) {
                                continue;
                            }
                            if (field.isFinerThan(base.getPrecisionOrDefault())) {
                                break;
                            }
                            DateField dateField = DateField.fromUnit(field);
                            appContext.getDateFormatter().setField(selection, dateField, appContext.getDateFormatter().fieldValue(base, dateField));
                        }
                    } else {
                        selection = new PrecisionDate(date, DateField2.DAY);
                    }
                    DateValueEditor.this.setValue(selection);
                }
            }.collectEvents(appContext, this);
        }

        boolean done = false;
        // Fields come in the formatter's order for the current language, and each pass may open a
        // section with a chooser.
        for (DateField2 field : appContext.getDateFormatter().getFields(appContext.getLanguage())) {
            // Read-only mode skips every field that is not finer than a day.
            if (readOnly && !field.isFinerThan(DateField2.DAY)) {
                continue;
            }
            // Stops at the first field finer than the minimum unit, or once the field before it is
            // already finer than the selection's precision.
            if (field.isFinerThan(getMinUnit())) {
                break;
            }
            DateField2 below = DateField2.previous(field);
            if (below != null && below.isFinerThan(selection.getPrecisionOrDefault())) {
                break;
            }

            appContext.getBuilder().newSection();
            DateTimeFormatter dateFormatter = appContext.getDateFormatter();
            boolean earlyDay = false;
            if (dateFormatter != null) {
                switch (field) {
                    case YEAR:
                        // On a date-only formatter, before any change, YEAR adds one date-picker
                        // line, and YEAR, MONTH and DAY all suppress their own choosers.
                        if (!isChanged() && dateFormatter.isDateOnly()) {
                            appContext.getBuilder()
                                    .addLabel(DateLabel.INSTANCE)
                                    .withStep(new ChainStep(this) {
                                        @Override
                                        protected void perform(Context2 appContext) {
                                            dateFormatter.pickDate(DateValueEditor.this, DateValueEditor.this.getMinUnit(), minDate, maxDate);
                                        }
                                    })
                                    .withText(AbstractDateTimeFormatter.formatDate(dateFormatter,
                                            appContext.getLocale(), DateField2.earliest(selection.getPrecision(), DateField2.DAY), getValue()));
                            earlyDay = true;
                        }
                        break;
                    case MONTH:
                        if (!isChanged() && dateFormatter.isDateOnly()) {
                            earlyDay = true;
                        }
                        break;
                    case DAY:
                        if (!isChanged() && dateFormatter.isDateOnly()) {
                            earlyDay = true;
                        }
                        break;
                    // Likewise, when the formatter supports time zones and nothing has changed
                    // yet, HOUR adds one time-picker line, and HOUR and MINUTE skip their
                    // choosers.
                    case HOUR:
                        if (!isChanged() && dateFormatter.supportsTimeZone()) {
                            appContext.getBuilder()
                                    .addLabel(FieldDefinitions.time)
                                    .withStep(new ChainStep(this) {
                                        @Override
                                        protected void perform(Context2 appContext) {
                                            dateFormatter.pickTime(appContext.getLocale(), DateValueEditor.this, DateValueEditor.this.getMinUnit());
                                        }
                                    })
                                    .withText(dateFormatter.format(appContext.getLocale(), DateField2.earliest(selection.getPrecision(), DateField2.MINUTE), getValue(), true, false, null, null, null));
                            earlyDay = true;
                        }
                        break;
                    case MINUTE:
                        if (!isChanged() && dateFormatter.supportsTimeZone()) {
                            earlyDay = true;
                        }
                        break;
                }
            }
            if (!earlyDay) {
                // The chooser receives the selection copy, not the holder, along with the maximum
                // unit.
                dateFormatter.getChooser(field).apply(appContext, this, selection, getMaxUnit());
            }
            // done lets one further field through after the first field finer than the selection's
            // precision, unless an earlier check stops the loop first.
            if (done) {
                break;
            }
            // Stop when we don't have more field resolutions to go.
            if (field.isFinerThan(selection.getPrecisionOrDefault())) {
                done = true;
            }
        }
        ChainStep clockStep = new ChainStep(this) {
            @Override
            protected void perform(Context2 appContext) {
                // Precision is set to the minimum unit before the time is set to now, so a
                // selection left unset by erase becomes set again.
                selection.setPrecision(DateValueEditor.this.getMinUnit());
                selection.setTime(appContext.getDateFormatter().getNow().getTime());
            }

            @Override
            public IconCode computeState() {
                return Icon2.CLOCK;
            }

            @Override
            protected Text computeCommand() {
                return NowLabel.INSTANCE;
            }
        };
        appContext.getBuilder().newSection()
                .add(clockStep)
                .setLabel(NowLabel.INSTANCE);

        // Month arrows appear only once a month is being shown; each moves selectedDate by one
        // month and pins it to the first day.
        if (selectedDate != null) {
            appContext.getBuilder().addNavigation(new ChainStep(this) {
                @Override
                protected void perform(Context2 appContext) {
                    appContext.getDateFormatter().addToField(selectedDate, DateField.MONTH, -1);
                    appContext.getDateFormatter().setField(selectedDate, DateField.DAY_OF_MONTH, 1);
                }

                @Override
                public IconCode computeState() {
                    return Icon2.ARROW_LEFT;
                }
            });
            appContext.getBuilder().addNavigation(new ChainStep(this) {
                @Override
                protected void perform(Context2 appContext) {
                    appContext.getDateFormatter().addToField(selectedDate, DateField.MONTH, 1);
                    appContext.getDateFormatter().setField(selectedDate, DateField.DAY_OF_MONTH, 1);
                }

                @Override
                public IconCode computeState() {
                    return Icon2.ARROW_RIGHT;
                }
            });
        }
        // Erasing clears the selection's precision and leaves it unset, the state that
        // notifyChange maps to a null stored value; the step is disabled when nothing is stored.
        ConfirmStep eraseStep = new ConfirmStep(this) {
            @Override
            protected void collectItems(Context2 appContext, CommandList items) {
                items.addComposite(DeleteLabel.INSTANCE, ValueLabel.instance);
            }

            @Override
            protected void handleSelect(Context2 appContext) {
                selection.setPrecision(null);
            }

            @Override
            public boolean isEnabled(Context2 appContext) {
                return DateValueEditor.this.getValue() != null;
            }

            @Override
            protected IconCode computeState() {
                return Icon2.ERASER;
            }

            @Override
            protected Text computeCommand() {
                return DeleteLabel.INSTANCE;
            }
        };
        appContext.getBuilder().addCommand(eraseStep);
    }

    protected ReportModel getReportModel() {
        return formatter;
    }

    public DateField2 getMinUnit() {
        return minUnit;
    }

    public DateField2 getMaxUnit() {
        return maxUnit;
    }

    @Override
    public PrecisionDate getValue() {
        return valueHolder.getValue();
    }

    public boolean isChanged() {
        return changed;
    }

    public void markChanged() {
        changed = true;
    }

    @Override
    public void setValue(PrecisionDate value) {
        // Clearing selectedDate makes the next render recompute the shown month from the new
        // value.
        selectedDate = null;
        valueHolder.setValue(value);
    }
}
