/*
 * Lists either the unlocked or the locked elements of the visible projects, depending on locking,
 * and locks or unlocks them. addEntries keeps only elements in the wanted lock state that pass the
 * filter. renderEntry writes a project title whenever consecutive entries change project, using
 * lastGroup, which onPrepare clears. onRenderStart adds a confirm button that works on the whole
 * list through each element's project manager. Each row built by createRow carries a single-item
 * lock or unlock step that marks the action stale afterwards.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormBase;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ExportList;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.LabelLock;
import app.ui.labels.LabelUnlocked;
import app.ui.labels.LockedLabel;
import app.ui.labels.UnlockText;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import static app.layout.filter.AbstractItemNode.dataSourceOf;
import static app.layout.filter.AbstractItemNode.defaultStyle;
import static app.report.layout.Icon2.LOCK;
import static app.report.layout.Icon2.UNLOCK;

public class LockAction extends FilterableListAction {
    /**
     * Project of the last titled entry, compared by reference; it is cleared in onPrepare so each
     * pass starts a new title.
     */
    protected Project lastGroup = null;
    /**
     * When true, the list holds unlocked elements to be locked; when false, it holds locked
     * elements to be unlocked.
     */
    final boolean locking;

    public LockAction(Step parent, AbstractExporter configuration, boolean locking) {
        super(parent, configuration, false, false);
        this.locking = locking;
    }

    @Override
    public void onRenderStart(Context2 context, ExportList items) {
        context.getPanel()
                .getGroup()
                .addButton(new ConfirmStep(getParent()) {
                    @Override
                    protected void addCommands(Context2 context, CommandList result) {
                        if (locking) {
                            result.addIfNonZero(LabelLock.INSTANCE, items.size(), defaultStyle);
                        } else {
                            result.addIfNonZero(UnlockText.INSTANCE, items.size(), defaultStyle);
                        }
                    }

                    @Override
                    protected void handleSelect(Context2 context) {
                        for (Element item : items) {
                            // Each element is locked or unlocked through the manager of its own
                            // project, so one list can span several projects.
                            Project group = dataSourceOf(item);
                            if (locking) {
                                // The lock state is checked again at click time, so elements whose
                                // state changed after the list was built are left as they are.
                                if (!item.isLocked(context)) {
                                    group.getManager().lockEntity(context, item);
                                }
                            } else {
                                if (item.isLocked(context)) {
                                    group.getManager().unlockEntity(context, item);
                                }
                            }
                        }
                    }

                    @Override
                    public IconCode getIcon() {
                        if (locking) {
                            return LOCK;
                        } else {
                            return UNLOCK;
                        }
                    }

                    @Override
                    protected Text computeCommand() {
                        if (locking) {
                            return LabelLock.INSTANCE;
                        } else {
                            return UnlockText.INSTANCE;
                        }
                    }
                });
    }

    @Override
    public void onPrepare(Context2 context) {
        lastGroup = null;
    }

    @Override
    protected void renderEntry(Context2 context, Element item, ElementStack flags, ExportList items) {
        // Ready elements are skipped before the title check, so they never start a new project
        // title.
        if (item.isReady()) {
            return;
        }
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
                // The row offers LockItemAction when locking, otherwise LockEntityAction.
                // markStale runs after the inner step has locked or unlocked the item.
                if (locking) {
                    context.getPanel()
                            .addPrimaryStep(new LockItemAction(LockAction.this, item) {
                                @Override
                                protected void perform(Context2 context) {
                                    super.perform(context);
                                    LockAction.this.markStale();
                                }
                            });
                } else {
                    context.getPanel()
                            .addAltStep(new LockEntityAction(LockAction.this, item) {
                                @Override
                                protected void perform(Context2 context) {
                                    super.perform(context);
                                    LockAction.this.markStale();
                                }
                            });
                }
                context.getPanel().getGroup();
                super.renderBody(context);
            }

            @Override
            protected boolean isReadOnly() {
                return true;
            }
        };
    }

    @Override
    protected void addEntries(Context2 context) {
        for (Project group : getVisibleEntries(context)) {
            for (Element item : getSource().getElementPages(group)) {
                // Elements already in the target state are dropped. Locking keeps unlocked
                // elements, and unlocking keeps locked ones.
                if (locking) {
                    if (item.isLocked(context)) {
                        continue;
                    }
                } else {
                    if (!item.isLocked(context)) {
                        continue;
                    }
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
        // Besides the inherited check, the action is disabled whenever the configuration is in
        // read-only mode.
        if (!super.isEnabled(context)) {
            return false;
        }
        return !getSource().getConfiguration().isReadOnlyMode();
    }

    @Override
    public IconCode getIcon() {
        // The icon and label describe what the list shows, not the action: locking lists unlocked
        // elements, so it shows UNLOCK and the unlocked label.
        if (locking) {
            return UNLOCK;
        } else {
            return LOCK;
        }
    }

    @Override
    protected Text computeCommand() {
        if (locking) {
            return LabelUnlocked.INSTANCE;
        } else {
            return LockedLabel.INSTANCE;
        }
    }
}
