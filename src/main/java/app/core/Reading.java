package app.core;

/**
 * The current weather conditions as the platform reads them.
 */
public interface Reading {

	/** The conditions as text, or null when unknown. */
	String getValue();
}
