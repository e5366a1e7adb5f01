/*
 * Builds a deletion confirmation step for the element pages of an exporter's active items,
 * offering either one whole deletion or a per-item choice. On first use hasCounts counts each
 * active item's pages and keeps the nonzero counts. onBeforeResolve then draws a confirm checkbox
 * and, when not deleting everything, per-item toggles backed by the excluded set plus a toggle
 * that also deletes the items themselves. collectItems summarises what will go, isConfirmed gates
 * the action and selectTarget carries it out; all three branch on isDeleteAll, so they agree with
 * what was drawn.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Produces confirmation options for batch deletion of form data.
 */
public class CountedSelectionPage extends SelectStep {
    private final AbstractExporter selection;
    /**
     * Maps each item to its page count and is filled once by hasCounts. Zero counts are never
     * stored, and the LinkedHashMap's insertion order fixes the order in which toggles and
     * deletions run.
     */
    private final Map<Project, Long> countsByItem;
    /**
     * Fixed at construction: true when the exporter's registry has at least one active entry.
     * isDeleteAll treats false as a delete-all.
     */
    private final boolean singleItem;
    /**
     * Items the user has switched off; every other counted item is included. It starts empty, so
     * all counted items stay included until a toggle changes them.
     */
    private final Set<Project> excludedItems;
    /**
     * Backs the confirm checkbox; once it is true, isDeleteAll reports a delete-all.
     */
    private boolean confirmed;
    /**
     * Backs the toggle that marks the included items themselves as deleted, not only their pages.
     */
    private boolean deleteRecords;
    /**
     * Cache for hasCounts, where null means the counts have not been computed yet.
     */
    private Boolean allLoaded;

    public CountedSelectionPage(final Step parent, final AbstractExporter tracker) {
        super(parent);

        this.selection = tracker;
        this.countsByItem = new LinkedHashMap<>();
        this.singleItem = !CollectionUtils.isEmpty(EntityManager.filterActive(getSelection().getRegistry()));
        this.excludedItems = new HashSet<>();
    }

