/*
 * Checks agreement between a selector and candidate nouns and reports the results into a
 * collector. apply branches on whether the selector is empty. If it is, one secondary diagnostic
 * is added. Otherwise the selector's forms are rendered once, and each candidate from
 * getCandidates whose rendered forms the context's collator matches adds one primary diagnostic.
 * Subclasses choose severities through primarySeverity and secondarySeverity. A null severity
 * makes the build methods return null, and that null is passed straight to the collector.
 */
package app.fields;

import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.EmptyLabel;
import app.ui.labels.RequiredText;

public abstract class CheckRule implements AgreementApplier {
    private final SessionWriter selector;

    protected CheckRule ( SessionWriter selector ) {
        this.selector = selector;
    }

    /**
     * The label is the same for every primary diagnostic, so only the severity returned by the
     * subclass varies.
     */
    protected final Diagnostic buildPrimary ( Context2 ctx ) {
        Severity severity = primarySeverity ( ctx );
        if ( severity == null ) {
            return null;
        }
        return Diagnostic.of ( AlreadyUsedLabels.INSTANCE, severity );
    }

    /**
     * Picks the label by severity: WARNING yields EmptyLabel and any other non-null severity
     * yields RequiredText, so ERROR gives RequiredText.
     */
    protected final Diagnostic buildSecondary ( Context2 ctx ) {
        Severity severity = secondarySeverity ( ctx );
        if ( severity == null ) {
            return null;
        }
        if ( severity == Severity.WARNING ) {
            return Diagnostic.of ( EmptyLabel.INSTANCE, severity );
        }
        return Diagnostic.of ( RequiredText.INSTANCE, severity );
    }

    protected SessionWriter getSelector () {
        return this.selector;
    }

    @Override
    public final void apply ( Context2 ctx, DiagnosticCollector collector ) {
        // An empty selector skips the candidate lookup entirely, so getCandidates runs only when
        // the selector has content.
        if ( getSelector ().isEmpty () ) {
            collector.add ( buildSecondary ( ctx ) );
        } else {
            // one primary diagnostic per candidate whose rendered form matches the selector's form
            String formText = getSelector ().getForms ().render ( ctx.getLanguage () );
            // Several matching candidates each add a diagnostic, so three matches give three
            // identical primary diagnostics.
            for ( AgreementSource source : getCandidates ( ctx ) ) {
                // Arguments go in this order: locale, candidate text, then selector text.
                if ( ctx.getCollator ().matches ( ctx.getLocale (), source.getForms ().render ( ctx.getLanguage () ), formText ) ) {
                    collector.add ( buildPrimary ( ctx ) );
                }
            }
        }
    }

    /**
     * Returning null suppresses primary diagnostics.
     */
    protected abstract Severity primarySeverity ( Context2 ctx );

    protected abstract Severity secondarySeverity ( Context2 ctx );

    /**
     * Called at most once per apply.
     */
    protected abstract Iterable<AgreementSource> getCandidates ( Context2 ctx );
}
