/*
 * Groups the delete choices for one timestamps store into sub-steps: field entries, documents of
 * active entries and, when the storage supplies one, an Other page for the remaining files. The
 * display paths of all entries' account names form an exclude set, so the Other page shows only
 * files not tied to an entry.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.DocumentsLabel;
import app.ui.labels.Other;
import h.b.d.io.FileTimestamps;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.HashSet;
import java.util.Set;

class DeleteFormStep extends WrappedStep {
    final DeleteFormPage page;
    final FileTimestamps timestamps;

    DeleteFormStep(final DeleteFormPage page, final Step parent, final FileTimestamps stats) {
        super(parent);
        this.page = page;
        this.timestamps = stats;
    }

    @Override
    protected void renderBody(final Context2 context) {
        context.getScreen().addStep(new DeleteFormFieldsAction(this, getParent(), timestamps, false)).setTitle(AbstractExporter.defaultType.asText());
        context.getScreen().addStep(new FieldListSource(this, getParent(), context)).setTitle(DocumentsLabel.INSTANCE);

        // Takes the display path of each entry in the shared index, whether active or not.
        final Set excludeSet = new HashSet();

        for (final AccountInfo field : page.getFieldData(context).getEntries()) {
            excludeSet.add(timestamps.displayPath(field.getAccountName()));
        }

        // The storage may return null here, and then no Other page is added.
        final Step replacement = page.getContext().createDeleteStep(getParent(), new NameFilter(this, excludeSet));

        if (replacement != null) {
            context.getScreen().addStep(new ReplacementPage(this, this, replacement)).setTitle(Other.instance);
        }
    }

    @Override
    protected IconCode computeState() {
        return Icon2.DELETE;
    }

    @Override
    protected Text computeCommand() {
        return DeleteLabel2.instance;
    }
}
