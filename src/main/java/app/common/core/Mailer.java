package app.common.core;

import java.util.Collection;

/**
 * Writes mails through the device's mail application.
 */
public interface Mailer {

	/**
	 * Opens a mail to users with a subject and a content; when attachedFile is set, that file goes
	 * with it under attachedFileName. Any argument but users may be null.
	 */
	void sendEmail(Iterable<String> users, String subject, String content, String attachedFile, String attachedFileName);

	boolean canSendEmail();

	default void send(Collection<String> users, String subject, String content, String attachedFile, String attachedFileName) {
		sendEmail(users, subject, content, attachedFile, attachedFileName);
	}

	default void sendMail(Collection<String> users, String subject, String content, String attachedFile, String attachedFileName) {
		sendEmail(users, subject, content, attachedFile, attachedFileName);
	}

	default boolean isConfigured() { return canSendEmail(); }
}
