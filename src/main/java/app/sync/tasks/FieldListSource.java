/*
 * Feeds the document cleanup step with the active entries of the page's shared field index, using
 * the context captured at construction rather than one given at call time.
 */
package app.sync.tasks;

import app.core.Context2;
import app.documents.DocumentCleanup;
import ui.layout.step.Step;

class FieldListSource extends DocumentCleanup {
    final DeleteFormStep step;
    final Context2 context;

    FieldListSource(final DeleteFormStep step, final Step parent, final Context2 context) {
        super(parent);
        this.step = step;
        this.context = context;
    }

    @Override
    protected Iterable<AccountInfo> getSources() {
        return step.page.getFieldData(context).getActiveEntries();
    }
}
