package app.history;

/**
 * An enum that holds which period of time a history entry represents.
 */

public enum Period {

	/** <p>A year.</p> */
	YEAR,
	
	/** <p>A week.</p> */
	WEEK,
	
	/** <p>A month.</p> */
	MONTH,
	
	/** <p>A day.</p> */
	DAY,
	
}
