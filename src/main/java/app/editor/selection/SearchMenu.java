/*
 * Builds the search menu for an exporter's pages. With no pages it shows only a zero-count notice.
 * Otherwise it adds the search and filter actions, the archive and recycle-bin lists, and the
 * recently used elements. The recent elements come with a confirm step that removes the ones the
 * user leaves toggled on. The toggles share one set, selected, which holds the elements to keep.
 * The count, the confirmation and the removal are all derived from that set.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.grid.render.GridRenderer;
import app.layout.handler.BooleanHandler;
import app.report.layout.IconCode;
import app.sync.tasks.BasePageSorter;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.Archives;
import app.ui.labels.ChangeNames;
import app.ui.labels.BarcodeLabels;
import app.ui.labels.DateLabel;
import app.ui.labels.DocumentsLabel;
import app.ui.labels.ErrorLabel;
import app.ui.labels.LabelUnlocked;
import app.ui.labels.LinkMapLabel;
import app.ui.labels.LockedLabel;
import app.ui.labels.MapLabel;
import app.ui.labels.RecentLabel;
import app.ui.labels.RecycleBinLabel;
import app.ui.labels.RemoveLabel;
import app.ui.labels.SearchLabel;
import app.ui.labels.TextLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.HashSet;
import java.util.Set;

import static app.layout.filter.AbstractItemNode.defaultStyle;
import static app.layout.filter.AbstractItemNode.renderAll;
import static app.report.layout.Icon2.ARCHIVE;
import static app.report.layout.Icon2.BARCODE;
import static app.report.layout.Icon2.CALENDAR;
import static app.report.layout.Icon2.COMPASS;
import static app.report.layout.Icon2.ERROR;
import static app.report.layout.Icon2.FILE_USER;
import static app.report.layout.Icon2.HISTORY;
import static app.report.layout.Icon2.KEYBOARD;
import static app.report.layout.Icon2.LOCK;
import static app.report.layout.Icon2.MAP;
import static app.report.layout.Icon2.REMOVE;
import static app.report.layout.Icon2.SEARCH;
import static app.report.layout.Icon2.TRASH;
import static app.report.layout.Icon2.UNLOCK;

public class SearchMenu extends WrappedStep {
    /**
     * Created once per class and returned by getKey, so every instance shares the same key.
     */
    private static final Marker MARKER = createMarker();
    private final AbstractExporter environment;

    public SearchMenu(Step parent, AbstractExporter configuration) {
        super(parent);
        this.environment = configuration;
    }

    @Override
    protected void renderBody(Context2 context) {
        // When hasNoPages(context, true) holds, only a zero-count notice is shown. isEnabled
        // returns false in the same case.
        if (getEnvironment().hasNoPages(context, true)) {
            context.getPanel()
                    .addInfo(Phrases.zeroCount(defaultStyle));
            return;
        }

        // The child actions are attached to the menu's parent, not to the menu, so their results
        // return past the menu.
        Step parent = getParent();
        // The search and filter actions are added only when hasNoPages(context, false) is false.
        if (!getEnvironment().hasNoPages(context, false)) {
            context.getPanel()
                    .addStep(new SearchQueryDialog(parent, getEnvironment()))
                    .withIcon(KEYBOARD).withLabel(TextLabel.INSTANCE);

            context.getPanel()
                    .addStep(new CalendarAction(parent, getEnvironment()))
                    .withIcon(CALENDAR).withLabel(DateLabel.INSTANCE);

            context.getPanel()
                    .addStep(new MapItem(parent, getEnvironment()))
                    .withIcon(MAP).withLabel(MapLabel.INSTANCE);

            context.getPanel()
                    .addStep(new BarcodeAction(parent, getEnvironment()))
                    .withIcon(BARCODE).withLabel(BarcodeLabels.INSTANCE);

            context.getPanel()
                    .addStep(new TextFilterAction(parent, getEnvironment()))
                    .withIcon(FILE_USER).withLabel(DocumentsLabel.INSTANCE);

            context.getPanel()
                    .addStep(new GridRenderer(parent, getEnvironment()))
                    .withIcon(COMPASS).withLabel(LinkMapLabel.LINK_MAP);

            context.getPanel()
                    .addStep(new ReminderCommand(parent, getEnvironment()))
                    .withIcon(HISTORY).withLabel(ChangeNames.INSTANCE);

            context.getPanel()
                    .addStep(new ErrorCheckAction(parent, getEnvironment()))
                    .withIcon(ERROR).withLabel(ErrorLabel.INSTANCE);

            // Passing false lists the locked elements, which matches the locked icon and label;
            // passing true lists the unlocked ones.
            context.getPanel()
                    .addStep(new LockAction(parent, getEnvironment(), false))
                    .withIcon(LOCK).withLabel(LockedLabel.INSTANCE);

            context.getPanel()
                    .addStep(new LockAction(parent, getEnvironment(), true))
                    .withIcon(UNLOCK).withLabel(LabelUnlocked.INSTANCE);
        }

        if (!getEnvironment().hasNoPages(context, true)) {
            context.getPanel()
                    .addStep(new ArchiveAction(parent, getEnvironment()))
                    .withIcon(ARCHIVE).withLabel(Archives.INSTANCE);

            context.getPanel()
                    .addStep(new RestoreItemAction(parent, getEnvironment()))
                    .withIcon(TRASH).withLabel(RecycleBinLabel.INSTANCE);
        }

        // The recent list is read once here, and the count, the confirmation and the removal use
        // this copy. The toggle steps read listRecent again.
        ExportList items = BasePageSorter.listRecent(getEnvironment());
        if (!items.isEmpty()) {

            // a step to remove all
            context.getPanel().getGroup()
                    .addConfirmStep(new ConfirmStep(this) {

                        // Holds the elements to keep. A toggle shows as on when its element is not
                        // in this set, and on means the element will be removed.
                        private Set<Element> selected = new HashSet<>();

                        @Override
                        protected void onBeforeResolve(Context2 context) {

                            // add a step with a toggle button
                            context.getPanel().addToggleStep(new ChainStep(this) {
                                @Override
                                protected void perform(Context2 context) {
                                    for (Element i : BasePageSorter.listRecent(getEnvironment())) {
                                        if (selected.contains(i)) {
                                            selected.remove(i);
                                        } else {
                                            selected.add(i);
                                        }
                                    }
                                }
                            });

                            // add a user interface with a toggle per item
                            for (Element item : BasePageSorter.listRecent(getEnvironment())) {
                                context.getPanel().bindToggle(this, new BooleanHandler() {
                                    @Override
                                    public boolean getValue() {
                                        return !selected.contains(item);
                                    }

                                    @Override
                                    public void setValue(boolean value) {
                                        if (value) {
                                            selected.remove(item);
                                        } else {
                                            selected.add(item);
                                        }
                                    }
                                });
                                renderAll(context, item);
                            }
                        }

                        @Override
                        protected void addCommands(Context2 context, CommandList result) {
                            // The count is the number to be removed: 5 recent elements with 2 kept
                            // gives 3.
                            result.addIfNonZero(RemoveLabel.INSTANCE, items.size() - selected.size(), defaultStyle);
                        }

                        @Override
                        protected boolean isConfirmed(Context2 context) {
                            // Confirmation applies only when at least one element would be
                            // removed.
                            return items.size() - selected.size() != 0;
                        }

                        @Override
                        protected void handleSelect(Context2 context) {
                            // remove every item that was not deselected
                            for (Element elt : items) {
                                // Kept elements are skipped; every other element in the captured
                                // list is removed from the recent list.
                                if (selected.contains(elt)) {
                                    continue;
                                }
                                BasePageSorter.removeRecent(getEnvironment(), elt);
                            }
                        }

                        @Override
                        protected Text getHeader(Context2 context) {
                            return RecentLabel.INSTANCE;
                        }

                        @Override
                        public IconCode getIcon() {
                            return REMOVE;
                        }

                        @Override
                        protected Text computeCommand() {
                            return RemoveLabel.INSTANCE;
                        }
                    }).withTitle(RecentLabel.INSTANCE);

            // Each recent element also gets a plain row below the remove step.
            for (Element item : items) {
                context.getPanel().addRow(new PageNode(this, item, items));
                renderAll(context, item);
            }
        }
    }

    protected AbstractExporter getEnvironment() {
        return environment;
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Uses the same check as the early return in renderBody, so the menu is disabled exactly
        // when it would show only the zero-count notice.
        return !getEnvironment().hasNoPages(context, true);
    }

    @Override
    public Object getKey() {
        return MARKER;
    }


    @Override
    protected IconCode getIcon() {
        return SEARCH;
    }

    @Override
    protected Text computeCommand() {
        return SearchLabel.INSTANCE;
    }
}
