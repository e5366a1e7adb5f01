package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records errors that the code catches and goes on from. A report carries the stack of the place
 * that made it, so the log shows where the unexpected state was met.
 */
public final class ErrorReporter {

	private static final Logger LOG = Logger.getLogger(ErrorReporter.class.getName());

	/** While cleared, reports are dropped and the work they guard is skipped. */
	public static volatile boolean enabled = true;

	/** Set on debug builds: extra checks run. */
	public static volatile boolean debugMode;

	private ErrorReporter() {
	}

	/** Reports an error caught at the caller. */
	public static void report() {
		log("unexpected error");
	}

	/** Reports that a branch that should never run has run. */
	public static void reportUnreachable() {
		log("unreachable code reached");
	}

	/** Reports that something that must exist is missing. */
	public static void reportMissing() {
		log("missing value");
	}

	/** Reports that a limit on nesting or size was passed. */
	public static void reportOverflow() {
		log("limit exceeded");
	}

	/** Reports the error and stops the current work. */
	public static void fail() {
		IllegalStateException error = new IllegalStateException("failed check");
		if (enabled) {
			LOG.log(Level.SEVERE, error.getMessage(), error);
		}
		throw error;
	}

	private static void log(String what) {
		if (enabled) {
			LOG.log(Level.WARNING, what, new Throwable(what));
		}
	}
}
