/*
 * Shows one page setup's options as a wrapped step and adds a delete command below them. Choosing
 * delete removes the setup from the owning PdfReportHandler and moves two steps up the parent
 * chain. The step is keyed by the setup object itself.
 */
package app.format;

import app.core.Context2;
import document.print.page.PageSetup;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class ManagedStorage extends WrappedStep {
    private final PageSetup store;
    private final PdfReportHandler owner;
    private final boolean flag;

    protected ManagedStorage(Step parent, PageSetup store, PdfReportHandler owner, boolean flag) {
        super(parent);
        this.store = store;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    protected void renderBody(Context2 ctx) {
        // The stored flag is passed through unchanged to decide how the setup renders its options.
        getStore().addOptions(ctx, this, isFlagged());
        ctx.getPanel().addStep(new SelectStep(this) {
            @Override
            protected void collectItems(Context2 ctx, CommandList commands) {
                commands.addComposite(DeleteLabel.INSTANCE, PageSetup.PAPER_SECTION);
            }

            @Override
            protected Step selectTarget(Context2 ctx) {
                // The setup is removed before navigation, so the step returned next no longer
                // holds it.
                ManagedStorage.this.owner.removeConfiguration(ManagedStorage.this.getStore());
                // The select step's parent is this step, so this returns the step above it and
                // leaves the deleted setup's page.
                return getParent().getParent();
            }

            @Override
            protected IconCode getIcon() {
                return Icon2.DELETE;
            }

            @Override
            protected Text computeCommand() {
                return DeleteLabel.INSTANCE;
            }
        });
    }

    protected PageSetup getStore() {
        return this.store;
    }

    protected boolean isFlagged() {
        return this.flag;
    }

    @Override
    public Object getKey() {
        // Keying by the setup means two steps for the same setup share one key.
        return this.store;
    }

    @Override
    protected Text computeCommand() {
        return PageSetup.PAPER_SECTION;
    }
}
