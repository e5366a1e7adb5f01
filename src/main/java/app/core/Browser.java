package app.core;

/**
 * Opens web pages for the application.
 */
public interface Browser {

	/** Opens url, inside the application when inApp is set, else in the device's browser. */
	void open(String url, boolean inApp);

	/** Whether url can be opened here. */
	boolean isAvailable(String url);

	/** Hands key to the platform's store. */
	void store(String key);
}
