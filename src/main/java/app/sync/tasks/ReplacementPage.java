/*
 * Redirect step, shown under the Other title, that resolves to the replacement deletion step the
 * storage supplied, which is fixed at construction.
 */
package app.sync.tasks;

import app.text.phrase.Text;
import app.ui.labels.Other;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import app.core.Context2;

class ReplacementPage extends RedirectStep {
    final DeleteFormStep step;
    final Step replacement;

    ReplacementPage(final DeleteFormStep step, final Step parent, final Step replacement) {
        super(parent);
        this.step = step;
        this.replacement = replacement;
    }

    @Override
    protected Step resolveRedirect(final Context2 context) {
        return replacement;
    }

    @Override
    protected Text computeCommand() {
        return Other.instance;
    }
}
