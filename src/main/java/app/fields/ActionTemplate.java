/*
 * Fixes fill as two steps in order: the inherited apply, then the subclass's doProcess, both given
 * the same context and collector.
 */
package app.fields;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import ui.layout.step.Input;

public abstract class ActionTemplate extends CheckRule implements Input {

    protected ActionTemplate(SessionWriter pSession) {
        super(pSession);
    }

    /**
     * Final, so subclasses cannot reorder or skip apply.
     */
    @Override
    public final void fill(Context2 aContext, DiagnosticCollector aHandler) {
        this.apply(aContext, aHandler);
        this.doProcess(aContext, aHandler);
    }

    protected abstract void doProcess(Context2 aContext, DiagnosticCollector aHandler);

}
