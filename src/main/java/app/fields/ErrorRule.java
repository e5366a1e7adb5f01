/*
 * Makes both primary and secondary diagnostics errors, leaving subclasses only the selector and
 * candidate list to supply.
 */
package app.fields;

import app.core.Context2;
import app.diagnostic.Severity;

public abstract class ErrorRule extends CheckRule {
    protected ErrorRule ( SessionWriter selector ) {
        super ( selector );
    }

    @Override
    protected Severity primarySeverity ( Context2 ctx ) {
        return Severity.ERROR;
    }

    @Override
    protected Severity secondarySeverity ( Context2 ctx ) {
        return Severity.ERROR;
    }
}
