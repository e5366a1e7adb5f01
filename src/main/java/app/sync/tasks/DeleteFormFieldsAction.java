/*
 * Lists the entries of the page's shared field index as toggles and turns each ticked entry into a
 * delete task against the step's timestamps store. Ticks live in checkedNames: SelectionState
 * toggles write to it, and collectEntries reads it on each pass, so the entries match the ticks at
 * render time. After resolving, it appends duplicate, merge and repair actions for the parent
 * step.
 */
package app.sync.tasks;

import app.core.Context2;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.InvalidFileText;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.backup.transfer.AbstractExporter;
import app.sync.diff.ConvertibleTask;
import app.sync.diff.DeleteTask;
import h.b.d.io.CacheStore;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.Set;

class DeleteFormFieldsAction extends ReportTask {
    final DeleteFormStep step;
    /**
     * Account names of the ticked fields, shared with the SelectionState instances created below.
     */
    final Set<String> checkedNames;

    DeleteFormFieldsAction(final DeleteFormStep step, final Step parent, final CacheStore stats, final boolean root) {
        super(parent, stats, root);
        this.checkedNames = new HashSet<>();
        this.step = step;
    }

    @Override
    protected void onAfterResolve(final Context2 context) {
        context.getScreen().startSection();

        context.getScreen().addAction(new DuplicateSelection(getParent(), step.page.getFieldData(context)));
        context.getScreen().addAction(new MergeTask(getParent()));
        context.getScreen().addAction(new RepairAction(getParent()));
    }

    @Override
    protected void collectEntries(final Context2 context) {
        context.getScreen().setHeader(AbstractExporter.defaultType.asText());

        for (final AccountInfo field : step.page.getFieldData(context).getEntries()) {
            context.getScreen().addToggle(this, field.getDisplayName(), new app.sync.tasks.SelectionState(this, field));

            // Pending fields still get a toggle, with a note placed right after it.
            if (field.isPending()) {
                context.getScreen().addNote(InvalidFileText.INSTANCE);
            }
            if (checkedNames.contains(field.getAccountName())) {
                // The task targets the field's account name in the timestamps store and uses the
                // display name as its converter.
                final ConvertibleTask del = new DeleteTask(step.timestamps, field.getAccountName());

                del.setConverter(field.getDisplayName());

                entries.add(del);
            }
        }
    }

    /**
     * Refresh is switched off for this task.
     */
    @Override
    protected boolean hasRefresh() {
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
