package app.diagnostic;

import app.core.Context2;
import app.text.phrase.Text;

/**
 * Problem
 */
public final class Diagnostic
{
	private final Text context;

	private final Severity severity;

	/**
	 * Shared instance with no context text. forSeverity hands it out, so its getContext() returns
	 * null.
	 */
	public static final Diagnostic errorInstance = new Diagnostic(null, Severity.ERROR);

	public static final Diagnostic warningInstance = new Diagnostic(null, Severity.WARNING);

	/**
	 * Constructor
	 * @param context Context
	 * @param severity Severity
	 */
	public Diagnostic(Text context, Severity severity)
	{
		this.context = context;
		this.severity = severity;
	}

	/**
	 * Returns the shared instance for ERROR or WARNING. Returns null for INFORMATION or null, and
	 * DiagnosticCollector.add drops a null.
	 */
	public static Diagnostic forSeverity(Severity severity){
		if (severity == Severity.ERROR) {
			return errorInstance;
		}
		if (severity == Severity.WARNING) {
			return warningInstance;
		}
		return null;
	}

	/**
	 * Factory
	 * @param context Context
	 * @param severity Severity
	 * @return Issue information
	 */
	public static Diagnostic of(Text context, Severity severity)
	{
		return new Diagnostic(context, severity);
	}

	/**
	 * Report the issue in the shortest form
	 * @param ctx Context
	 */
	public void report(Context2 ctx)
	{
		ctx.getReporter().showShort(getSeverity(), getContext());
	}

	/**
	 * Only ERROR and WARNING have a summary. INFORMATION shows nothing.
	 */
	public void reportSummary(Context2 ctx){
		if (getSeverity() == Severity.ERROR) {
			ctx.getReporter().showErrorSummary();
		}
		else if (getSeverity() == Severity.WARNING) {
			ctx.getReporter().showWarningSummary();
		}
	}

	/**
	 * Report the issue in detail
	 * @param ctx Context
	 */
	public void reportDetail(Context2 ctx)
	{
		ctx.getReporter().showDetail(getSeverity(), getContext());
	}

	/**
	 * Getter
	 * @return Value
	 */
	public Severity getSeverity()
	{
		return severity;
	}

	public Text getContext(){
		return context;
	}

}
