/*
 * Contract for a named, typed input that fills itself from a context and reports problems to a
 * diagnostic collector.
 */
package ui.layout.step;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.fields.AgreementApplier;
import app.fields.AgreementSource;
import app.text.phrase.Text;

public interface Input extends AgreementApplier {
	Text getName();
	AgreementSource getType();
	void fill(Context2 ctx, DiagnosticCollector collector);
}
