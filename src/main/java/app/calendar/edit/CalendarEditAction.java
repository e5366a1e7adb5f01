/*
 * Offers a confirmation step that writes the current entry's reminders to the device calendar,
 * removes that entry from it, or clears all entries. onBeforeResolve renders one line per action
 * type, marking the current one active; for WRITE it also lists the calendar features and the
 * alerts gathered by the DateAlertCollector. shouldFallback probes the calendar service and caches
 * the result, which handleSelect checks before carrying out the chosen action. The step is enabled
 * only when a calendar service exists and the collector reports alerts.
 */
package app.calendar.edit;

import app.backup.transfer.AbstractExporter;
import app.calendar.recurrence.DateAlertCollector;
import app.core.Context2;
import app.core.Feature;
import app.core.Language;
import app.editor.tools.SpanAction;
import app.fields.FieldDefinitions;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.CalendarLabel;
import app.ui.labels.DeleteAllText;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.DeviceLabels;
import app.ui.labels.UpdateLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

public class CalendarEditAction extends ConfirmStep {
    /**
     * A help menu shared by every instance: two help tips plus the span tool entry.
     */
    public static final MenuNode SETTINGS = new MenuNode(Phrases.combined(FieldDefinitions.calendar, FieldDefinitions.export).resolve()) {
        @Override
        protected void build() {
            addText(HelpTips.tipCalendarExport);
            addText(HelpTips.tipCalendarApp);
            addChild(SpanAction.tool);
        }
    };
    final DateAlertCollector writer;
    private final AbstractExporter entry;
    /**
     * Starts as WRITE and changes only through setAction, which the lines for the other action
     * types call.
     */
    private CalendarActionType action;
    /**
     * False until shouldFallback runs; handleSelect does nothing while it is false, so the
     * availability probe must come first.
     */
    private boolean calendarAvailable;

    public CalendarEditAction(Step step, AbstractExporter entry) {
        super(step);
        this.entry = entry;
        this.action = CalendarActionType.WRITE;
        this.writer = new DateAlertCollector(entry);
    }

    @Override
    public MenuNode getPipeline() {
        return SETTINGS;
    }

    @Override
    protected void onBeforeResolve(Context2 appContext) {
        for (CalendarActionType type : CalendarActionType.values()) {
            // The current action is only marked active; every other type gets a step that switches
            // to it, and each line is labelled with the type itself.
            if (type == getAction()) {
                appContext.getBuilder().markActive();
            } else {
                appContext.getBuilder().add(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 appContext) {
                        CalendarEditAction.this.setAction(type);
                    }
                });
            }
            appContext.getBuilder().setLabel(type);
        }

        switch (getAction()) {
            case WRITE:
                appContext.getBuilder().newSection();
                for (Feature feature : appContext.findFeatures(Feature.FeatureType.CALENDAR)) {
                    feature.attach(appContext, this);
                }
                writer.attachAlerts(appContext, this);
                break;
        }
    }

    @Override
    protected boolean shouldFallback(Context2 appContext) {
        // Assigns and tests in one expression: an unavailable service triggers the fallback and
        // leaves calendarAvailable false.
        return !(calendarAvailable = appContext.getCalendarService().isAvailable());
    }

    @Override
    protected void handleSelect(Context2 appContext) {
        if (!calendarAvailable) {
            return;
        }
        switch (getAction()) {
            case WRITE:
                // The result of hasChanges is not used here; the call is made before the alerts
                // are read for saving.
                writer.hasChanges(appContext);
                // Saves under the entry's id, with its name rendered in the current language and
                // its first letter capitalized.
                appContext.getCalendarService().save(getEntry().getId(),
                        StringUtils.capitalizeFirst(getEntry().getName().render(appContext.getLanguage())), writer.getAlerts(), false);
                break;
            case DELETE:
                appContext.getCalendarService().delete(getEntry().getId());
                break;
            case DELETE_ALL:
                appContext.getCalendarService().deleteAll();
                break;
        }
    }

    protected AbstractExporter getEntry() {
        return entry;
    }

    public CalendarActionType getAction() {
        return action;
    }

    public void setAction(CalendarActionType action) {
        this.action = action;
    }

    @Override
    public boolean isEnabled(Context2 appContext) {
        if (appContext.getCalendarService() == null) {
            return false;
        }
        if (!writer.hasAlerts(appContext)) {
            return false;
        }
        return true;
    }

    @Override
    protected IconCode computeState() {
        return Icon2.CALENDAR;
    }

    @Override
    protected Text computeCommand() {
        return Phrases.concat(DeviceLabels.INSTANCE, CalendarLabel.INSTANCE);
    }

    /**
     * Each type renders through the label it wraps, so it can serve directly as a menu line label.
     */
    public enum CalendarActionType implements Text {
        WRITE(UpdateLabel.INSTANCE),
        DELETE(DeleteLabel2.instance),
        DELETE_ALL(DeleteAllText.INSTANCE);

        private final Text delegate;

        CalendarActionType(Text delegate) {
            this.delegate = delegate;
        }

        @Override
        public String render(Language language) {
            return delegate.render(language);
        }
    }
}
