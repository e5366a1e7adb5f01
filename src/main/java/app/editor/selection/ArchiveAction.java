/*
 * Lists archived elements from the visible projects that pass the filter, and lets the user
 * restore or delete them in bulk or restore them one at a time. onPrepare clears lastGroup,
 * addEntries fills the list through insertSorted, and renderEntry writes a project title whenever
 * the project changes between consecutive entries. onRenderStart adds two confirm buttons that act
 * on every listed element at once. Each row built by createRow carries its own restore step, which
 * marks the whole action stale so that the list is rebuilt without the restored element.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ExportList;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.Archives;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.LabelRestore;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import static app.entities.EntityState.ARCHIVED;
import static app.entities.EntityState.CREATED;
import static app.entities.EntityState.DELETED;
import static app.layout.filter.AbstractItemNode.dataSourceOf;
import static app.layout.filter.AbstractItemNode.defaultStyle;
import static app.report.layout.Icon2.DELETE;
import static app.report.layout.Icon2.UNDO;

public class ArchiveAction extends FilterableListAction {
    /**
     * Project of the most recently titled entry. It is compared by reference in renderEntry and
     * cleared in onPrepare so that each render pass starts without a title.
     */
    protected Project lastGroup = null;

    public ArchiveAction(Step parent, AbstractExporter configuration) {
        super(parent, configuration, false, false);
    }

    @Override
    protected void onRenderStart(Context2 context, ExportList items) {
        context.getPanel().getGroup()
                .addButton(new ConfirmStep(getParent()) {
                    @Override
                    protected void addCommands(Context2 context, CommandList result) {
                        // The command carries the number of listed elements, so three archived
                        // elements give a count of 3.
                        result.addIfNonZero(LabelRestore.INSTANCE, items.size(), defaultStyle);
                    }

                    @Override
                    protected void handleSelect(Context2 context) {

                        for (Element item : items) {
                            // Restoring sets CREATED, which is the same state the per-row restore
                            // step sets.
                            item.setState(context, CREATED);
                        }
                    }

                    @Override
                    public boolean isEnabled(Context2 context) {
                        // This uses the same test as the action's own isEnabled, so the bulk
                        // buttons are disabled exactly when the list itself is.
                        return !getSource().shouldSkipProcessing(context);
                    }

                    @Override
                    public IconCode getIcon() {
                        return UNDO;
                    }

                    @Override
                    protected Text computeCommand() {
                        return LabelRestore.INSTANCE;
                    }
                });

        // delete
        context.getPanel().addButton(new ConfirmStep(getParent()) {
            @Override
            protected void addCommands(Context2 context, CommandList result) {
                result.addIfNonZero(DeleteLabel2.instance, items.size(), defaultStyle);
            }

            @Override
            protected void handleSelect(Context2 context) {

                for (Element item : items) {
                    // Deleting only changes the state to DELETED; the element stays in the source.
                    item.setState(context, DELETED);
                }
            }

            @Override
            public boolean isEnabled(Context2 context) {
                return !getSource().shouldSkipProcessing(context);
            }

            @Override
            public IconCode getIcon() {
                return DELETE;
            }

            @Override
            protected Text computeCommand() {
                return DeleteLabel2.instance;
            }
        });
    }

    @Override
    public void onPrepare(Context2 context) {
        // Clearing this here makes the first rendered entry of each pass always write a title.
        lastGroup = null;
    }

    @Override
    protected void renderEntry(Context2 context, Element item, ElementStack flags, ExportList items) {
        // An element that is already ready gets no row and no title, and it does not change
        // lastGroup.
        if (item.isReady()) {
            return;
        }
        // Titles depend only on consecutive entries, so entries from projects A, A, B produce two
        // titles, while A, B, A would produce three.
        if (dataSourceOf(item) != lastGroup) {
            lastGroup = dataSourceOf(item);
            context.getPanel()
                    .setTitle(Project.of(lastGroup).build());
        }
        super.renderEntry(context, item, flags, items);
    }

    @Override
    protected Step createRow(Element item, ExportList items) {
        return new PageNode(this, item, items) {
            @Override
            protected void renderBody(Context2 context) {
                context.getPanel()
                        .addInlineStep(new ChainStep(ArchiveAction.this) {
                            @Override
                            protected void perform(Context2 context) {
                                // After this single element is restored, markStale forces the list
                                // to be rebuilt; addEntries then drops the element because it is
                                // no longer ARCHIVED.
                                getPage().setState(context, CREATED);
                                ArchiveAction.this.markStale();
                            }

                            @Override
                            public IconCode getIcon() {
                                return UNDO;
                            }

                            @Override
                            protected Text computeCommand() {
                                return LabelRestore.INSTANCE;
                            }
                        });
                context.getPanel().getGroup();
                super.renderBody(context);
            }
        };
    }

    @Override
    protected void addEntries(Context2 context) {
        // Only elements in the ARCHIVED state that also pass matchesFilter are inserted, and every
        // one of them gets the sort key 0L.
        for (Project group : getVisibleEntries(context)) {
            for (Element item : getSource().getElementPages(group)) {
                if (item.getState() != ARCHIVED) {
                    continue;
                }
                if (!matchesFilter(context, item)) {
                    continue;
                }
                insertSorted(item, 0L);
            }
        }
    }

    @Override
    public boolean isEnabled(Context2 context) {
        return !getSource().shouldSkipProcessing(context);
    }

    @Override
    public Object getKey() {
        // The same label object serves as this step's key and as its command text.
        return Archives.INSTANCE;
    }

    @Override
    protected Text computeCommand() {
        return Archives.INSTANCE;
    }
}
