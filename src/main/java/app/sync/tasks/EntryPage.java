/*
 * Lists, page by page, the revisions the current account made within the window [startTime,
 * endTime) and lets the user undo a selected subset. The first render builds the item list once
 * from TimelineLoader.forEachMatch, sorts it newest first and selects every item; later renders
 * reuse that list. Checkboxes, the select-all toggle and the Previous/Next buttons change the
 * shared selected set and offset. selectTarget walks the list oldest first, calls applyHandle on
 * each selected item with its revision's parent, and then returns to the parent step.
 */
package app.sync.tasks;

import app.text.phrase.PlainText;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.PageVisitor;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.entities.Operation;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtil;
import app.ui.labels.CancelChangesLabel;
import app.ui.labels.NextLabel;
import app.ui.labels.PreviousLabel;
import app.ui.labels.RemoveLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntryPage extends SelectStep {

    /**
     * Bundles the folder element, form entry and revision from one visit. equals is not
     * overridden, so the selected set matches items by instance.
     */
    class PageItem {

        private final Element folder;

        private final FormElement entry;

        private final Operation revision;

        PageItem(final Element folder, final FormElement descriptor, final Operation trial) {
            super();
            this.folder = folder;
            this.entry = descriptor;
            this.revision = trial;
        }

        public Element getFolder() {
            return this.folder;
        }

        public FormElement getEntry() {
            return this.entry;
        }

        public Operation getRevision() {
            return this.revision;
        }
    }

    /**
     * Items chosen for undo. It starts with every item and is changed by the checkboxes and by
     * select-all.
     */
    private final Set<PageItem> selected;

    /**
     * Null until the first render builds it and not rebuilt after that, so setting new start or
     * end times afterwards leaves the list as it is.
     */
    private List<PageItem> items;

    /**
     * Index in items of the first row on the current page; the paging buttons move it by
     * getPageSize.
     */
    private int offset;

    /**
     * Set by the Previous and Next buttons so that the next render scrolls to the top once.
     */
    private boolean dirty;

    /**
     * Inclusive lower bound of revision time in milliseconds; endTime is the exclusive upper
     * bound.
     */
    private long startTime;

    private long endTime;

    private final AbstractExporter archive;

    protected final int getPageSize() {
        return 100;
    }

    public EntryPage(final Step parent, final AbstractExporter archive) {
        super(parent);
        this.archive = archive;
        this.selected = new HashSet<>();
    }

    protected AbstractExporter getArchive() {
        return this.archive;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    @Override
    protected IconCode getState() {
        return Icon2.HISTORY;
    }

    @Override
    public Text computeCommand() {
        return CancelChangesLabel.INSTANCE;
    }

    @Override
    protected void renderBody(final Context2 context) {
        final String headline = AbstractDateTimeFormatter.formatDate(context.getCalendar(),
            context.getLocale(),DateField2.MINUTE, new Date(this.endTime));
        context.getView().beginValue().addText(new PlainText(headline));
        if (this.items == null) {
            this.items = new ArrayList<>();
            TimelineLoader.forEachMatch(context, getArchive(),
                new PageVisitor() {

                    @Override
                    public void visit(final Element link, final FormElement entry, final Operation rev) {
                        final long current = rev.getDate().getTime();
                        // Keeps revisions with startTime <= time < endTime. For a window from
                        // 10:04 to 10:06, a revision at exactly 10:06 is left out.
                        if (current < EntryPage.this.startTime) {
                            return;
                        }
                        if (current >= EntryPage.this.endTime) {
                            return;
                        }
                        EntryPage.this.items.add(new PageItem(link, entry, rev));
                    }
                });
            // Newest revisions first
            Collections.sort(this.items, new Comparator<PageItem>() {

                @Override
                public int compare(final PageItem o1, final PageItem o2) {
                    final long first = o1.getRevision().getDate().getTime();
                    final long second = o2.getRevision().getDate().getTime();
                    if (first > second) {
                        return -1;
                    }
                    if (first < second) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Every item starts selected.
            CollectionUtil.addAll(this.selected, this.items);
        }
        context.getView().addSelectAll(new ChainStep(this) {

            @Override
            protected void perform(final Context2 context) {
                // Inverts the membership of every item, across all pages and not only the visible
                // one.
                for (final PageItem item : EntryPage.this.items) {
                    if (EntryPage.this.selected.contains(item)) {
                        EntryPage.this.selected.remove(item);
                    } else {
                        EntryPage.this.selected.add(item);
                    }
                }
            }
        });
        final int total = this.items.size();
        final int size = getPageSize();
        // With 250 items and a page size of 100, offset 200 gives page index 2 of 3 pages.
        final int index = (int) Math.floor(this.offset / (double) size);
        final int pages = (int) Math.ceil(total / (double) size);
        context.getView().addPager(null, index, pages, false);
        if (this.dirty) {
            this.dirty = false;
            context.getView().scrollToTop();
        }
        int start = this.offset;
        // Draws rows from offset up to offset + size - 1 and stops early at the end of the list.
        for (; start < total; start++) {
            if (start == (this.offset + size)) {
                break;
            }
            final PageItem item = this.items.get(start);
            final Operation trial = item.getRevision();
            context.getView().addCheckbox(this, new BooleanHandler() {

                @Override
                public boolean getValue() {
                    return EntryPage.this.selected.contains(item);
                }

                @Override
                public void setValue(final boolean value) {
                    if (value) {
                        EntryPage.this.selected.add(item);
                    } else {
                        EntryPage.this.selected.remove(item);
                    }
                }
            });
            context.getView().addIcon(item.getFolder().getDataSource().getGroup().getIcon());
            AbstractItemNode.renderAll(context, item.getFolder());
            context.getView().addSeparator();
            context.getView().addIcon(item.getEntry().getIcon());
            item.getEntry().loadFromStream(context, trial);
        }
        context.getView().addButton(new ChainStep(this) {

            @Override
            public boolean isEnabled(final Context2 context) {
                // Both paging buttons are enabled only when at least one full page (100 items)
                // exists; isHidden decides separately whether each button is shown.
                return total >= size;
            }

            @Override
            protected void perform(final Context2 context) {
                EntryPage.this.offset -= size;
                EntryPage.this.dirty = true;
            }

            @Override
            protected IconCode getState() {
                return Icon2.PREVIOUS;
            }

            @Override
            protected Text computeCommand() {
                return PreviousLabel.instance;
            }

            @Override
            public boolean isHidden() {
                // Hidden on the first page.
                return EntryPage.this.offset == 0;
            }
        });
        context.getView().addButton(new ChainStep(this) {

            @Override
            public boolean isEnabled(final Context2 context) {
                return total >= size;
            }

            @Override
            protected void perform(final Context2 context) {
                EntryPage.this.offset += size;
                EntryPage.this.dirty = true;
            }

            @Override
            protected IconCode getState() {
                return Icon2.NEXT;
            }

            @Override
            protected Text computeCommand() {
                return NextLabel.INSTANCE;
            }

            @Override
            public boolean isHidden() {
                // Hidden when the next page would start past the end. With 250 items, offset 200
                // gives 300 >= 250.
                return (EntryPage.this.offset + size) >= total;
            }
        });
        context.getView().endSection();
    }

    @Override
    protected void addCommands(final Context2 context, final CommandList actions) {
        // Offers the remove command with the number of selected items.
        actions.addIfNonZero(RemoveLabel.INSTANCE, this.selected.size(),
            FieldDefinitions.change);
    }

    @Override
    protected boolean hasValue(final Context2 context) {
        // Submitting needs at least one selected item.
        return !this.selected.isEmpty();
    }

    @Override
    protected Step selectTarget(final Context2 context) {
        // Undo from oldest to newest
        final List<PageItem> ordered = new ArrayList<>(this.items);
        // items is newest first, so reversing a copy gives oldest first without changing the order
        // on screen.
        Collections.reverse(ordered);
        for (final PageItem item : ordered) {
            if (this.selected.contains(item)) {
                // Each selected entry gets its folder element and the parent operation of its
                // revision.
                item.getEntry().applyHandle(context, item.getFolder(),
                    item.getRevision().getParent());
            }
        }
        return getParent();
    }

    @Override
    public boolean isEnabled(final Context2 context) {
        // Same gate as TimelineLoader: an active account and an exporter that exists, is not
        // skipped, has a template name and has pages.
        if (!context.getAccount().isActive()) {
            return false;
        }
        if (getArchive() == null) {
            return false;
        }
        if (getArchive().shouldSkipProcessing(context)) {
            return false;
        }
        if (getArchive().getTemplateName() == null) {
            return false;
        }
        if (getArchive().hasNoPages(context, true)) {
            return false;
        }
        return true;
    }
}
