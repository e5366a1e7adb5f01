/*
 * Finds elements whose lock-field value, cut to a long, repeats a value already seen, and offers a
 * button that gives each repeat a fresh number. addEntries scans the visible projects, lists every
 * repeat after the first occurrence, and records hasDuplicates and the largest value in maxValue.
 * The button's selectTarget relies on both fields, so addEntries must have run first. The button
 * passes maxValue to onTimestamp, rescans the items, and stores nextSequenceNumber() on each
 * repeat before returning to this action's parent.
 */
package app.editor.selection;

import app.calc.number.GaugeElement;
import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.ModifyLabel;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.Set;

import static app.layout.filter.AbstractItemNode.defaultFlags;
import static app.layout.filter.AbstractItemNode.defaultStyle;
import static app.report.layout.Icon2.BRUSH;

public class DeduplicateAction extends FilterableListAction {
    /**
     * Set by addEntries and used to enable the renumber button; it stays false when every value is
     * unique.
     */
    protected boolean hasDuplicates;
    /**
     * Largest value seen across scans. addEntries never resets it, so it can only grow, and
     * because it starts at 0 a set of only negative values leaves it at 0.
     */
    protected long maxValue;

    public DeduplicateAction(Step parent, AbstractExporter configuration) {
        super(parent, configuration, true, false);
    }

    @Override
    protected void addCountMarker(Context2 context) {
        context.getPanel()
                .addButton(new SelectStep(this) {
                    @Override
                    protected void addCommands(Context2 context, CommandList result) {
                        result.addSimple(ModifyLabel.INSTANCE, defaultStyle);
                    }

                    @Override
                    protected Step selectTarget(Context2 context) {
                        // The largest known value is handed over before any new numbers are drawn.
                        getSource().onTimestamp(maxValue);
                        GaugeElement port = getSource().getRegistry().getLockField();
                        Set<Long> already = new HashSet<>();
                        for (Project group : getVisibleEntries(context)) {
                            for (Element item : getSource().copyElementPages(group)) {
                                // The renumber pass skips locked items and ignores matchesFilter,
                                // unlike addEntries, so it can renumber repeats that were never
                                // listed.
                                if (item.isLocked(context)) {
                                    continue;
                                }
                                Double timestamp = port.getValue2(context, item);
                                if (timestamp == null) {
                                    continue;
                                }
                                // The cut to a long drops the fraction, so 12.7 and 12.2 both
                                // become 12 and count as the same value.
                                long stamp = timestamp.longValue();
                                // The first entry with a stamp keeps it. Later ones get nextSequenceNumber()
                                // stored, and that new value is then recorded as taken.
                                if (already.contains(stamp)) {
                                    stamp = getSource().nextSequenceNumber();
                                    port.storeValue(context, item, (double) stamp);
                                }
                                already.add(stamp);
                                port.clearValue(item);
                            }
                        }
                        // When renumbering finishes, control goes to the parent of the deduplicate
                        // action, not back to its list.
                        return DeduplicateAction.this.getParent();
                    }

                    @Override
                    public boolean isEnabled(Context2 context) {
                        return hasDuplicates;
                    }

                    @Override
                    public IconCode getIcon() {
                        return BRUSH;
                    }

                    @Override
                    protected Text computeCommand() {
                        return ModifyLabel.INSTANCE;
                    }
                });
    }

    @Override
    protected void addEntries(Context2 context) {
        // This is reset on every rebuild, so the button turns off once a scan finds no repeats.
        hasDuplicates = false;
        GaugeElement port = getSource().getRegistry().getLockField();
        Set<Long> already = new HashSet<>();
        for (Project group : getVisibleEntries(context)) {
            for (Element item : getSource().copyElementPages(group)) {
                if (!matchesFilter(context, item)) {
                    continue;
                }
                Double timestamp = port.getValue2(context, item);
                if (timestamp == null) {
                    continue;
                }
                long stamp = timestamp.longValue();
                if (stamp > maxValue) {
                    maxValue = stamp;
                }
                // The first occurrence is recorded but not listed. For values 5, 7, 5, 5, the
                // second and third 5 are listed, which gives two entries.
                if (already.contains(stamp)) {
                    insertSorted(item, 0L);
                    hasDuplicates = true;
                } else {
                    already.add(stamp);
                }
                port.clearValue(item);
            }
        }
    }

    @Override
    public boolean isEnabled(Context2 context) {
        return !getSource().shouldSkipProcessing(context);
    }

    @Override
    protected Text computeCommand() {
        // The list's title wraps the already-used label with the default flags.
        return new TextSequence(AlreadyUsedLabels.INSTANCE, defaultFlags);
    }
}
