package app.entities;

/** The load state of a lazy value. */
public enum ValueState {
	/** Not yet determined. */
	UNKNOWN,
	/**
	 * Set when the probe finds no value or reset drops a loaded value.
	 */
	NOT_NULL,
	SUMMARY,
	/**
	 * Probe found a value. It may or may not be loaded yet.
	 */
	REAL;
}
