package app.lib.core;

/**
 * Writes text messages through the device's messaging application.
 */
public interface Messenger {

	/** Opens a message to recipients (none: the application opens without an addressee). */
	void send(Iterable<String> recipients);
}
