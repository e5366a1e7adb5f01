package app.diagnostic;

import app.core.Context2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects and summarized issues
 */
public final class DiagnosticCollector
{
	private final static DiagnosticCollector INSTANCE = new DiagnosticCollector();

	private final List<Diagnostic> diagnostics = new ArrayList<>();

	/**
	 * Clears the collected issues of the shared instance
	 * @return Singleton
	 */
	public static final DiagnosticCollector getInstance()
	{
		DiagnosticCollector i = INSTANCE;
		i.diagnostics.clear();
		return i;
	}

	/**
	 * Adds a message
	 * @param diagnostic The message
	 */
	public void add(Diagnostic diagnostic)
	{
		if (diagnostic == null) {
			return;
		}
		diagnostics.add(diagnostic);
	}

	/**
	 * After evaluation problems are presented
	 * @param ctx Context
	 * @return TRUE if a problem was present
	 */
	public boolean reportWorst(Context2 ctx)
	{
		final Diagnostic mostProminent = findWorst();
		if (mostProminent == null) {
			return false;
		}
		ctx.getReporter().showShort(mostProminent.getSeverity(), mostProminent.getContext());
		return true;
	}

	/**
	 * Shows the summary for the worst issue's severity. Shows nothing when no issue was collected.
	 */
	public void reportWorstDetail(Context2 ctx){
		final Diagnostic diagnostic = findWorst();
		if (diagnostic == null) {
			return;
		}
		diagnostic.reportSummary(ctx);
	}

	/**
	 * Present the problems in full detail
	 * @param ctx Context
	 * @return TRUE if a problem was present
	 */
	public boolean reportWorstAll(Context2 ctx)
	{
		final Diagnostic mostProminent = findWorst();
		if (mostProminent == null) {
			return false;
		}
		mostProminent.reportDetail(ctx);
		return true;
	}

	/**
	 * Picks the most severe collected issue
	 * @return The issue, or null if none was collected
	 */
	public Diagnostic findWorst(){
		Diagnostic result = null;
		loop:for (Diagnostic iss : diagnostics) {
			if (result != null) {
				switch (iss.getSeverity()) {
					case ERROR:
						return iss;
					case WARNING:
						// A WARNING replaces the current pick only if that pick is INFORMATION.
						if (result.getSeverity() == Severity.INFORMATION){
							break;
						}
						continue loop;
					default:
						continue loop;
				}
			}
			result = iss;
		}
		return result;
	}

	public Severity worstSeverity(){
		final Diagnostic mostProminent = findWorst();
		if (mostProminent == null) {
			return null;
		}
		return mostProminent.getSeverity();
	}
}
