/*
 * Shows entries of the exporter's visible projects that have recurrence fields, ordered by how far
 * their nearest occurrence lies from one selected day. That day lives in selectedDate, which
 * getDate creates lazily as today truncated to the day. The month strip, the date picker, the
 * header buttons and the event processor all change it, through updateDate or the picker holder,
 * and each change calls markStale. addEntries rebuilds the list around that day, looking forward,
 * or backward when the layout is reverse chronological. The filter header adds month navigation, a
 * now button, a direction toggle, and PDF and WordML month export with weekday exclusions saved in
 * settings.
 */
package app.editor.selection;

import app.backup.transfer.AbstractEventProcessor;
import app.backup.transfer.AbstractExporter;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateTextWidth;
import app.calendar.DigitCount;
import app.calendar.PrecisionDate;
import app.calendar.TextWidth;
import app.calendar.edit.DateValueEditor;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.core.Holder;
import h.b.d.io.FileFormat;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.labels.MonthView;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.settings.TextSetting;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.BeforeText;
import app.ui.labels.DaysText;
import app.ui.labels.ExportLabel;
import app.ui.labels.Month;
import app.ui.labels.NextLabel;
import app.ui.labels.NowLabel;
import app.ui.labels.PreviousLabel;
import app.ui.labels.SearchLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarAction extends FilterableListAction {

    /**
     * Kept here as well as in the superclass so that getSource and getFolderRules can return it.
     */
    private final AbstractExporter exporter;
    /**
     * Mutable day shared by every control on the screen. It is null until getDate first runs, and
     * updateDate ignores calls made before then.
     */
    private PrecisionDate selectedDate;

    public CalendarAction(Step parent, AbstractExporter exporter) {
        super(parent, exporter, false, true);
        this.exporter = exporter;
    }

    @Override
    protected void onRenderEnd(Context2 context) {
        // Each call builds a new step, so these screen actions are separate from the copies added
        // to the filter header.
        context.getScreen().addAction(getPreviousMonthAction());
        context.getScreen().addAction(getNextMonthAction());

    }

    @Override
    protected void onPrepare(Context2 context) {
        context.getScreen().addWrapper(new WrappedStep(this) {
            @Override
            protected void renderBody(Context2 context) {
                // Thirteen month entries: six before the selected month, the month itself and six
                // after it. Each entry copies the selected date, shifts it by the offset and moves
                // it to day 1, so with 15 March selected, offset -1 gives 1 February. The current
                // month (offset 0) gets an empty slot instead of a step, but it still gets its
                // label.
                for (int offset : new int[]{-6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6}) {
                    // The date is cloned because addToField and setField change a date in place;
                    // without the copy, each pass would shift the selected date itself.
                    Date date = (Date) getDate(context).clone();
                    context.getDateFormatter().addToField(date, DateField.MONTH, offset);
                    context.getDateFormatter().setField(date, DateField.DAY_OF_MONTH, 1);
                    if (offset == 0) {
                        context.getScreen().addEmpty();
                    } else {
                        context.getScreen().addStep(new ChainStep(getParent()) {
                            @Override
                            protected void perform(Context2 context) {
                                // Each step captures its own cloned date, so choosing it jumps to
                                // the first day of that month.
                                updateDate(date);
                            }
                        });
                    }
                    String month = context.getDateFormatter().format(context.getLocale(), DateField2.MONTH, date, false, false, null, DigitCount.DEFAULT, TextWidth.FULL);
                    context.getScreen().addLabel(StringUtils.capitalizeFirst(month));
                }
            }
        });
        String label = context.getDateFormatter().format(context.getLocale(), DateField2.MONTH, getDate(context), false, false, null, DigitCount.DEFAULT, TextWidth.FULL);
        context.getScreen().setTitle(new PlainText(StringUtils.capitalizeFirst(label)));

        final Date date = getDate(context);
        // Built around the selected date and run at once. Its events are the same visible entries
        // that addEntries walks, and any date it reports goes through updateDate.
        new AbstractEventProcessor(context.getDateFormatter(), getSource(), date, null, getDate(context)) {
            @Override
            protected Iterable<Project> getEvents(Context2 context) {
                return CalendarAction.this.getVisibleEntries(context);
            }

            @Override
            protected void onDate(Date result) {
                CalendarAction.this.updateDate(result);
            }
        }.collectEvents(context, CalendarAction.this);


        // Date-only formatters get a day picker step; other formatters get a DateValueEditor with
        // day precision. Both holders replace selectedDate with the new object, rather than
        // copying its time the way updateDate does, and then mark the action stale.
        if (context.getDateFormatter().isDateOnly()) {
            context.getScreen().addWidget(new ChainStep(CalendarAction.this) {
                @Override
                protected void perform(Context2 context) {
                    context.getDateFormatter().pickDate(new Holder<PrecisionDate>() {
                        @Override
                        public PrecisionDate getValue() {
                            return selectedDate;
                        }

                        @Override
                        public void setValue(PrecisionDate date) {
                            selectedDate = date;
                            markStale();
                        }
                    }, DateField2.DAY, null, null);
                }
            });
        } else {
            context.getScreen().addWidget(new DateValueEditor(CalendarAction.this, getFolderRules(), new Holder<PrecisionDate>() {
                @Override
                public PrecisionDate getValue() {
                    return selectedDate;
                }

                @Override
                public void setValue(PrecisionDate date) {
                    selectedDate = date;
                    markStale();
                }
            }, DateField2.DAY, DateField2.DAY, false, null, null, FieldDefinitions.date, FieldDefinitions.filter));
        }
        // Replaces the month title set above with the full text of the selected day.
        context.getScreen().setTitle(new PlainText(context.getDateFormatter().format(context.getLocale(), DateField2.DAY, getDate(context), false, false, DateTextWidth.FULL, null, null)));
    }

    @Override
    protected void onEntryRendered(Context2 context, final Element element) {
        // A type drawn without a picture has no logo (PixelLogo.ensureGrid), and no logo column.
        app.barcode.PixelGrid logo = element.getSettings().getLogo(context);
        // The column width is set only for entries whose settings return a logo, and it is taken
        // from the logo's pixel width.
        if (logo != null) {
            context.getScreen().setColumnWidth(logo.getWidth(), 1.0d);
        }
    }

    @Override
    protected void onFilterBuilt(ListStep header) {
        // The "now" step jumps to the current time. It is enabled only when today and the selected
        // date fall on different days after both are truncated to the day.
        header.addChild(new ChainStep(this) {
            @Override
            protected void perform(Context2 context) {
                updateDate(context.getDateFormatter().getNow());
            }

            @Override
            public boolean isEnabled(Context2 context) {
                return context.getDateFormatter().truncate(context.getDateFormatter().getNow(), DateField2.DAY) != context.getDateFormatter().truncate(getDate(context), DateField2.DAY);
            }

            @Override
            public IconCode computeState() {
                return Icon2.CLOCK;
            }

            @Override
            protected Text computeCommand() {
                return NowLabel.INSTANCE;
            }
        });

        header.addChild(getPreviousMonthAction());
        header.addChild(getNextMonthAction());

        // Read once, when the header is built. The toggle writes the negation of this captured
        // value, not of the current one, and the step is added as enabled or disabled to show the
        // current direction.
        final boolean enabled = getSource().getLayout().isReverseChronological();
        ChainStep historyStep = new ChainStep(this) {
            @Override
            protected void perform(Context2 context) {
                getSource().getLayout().setReverseChronological(!(enabled));
                markStale();
            }

            @Override
            public IconCode computeState() {
                return Icon2.HISTORY;
            }

            @Override
            protected Text computeCommand() {
                return BeforeText.INSTANCE;
            }
        };
        if (enabled) {
            header.addEnabledChild(historyStep);
        } else {
            header.addDisabledChild(historyStep);
        }

        header.addSeparator();

        header.addChild(new WrappedStep(header.getParent()) {

            // Weekday indices the user has unchecked; a checkbox reads as checked when its day is
            // absent from this set. Both MonthView exports receive this same set.
            private final Set<Integer> selectedDays = new HashSet<>();
            // Stores the exclusions as a space-separated string of indices.
            private final TextSetting setting = new TextSetting("calendarExcludedDays");

            @Override
            protected void renderBody(Context2 context) {

                // One export step per format, PDF first and then WordML, each followed by
                // attaching that format to the context.
                context.getScreen().addStep(new MonthView(getParent(), context.getOutputSettings(), FileFormat.PDF, getSource(), getDate(context), selectedDays));
                FileFormat.PDF.attachTo(context);
                context.getScreen().addStep(new MonthView(getParent(), context.getOutputSettings(), FileFormat.WORDML, getSource(), getDate(context), selectedDays));
                FileFormat.WORDML.attachTo(context);
                context.getScreen().addHeading(DaysText.INSTANCE);

                // The value from getTimeZoneOffset is used as the first weekday index. The seven
                // checkboxes wrap around modulo 7, so a value of 1 gives days 1 to 6 and then 0.
                final int firstDay = context.getDateFormatter().getTimeZoneOffset();
                for (int i = 0; i < 7; i++) {
                    final int day = (firstDay + i) % 7;
                    Text text = context.getDateFormatter().getFormatFor(context.getLocale(), day);
                    BooleanHandler callback = new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return !selectedDays.contains(day);
                        }

                        @Override
                        public void setValue(boolean value) {
                            if (value) {
                                selectedDays.remove(day);
                            } else {
                                selectedDays.add(day);
                            }
                            // After each change the whole set is rewritten and saved at once; for
                            // example, {2, 6} becomes "2 6", in HashSet iteration order.
                            StringBuilder text = new StringBuilder();
                            for (int day : selectedDays) {
                                if (text.length() > 0) {
                                    text.append(' ');
                                }
                                text.append(day);
                            }
                            setting.setValue(text.toString());
                            context.getSettings().save(setting);
                        }
                    };
                    context.getScreen().addCheckbox(this, text, callback);
                }

            }

            @Override
            public boolean isEnabled(Context2 context) {
                // Loads the saved exclusions on every check and adds each index from 0 to 6 whose
                // digit appears anywhere in the string. Entries are never removed here, so the set
                // only loses a day when a checkbox clears it. The step always reports enabled.
                context.getSettings().load(setting);
                if (!StringUtils.isNullOrEmpty(setting.getValue())) {
                    for (int i = 0; i < 7; i++) {
                        if (setting.getValue().contains(String.valueOf(i))) {
                            selectedDays.add(i);
                        }
                    }
                }
                return true;
            }

            @Override
            public IconCode computeState() {
                return Icon2.UPLOAD;
            }

            @Override
            protected Text computeCommand() {
                return ExportLabel.instance;
            }
        });

        header.addSeparator();

    }

    @Override
    protected void addEntries(Context2 context) {
        Date now = getDate(context);
        // The window runs from 31 days before to 31 days after the selected date; now and
        // startOfDay both equal the selected date itself.
        long startOfDay = getDate(context).getTime();
        Date end = new Date(startOfDay);
        context.getDateFormatter().addToField(end, DateField.DAY_OF_YEAR, 31);
        Date start = new Date(startOfDay);
        context.getDateFormatter().addToField(start, DateField.DAY_OF_YEAR, -31);
        for (Project rules : getVisibleEntries(context)) {
            List<CalendarRecurrenceField> fields = new ArrayList<>();
            CollectionUtils2.addAll(fields, rules.getRecurrenceFields(context));
            // Projects without recurrence fields cannot be placed on the calendar, so they are
            // skipped.
            if (fields.isEmpty()) {
                continue;
            }
            for (Element element : getSource().copyElementPages(rules)) {
                if (!matchesFilter(context, element)) {
                    continue;
                }
                // Smallest distance in milliseconds between the selected day and any occurrence of
                // this element, across all recurrence fields. It stays null when no occurrence
                // falls in the window, and such elements are left out.
                Long delta = null;
                for (CalendarRecurrenceField field : fields) {
                    if (!getSource().getLayout().isReverseChronological()) {
                        // Forward mode looks at occurrences from the selected day up to 31 days
                        // later and skips any that have already ended. An occurrence starting two
                        // hours after startOfDay gives 7,200,000. An occurrence that spans
                        // startOfDay would give a negative value, so the overlap test forces the
                        // distance to 0 and stops.
                        for (CalendarRecurrenceField.Occurrence range : field.occurrencesFor(context, element, now, end)) {
                            if (range.endTime < startOfDay) {
                                continue;
                            }
                            long value = range.startTime - startOfDay;
                            if (delta == null) {
                                delta = value;
                            } else {
                                delta = Math.min(delta, value);
                            }
                            if (startOfDay >= range.startTime && startOfDay < range.endTime) {
                                delta = 0l;
                                break;
                            }
                        }
                    } else {
                        // Reverse mode mirrors this over the previous 31 days: occurrences
                        // starting later are skipped and the distance is measured backward, so an
                        // occurrence one day earlier gives 86,400,000.
                        for (CalendarRecurrenceField.Occurrence range : field.occurrencesFor(context, element, start, now)) {
                            if (range.startTime > startOfDay) {
                                continue;
                            }
                            long value = startOfDay - range.startTime;
                            if (delta == null) {
                                delta = value;
                            } else {
                                delta = Math.min(delta, value);
                            }
                            if (startOfDay >= range.startTime && startOfDay < range.endTime) {
                                delta = 0l;
                                break;
                            }
                        }
                    }
                    // Zero cannot be beaten, so the remaining fields are not checked.
                    if (delta != null && delta == 0l) {
                        break;
                    }
                }
                if (delta != null) {
                    // When insertSorted returns false, the whole method stops and no further
                    // projects or elements are added.
                    if (!insertSorted(element, delta)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean isEnabled(Context2 context) {
        if (!super.isEnabled(context)) {
            return false;
        }

        // Enabled only if the superclass check passes and the folder's view selection filter has
        // at least one match.
        if (!getFolderRules().getView().getSelectionFilter().hasMatch(context)) {
            return false;
        }

        return true;
    }

    @Override
    protected AbstractExporter getSource() {
        return exporter;
    }

    protected Step getPreviousMonthAction() {
        return new ChainStep(this) {
            @Override
            protected void perform(Context2 context) {
                // Moves the shared selected date itself back one month and then to day 1, so 15
                // March becomes 1 February. updateDate then copies the same time back, which only
                // marks the action stale.
                context.getDateFormatter().addToField(getDate(context), DateField.MONTH, -1);
                context.getDateFormatter().setField(getDate(context), DateField.DAY_OF_MONTH, 1);
                updateDate(getDate(context));
            }

            @Override
            public IconCode computeState() {
                return Icon2.ARROW_LEFT;
            }

            @Override
            protected Text computeCommand() {
                return Phrases.concat(PreviousLabel.instance, Month.instance);
            }
        };
    }

    protected Step getNextMonthAction() {
        return new ChainStep(this) {
            @Override
            protected void perform(Context2 context) {
                // Same steps as the previous-month action, but with +1 month.
                context.getDateFormatter().addToField(getDate(context), DateField.MONTH, 1);
                context.getDateFormatter().setField(getDate(context), DateField.DAY_OF_MONTH, 1);
                updateDate(getDate(context));
            }

            @Override
            public IconCode computeState() {
                return Icon2.ARROW_RIGHT;
            }

            @Override
            protected Text computeCommand() {
                return Phrases.concat(NextLabel.INSTANCE, Month.instance);
            }
        };
    }

    protected Date getDate(Context2 context) {
        // Callers receive the stored object itself, so any change made to it changes the
        // selection.
        if (selectedDate == null) {
            selectedDate = new PrecisionDate(new Date(context.getDateFormatter().truncate(context.getDateFormatter().getNow(), DateField2.DAY)), DateField2.DAY);
        }
        return selectedDate;
    }

    protected EntityManager getFolderRules() {
        return exporter.getRegistry();
    }

    protected void updateDate(Date date) {
        if (selectedDate == null) {
            return;
        }
        if (date == null) {
            return;
        }
        // Copies the time into the existing object instead of replacing it, so holders and steps
        // that reference selectedDate see the change.
        selectedDate.setTime(date.getTime());
        markStale();
    }

    @Override
    protected Text computeCommand() {
        return SearchLabel.INSTANCE;
    }

    @Override
    public IconCode computeState() {
        return Icon2.CALENDAR;
    }

}
