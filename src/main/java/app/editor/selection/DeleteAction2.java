/*
 * Confirms and performs the removal of one target element, using an ItemRemover bound to the
 * target's data source. isEnabled gates the step and also computes onlyReference, which
 * shouldFallback later returns. After resolving, the step offers either an archive action or a
 * RemoveItemAction, depending on the remover's mode.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ItemRemover;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class DeleteAction2 extends ConfirmStep {


    private final Element item;

    private final ValueField counterpart;

    private final Element target;

    /**
     * True when no field of the target other than the counterpart's own requires text; recomputed
     * on each isEnabled call.
     */
    private boolean onlyReference;

    private final ItemRemover removalHelper;

    public DeleteAction2(Step parent, Step callback, Element item, ValueField counterpart, Element target) {
        super(parent, callback);
        this.item = item;
        this.counterpart = counterpart;
        this.target = target;
        this.removalHelper = new ItemRemover(AbstractItemNode.dataSourceOf(target));
    }

    @Override
    protected void onBeforeResolve(Context2 context) {
        removalHelper.prepareRemoval(context, this);
    }

    @Override
    protected void onAfterResolve(Context2 context) {
        if (removalHelper.getMode() == ItemRemover.Mode.ARCHIVE) {
            // Archive mode needs the target's model to be an AbstractExporter, because of this
            // cast.
            context.getScreen().addAction(new ArchiveAction(this, (AbstractExporter) getTarget().getModel()));
        } else {
            // Outside archive mode, a RemoveItemAction needs both an item and a counterpart; if
            // either is missing, nothing is added.
            if (getItem() == null || getCounterpart() == null) {
                return;
            }
            context.getScreen().addAction(new RemoveItemAction(getParent(), getItem(), getCounterpart(), getTarget()));
        }
    }

    @Override
    protected void addCommands(Context2 context, CommandList list) {
        // Passes the remover's action mark with a count of 1 and the target's type name.
        list.addIfNonZero(removalHelper.getActionMark(), 1L, getTarget().getSettings().getTypeName());
    }

    @Override
    protected boolean shouldFallback(Context2 context) {
        return onlyReference;
    }

    @Override
    protected void handleSelect(Context2 context) {
        removalHelper.perform(context, getTarget());
    }

    protected Element getTarget() {
        return target;
    }

    protected Element getItem() {
        return item;
    }

    protected ValueField getCounterpart() {
        return counterpart;
    }

    @Override
    public boolean isEnabled(Context2 context) {
        if (!removalHelper.canRemove(context)) {
            return false;
        }
        onlyReference = true;
        // The counterpart's own field is skipped, so the reference field itself does not count. A
        // single other field that requires text is enough to clear the flag.
        for (FormElement field : AbstractItemNode.getItems(getTarget(), context)) {
            if (getCounterpart() == null || getCounterpart().getOwner2() != field) {
                if (field.isTextRequired(getTarget())) {
                    onlyReference = false;
                    break;
                }
            }
        }
        // A counterpart that requires an owner must also have the owner flag, or the step is
        // disabled.
        if (getCounterpart() != null) {
            if (getCounterpart().isOwnerRequired()) {
                if (!getCounterpart().hasOwnerFlag()) {
                    return false;
                }
            }
        }
        if (!removalHelper.isRemovable(context, getTarget())) {
            return false;
        }
        return true;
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
