/*
 * Browses the current account's revisions as a drill-down timeline: months, then days within a
 * chosen month, then groups of minutes within a chosen day, each row showing how many changes fall
 * in that period. forEachMatch is the shared scan that EntryPage also uses. countByStep buckets
 * its results by the current step, limited to the period picked one level up. renderBody skips
 * levels that hold a single period; at minute level it merges adjacent minutes into EntryPage
 * steps that list the revisions. The fields step, previousStep and timestamp carry the drill-down
 * state between renders.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.PageVisitor;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.Operation;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.CancelChangesLabel;
import app.ui.labels.ChangeNames;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

public class TimelineLoader extends WrappedStep {

    private final AbstractExporter source;

    /**
     * Current bucket size. It starts at MONTH and is only ever set to DAY or MINUTE.
     */
    private DateField2 step;

    /**
     * The level above step, null at the top. Together with timestamp it names the period being
     * drilled into.
     */
    private DateField2 previousStep;

    /**
     * Start of the chosen period, truncated at previousStep.
     */
    private long timestamp;

    @Override
    protected IconCode getState() {
        return Icon2.HISTORY;
    }

    @Override
    public Text computeCommand() {
        return CancelChangesLabel.INSTANCE;
    }

    public TimelineLoader(final Step parent, final AbstractExporter source) {
        super(parent);
        this.source = source;
        this.step = DateField2.MONTH;
    }

    public static void forEachMatch(final Context2 context, final AbstractExporter inherit,
            final PageVisitor visitor) {
        // Only form elements bound in the registry are reported.
        final Set<FormElement> inherited = new HashSet<>();
        inherit.getRegistry().collectBindings(inherited);
        for (final Project project : EntityManager.filterVisible(inherit.getRegistry(), context)) {
            for (final Element link : inherit.copyElementPages(project)) {
                for (final FormElement entry : AbstractItemNode.getLinkedItems(link, context)) {
                    if (!inherited.contains(entry)) {
                        continue;
                    }
                    // Linked entries without a view state for this link are skipped.
                    final app.entities.Element state = link.findView(entry);
                    if (state == null) {
                        continue;
                    }
                    // Report only the first revision made by the current account
                    for (final Operation rev : state.getChildren()) {
                        if (rev.getParent() == null) {
                            continue;
                        }
                        if (rev.getUser().getId() != context.getAccount().getId()) {
                            continue;
                        }
                        visitor.visit(link, entry, rev);
                        break;
                    }
                    // reset is called on each visited state after its revisions are scanned,
                    // whether or not one was reported.
                    state.reset();
                }
            }
        }
    }

    protected AbstractExporter getSource() {
        return this.source;
    }

    protected TreeMap<Long, Integer> countByStep(final Context2 context) {
        final TreeMap<Long, Integer> logged = new TreeMap<>();
        TimelineLoader.forEachMatch(context, getSource(), new PageVisitor() {

            @Override
            public void visit(final Element link, final FormElement entry, final Operation rev) {
                // Below the top level, revisions outside the chosen period are ignored. For
                // example, at DAY with previousStep MONTH, only revisions whose month start equals
                // timestamp are counted, one bucket per day.
                if (TimelineLoader.this.previousStep != null
                        && context.getCalendar().truncate(rev.getDate(), TimelineLoader.this.previousStep)
                        != TimelineLoader.this.timestamp) {
                    return;
                }
                final long key = context.getCalendar().truncate(rev.getDate(), TimelineLoader.this.step);
                Integer count = logged.get(key);
                if (count == null) {
                    count = 0;
                }
                // Counts revisions per bucket start; the TreeMap keeps the keys in ascending
                // order.
                count = count + 1;
                logged.put(key, count);
            }
        });
        return logged;
    }

    @Override
    protected void renderBody(final Context2 context) {
        TreeMap<Long, Integer> logged;
        // Drill down automatically while only a single period has entries
        for (;;) {
            logged = countByStep(context);
            // Stops at MINUTE or when zero or several buckets exist, so the switch needs no MINUTE
            // case.
            if ((this.step == DateField2.MINUTE) || (logged.size() != 1)) {
                break;
            }
            final long firstKey = logged.firstKey();
            switch (this.step) {
                case MONTH: {
                    this.timestamp = firstKey;
                    this.previousStep = this.step;
                    this.step = DateField2.DAY;
                    break;
                }
                case DAY: {
                    this.timestamp = firstKey;
                    this.previousStep = this.step;
                    this.step = DateField2.MINUTE;
                    break;
                }
            }
        }
        if ((logged == null) || logged.isEmpty()) {
            // Shows a zero-changes message when nothing matched.
            context.getView().addMessage(
                new TextSequence(new PlainText(0), ChangeNames.INSTANCE));
            return;
        }
        if (this.step == DateField2.MINUTE) {
            // At minute level the chosen day is shown as a heading, formatted at previousStep.
            final String current = AbstractDateTimeFormatter.formatDate(context.getCalendar(), context.getLocale(),
                this.previousStep, new Date(this.timestamp));
            context.getView().beginValue().addText(new PlainText(current));
        }
        final long delta = DateMath.minutesToMillis(1);
        long previousTimestamp = 0;
        EntryPage page = null;
        // Buckets are drawn newest first.
        for (final long timestamp : logged.descendingKeySet()) {
            boolean chained;
            switch (this.step) {
                case MONTH: {
                    // Month and day rows are chain steps that narrow the timeline to their bucket
                    // on the next render.
                    context.getView().addStep(new ChainStep(this) {

                        @Override
                        protected void perform(final Context2 context) {
                            TimelineLoader.this.timestamp = timestamp;
                            TimelineLoader.this.previousStep = TimelineLoader.this.step;
                            TimelineLoader.this.step = DateField2.DAY;
                        }
                    });
                    chained = false;
                    break;
                }
                case DAY: {
                    context.getView().addStep(new ChainStep(this) {

                        @Override
                        protected void perform(final Context2 context) {
                            TimelineLoader.this.timestamp = timestamp;
                            TimelineLoader.this.previousStep = TimelineLoader.this.step;
                            TimelineLoader.this.step = DateField2.MINUTE;
                        }
                    });
                    chained = false;
                    break;
                }
                case MINUTE: {
                    // Entries within a minute of each other share one page
                    if ((Math.abs(timestamp - previousTimestamp) <= delta) && (page != null)) {
                        page.setStartTime(timestamp);
                        chained = true;
                    } else {
                        // previousTimestamp starts at 0 and page at null, so the first minute
                        // bucket always opens a page.
                        page = new EntryPage(getParent(), getSource());
                        page.setEndTime(timestamp + delta);
                        page.setStartTime(timestamp);
                        context.getView().addStep(page);
                        chained = false;
                    }
                    previousTimestamp = timestamp;
                    break;
                }
                default: {
                    chained = false;
                    break;
                }
            }
            // Merged minutes get no row of their own, so a page's row shows only the count of its
            // newest minute.
            if (chained) {
                continue;
            }
            final String current = context.getCalendar().format(context.getLocale(), this.step,
                new Date(timestamp), this.step == DateField2.MINUTE, false, null,
                null,
                null);
            context.getView().addText(new PlainText(current));
            context.getView().addDetail(
                new TextSequence(
                    new PlainText(logged.get(timestamp)),
                    ChangeNames.INSTANCE));
        }
    }

    @Override
    public boolean isEnabled(final Context2 context) {
        // Offered only for an active account whose exporter exists, is not skipped, has a template
        // name and has pages.
        if (!context.getAccount().isActive()) {
            return false;
        }
        if (getSource() == null) {
            return false;
        }
        if (getSource().shouldSkipProcessing(context)) {
            return false;
        }
        if (getSource().getTemplateName() == null) {
            return false;
        }
        if (getSource().hasNoPages(context, true)) {
            return false;
        }
        return true;
    }
}
