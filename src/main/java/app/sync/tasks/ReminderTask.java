/*
 * Wraps an exporter's settings menu and, around each step, sends reminders and change reports when
 * the exporter's revision moves. lastRun holds the last revision handled: renderBody sets it on
 * the first render, afterStep advances it, and beforeStep and afterStep both compare against it,
 * so neither does anything before the first render. sendReminders hands upcoming occurrences to
 * the context's result listener, and reportChanges publishes date alerts to the context's sink. A
 * preference-backed holder carries the show-all flag into the menu.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.calendar.DateMath;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.DateAlertCollector;
import app.core.Context2;
import app.core.Holder;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.filter.core.ScopeFrame;
import app.history.ResultListener;
import app.history.Sample;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.settings.BooleanSetting;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.DataSettingsHint;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ReminderTask extends WrappedStep {
    private final AbstractExporter selection;
    /**
     * Preference for the show-all flag, restored lazily and stored on each change.
     */
    private final BooleanSetting showAllOption;
    /**
     * Holder passed to buildMenu, created once on the first render.
     */
    private Holder reminderState;
    /**
     * In-memory copy of the show-all flag; it is null until first read from preferences.
     */
    private Boolean showAll;
    /**
     * Last revision handled; it is null until the first render.
     */
    private Long lastRun;

    public ReminderTask(final Step parent, final AbstractExporter options) {
        super(parent);

        this.selection = options;
        this.showAllOption = new BooleanSetting("showAllForms");
    }

    /**
     * Adds, in a new section, a back redirect whose target is the given step's parent; called with
     * this task, it leads to the task's own parent.
     */
    public static void addBackButton(final Context2 context, final Step parent) {
        context.getScreen().startSection();
        context.getScreen().addRedirect(new RedirectStep(parent) {
            @Override
            protected Step resolveRedirect(final Context2 context) {
                return parent.getParent();
            }

            @Override
            public IconCode computeState() {
                return Icon2.BACK;
            }

            @Override
            public Text computeCommand() {
                return AbstractExporter.defaultType.asText();
            }
        });
    }

    @Override
    protected void beforeStep(final Context2 context) {
        // Reminders are sent only when a baseline exists, the settings are not failed and the
        // revision has risen. markFailed then runs on every call, before the step.
        if (lastRun != null) {
            if (!getSettings().isFailed()) {
                if (getSettings().getRevision() > lastRun) {
                    sendReminders(context);
                }
            }
        }

        getSettings().markFailed();
        context.setUser(null);
    }

    @Override
    protected void afterStep(final Context2 context) {
        if (lastRun != null) {
            // On a raised revision, changes are reported before reminders and lastRun moves up, so
            // this method does not handle the same revision twice.
            if (getSettings().getRevision() > lastRun) {
                reportChanges(context);
                sendReminders(context);

                lastRun = getSettings().getRevision();
            }
        }
    }

    @Override
    protected void renderBody(final Context2 context) {
        // The first render records the current revision as the baseline, so changes that already
        // exist are not reported.
        if (lastRun == null) {
            lastRun = getSettings().getRevision();

        }
        ScopeFrame.resetAcquireCount();

        if (reminderState == null) {
            // The holder captures this render's context and uses it for all later preference reads
            // and writes.
            reminderState = new Holder<Boolean>() {
                @Override
                public Boolean getValue() {
                    // Preferences are read only on the first access; later reads return the cached
                    // value.
                    if (showAll == null) {
                        context.getPreferences().restoreSetting(showAllOption);

                        showAll = showAllOption.getEnabled();
                    }
                    return showAll;
                }

                @Override
                public void setValue(final Boolean b) {
                    showAll = b;
                    showAllOption.setEnabled(b);

                    context.getPreferences().storeSetting(showAllOption);
                }
            };
        }

        getSettings().buildMenu(context, this, reminderState);

        // With no active entries, the buttons are hidden and the footer points to the data
        // settings.
        if (CollectionUtils.isEmpty(EntityManager.filterActive(getSettings().getRegistry()))) {
            context.getScreen().hideButtons();
            context.getScreen().getFooter().setHint(DataSettingsHint.instance);
        }

        addBackButton(context, this);
    }

    protected void reportChanges(final Context2 context) {
        // Nothing is published unless a sink exists and is active.
        if (context.getSink() == null) {
            return;
        }
        if (!context.getSink().isActive()) {
            return;
        }

        final DateAlertCollector alerts = new DateAlertCollector(getSettings());

        if (alerts.hasChanges(context)) {
            context.getSink().publish(getSettings().getId(), StringUtils.capitalizeFirst(getSettings().getName().render(context.getLanguage())), alerts.getAlerts(), true);
        }
    }

    protected AbstractExporter getSettings() {
        return selection;
    }

    /**
     * Collects the occurrences of the next 50 days and hands them to the result listener.
     */
    protected void sendReminders(final Context2 context) {
        final ResultListener tray = context.getResultListener();

        if (tray == null) {
            return;
        }

        final List<Sample> alerts = new ArrayList<>();
        final Date today = context.getClock().getNow();
        // The window runs from now to 50 days ahead, where today is the current instant rather
        // than the start of the day.
        final Date upcoming = new Date(context.getClock().getNow().getTime() + DateMath.daysToMillis(50));
        final EntityManager list = getSettings().getRegistry();
        boolean hasRecurrences = false;

        // Only visible items with at least one notify-enabled recurrence field go on to the
        // occurrence loop.
        for (final Project item : EntityManager.filterVisible(list, context)) {
            final List<CalendarRecurrenceField> recurrences = new ArrayList<>();

            for (final CalendarRecurrenceField field : list.getView().getSelectionFilter().getEntities(context, item)) {
                if (!field.isNotifyEnabled(context)) {
                    continue;
                }
                recurrences.add(field);
            }

            if (recurrences.isEmpty()) {
                continue;
            }

            for (final Element instance : getSettings().copyElementPages(item)) {
                for (final CalendarRecurrenceField recurrence : recurrences) {
                    for (final CalendarRecurrenceField.Occurrence occurrence : recurrence.occurrencesFor(context, instance, today, upcoming)) {
                        // Occurrences that start before now are dropped.
                        if (occurrence.startTime < today.getTime()) {
                            continue;
                        }

                        // A missing lock value counts as 0, and intValue truncates the value, so
                        // 2.7 becomes 2.
                        Double count = list.getLockField().getValue2(context, instance);

                        if (count == null) {
                            count = 0D;
                        }

                        final Sample alert = new Sample();

                        alert.text = getSettings().getId();
                        alert.count = count.intValue();
                        alert.title = AbstractItemNode.renderToString(instance, context, true, list.getView().getSelectionFilter());
                        alert.timestamp = occurrence.startTime;

                        alerts.add(alert);
                    }
                }
            }

            // The flag is set for any item with notify-enabled fields, even when no occurrence
            // falls in the window, so the listener can receive an empty list. The listener is not
            // called only when no item qualifies.
            hasRecurrences = true;
        }

        if (!hasRecurrences) {
            return;
        }

        tray.onResult(getSettings().getId(), alerts);
    }

    /**
     * The exporter itself serves as both this step's key and its header.
     */
    @Override
    public Object getKey() {
        return getSettings();
    }

    @Override
    protected Text getHeader(final Context2 context) {
        return getSettings();
    }

    @Override
    public Text getDefaultCommand() {
        return ScopeFrame.checkOverflow();
    }

    @Override
    protected Text computeCommand() {
        return AbstractExporter.defaultType;
    }

    @Override
    protected boolean isHead() {
        return true;
    }
}
