package app.fields;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;

// Interface used to apply the chosen entry of an agreement.
public interface AgreementApplier {
	
	/**
	 * Problems found while applying are reported through the given collector.
	 */
	void apply (Context2 ctx, DiagnosticCollector verification);
}