    @Override
    protected void onBeforeResolve(final Context2 context) {
        // The checkbox appears only when some page exists and the exporter does not skip
        // processing. Calling hasCounts here also fills countsByItem before the per-item section
        // below reads it.
        if (hasCounts() && !getSelection().shouldSkipProcessing(context)) {
            context.getScreen().addCheckbox(this, AbstractExporter.defaultType, AbstractItemNode.defaultStyle.asText(), new BooleanHandler() {
                @Override
                public boolean getValue() {
                    return confirmed;
                }

                @Override
                public void setValue(final boolean b) {
                    confirmed = b;
                }
            });
        }
        if (!isDeleteAll(context)) {
            context.getScreen().startGroup();

            // With a single counted item there is nothing to choose, so no toggles are drawn and
            // that item stays included.
            if (CollectionUtils.size(getItems()) > 1) {
                context.getScreen().addBlock(new ChainStep(this) {
                    @Override
                    protected void perform(final Context2 context) {
                        // inverts the selection
                        for (final Project item : getItems()) {
                            // For example, items A, B and C with B excluded end up with A and C
                            // excluded and B included.
                            if (excludedItems.contains(item)) {
                                excludedItems.remove(item);
                                continue;
                            }

                            excludedItems.add(item);
                        }
                    }
                });
                for (final Project item : getItems()) {
                    // The unboxing cannot meet a missing key, because getItems yields only keys of
                    // countsByItem.
                    final long countOfRecords = countsByItem.get(item);

                    context.getScreen().addCountToggle(this, Phrases.countOf(countOfRecords, item.getNoun()), new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return !excludedItems.contains(item);
                        }

                        @Override
                        public void setValue(final boolean b) {
                            if (b) {
                                excludedItems.remove(item);
                            } else {
                                excludedItems.add(item);
                            }
                        }
                    });
                }

                // The item-deletion toggle is offered only while at least one item remains
                // included.
                if (!CollectionUtils.isEmpty(getIncludedItems())) {
                    context.getScreen().startGroup().addToggle(this, Project.ITEMS_LABEL.asText(), new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return deleteRecords;
                        }

                        @Override
                        public void setValue(final boolean b) {
                            deleteRecords = b;
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void collectItems(final Context2 context, final CommandList actions) {
        // A delete-all is reported as one of the default type. Otherwise the pages of the included
        // items are summed; for example, included items with 3 and 5 pages give 8.
        if (isDeleteAll(context)) {
            actions.addIfNonZero(DeleteLabel2.instance, 1, AbstractExporter.defaultType);
        } else {
            long count = 0;

            for (final Project item : getIncludedItems()) {
                count += countsByItem.get(item);
            }
            // With deleteRecords set, the number of included items is also reported under the
            // items label.
            if (deleteRecords) {
                actions.addIfNonZero(DeleteLabel2.instance, CollectionUtils.size(getIncludedItems()), Project.ITEMS_LABEL);
            }

            actions.addIfNonZero(DeleteLabel2.instance, count, AbstractItemNode.defaultStyle);
        }
    }

    @Override
    protected boolean isConfirmed(final Context2 context) {
        // A delete-all can always proceed. A per-item deletion needs at least one included item,
        // so unticking every toggle blocks it.
        if (isDeleteAll(context)) {
            return true;
        }

        return !CollectionUtils.isEmpty(getIncludedItems());
    }

    @Override
    protected Step selectTarget(final Context2 context) {
        // Delete-all shuts the binder down and deletes its file, notifies the listener with a null result and returns
        // two levels up. Per-item deletion returns one level.
        if (isDeleteAll(context)) {
            getSelection().shutdownAndDelete(true);

            if (context.getResultListener() != null) {
                context.getResultListener().onResult(getSelection().getId(), null);
            }

            return getParent().getParent();
        }

        // Per-item branch: each included item has every element page set to DELETED, and with
        // deleteRecords set the item's own state is set to DELETED too.
        for (final Project item : getItems()) {
            if (excludedItems.contains(item)) {
                continue;
            }

            for (final Element list : getSelection().copyElementPages(item)) {
                list.setState(context, EntityState.DELETED);
            }
            if (deleteRecords) {
                item.getState().applyValue(context, EntityState.DELETED);
            }
        }

        return getParent();
    }

    /**
     * Returns a fresh list of the counted items in map order, so callers can iterate while
     * excludedItems changes.
     */
    protected Iterable<Project> getItems() {
        final List<Project> result = new ArrayList<>();

        for (final Project item : countsByItem.keySet()) {
            final long countOfRecords = countsByItem.get(item);

            result.add(item);
        }

        return result;
    }

    @Override
    public boolean isEnabled(final Context2 context) {
        // The checks run in order. Data organizing switched off or a pass-through selection stop it before
        // the configuration is consulted.
        if (!context.getFeatures().dataOrganizing().isEnabled()) {
            return false;
        }
        if (getSelection().isPassThrough(context)) {
            return false;
        }
        // Once past both checks, the page is enabled only when the exporter's configuration
        // reports itself as not enabled.
        return !getSelection().getConfiguration().isEnabled();
    }

    protected AbstractExporter getSelection() {
        return selection;
    }

    protected Iterable<Project> getIncludedItems() {
        final List<Project> list = new ArrayList<>();

        for (final Project item : getItems()) {
            if (excludedItems.contains(item)) {
                continue;
            }

            list.add(item);
        }

        return list;
    }

    protected boolean isSingleItem() {
        return singleItem;
    }

    protected boolean hasCounts() {
        // Computed once: it scans the active entries, records each item that has at least one
        // page, and becomes TRUE if any does. Later calls return the cached answer even if pages
        // change.
        if (allLoaded == null) {
            allLoaded = Boolean.FALSE;

            for (final Project item : EntityManager.filterActive(getSelection().getRegistry())) {
                final long allCount = CollectionUtils.size(getSelection().copyElementPages(item));

                if (allCount == 0) {
                    continue;
                }

                allLoaded = Boolean.TRUE;
                countsByItem.put(item, allCount);
            }
        }

        return allLoaded;
    }

    /**
     * A delete-all applies when there were no active entries at construction, no pages were found,
     * the confirm box is ticked, or the exporter skips processing for this context. Only when all
     * four checks fail does the page offer a per-item choice.
     */
    protected boolean isDeleteAll(final Context2 context) {
        if (!isSingleItem()) {
            return true;
        }
        if (!hasCounts()) {
            return true;
        }
        if (confirmed) {
            return true;
        }
        if (getSelection().shouldSkipProcessing(context)) {
            return true;
        }

        return false;
    }

    @Override
    protected IconCode computeState() {
        return Icon2.DELETE;
    }

    @Override
    public Text computeCommand() {
        return DeleteLabel2.instance;
    }
}
