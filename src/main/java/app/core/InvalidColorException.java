package app.core;

import app.text.phrase.Text;
import app.ui.labels.ErrorMessage;

/**
 * The application's unchecked error for the user: it carries the text to show, whether the user
 * can go on (recoverable: the message is shown and the page stays) and whether the error page
 * should open the log (flagged).
 */
public class InvalidColorException extends RuntimeException implements Text {

	private final Text messageText;
	private final boolean recoverable;
	private final boolean flagged;

	public InvalidColorException() {
		this((Throwable) null, ErrorMessage.INSTANCE, false, false);
	}

	public InvalidColorException(Throwable cause) {
		this(cause, ErrorMessage.INSTANCE, false, false);
	}

	public InvalidColorException(String details) {
		super(details);
		this.messageText = ErrorMessage.INSTANCE;
		this.recoverable = false;
		this.flagged = false;
	}

	public InvalidColorException(Text messageText, boolean recoverable, boolean flagged) {
		this(null, messageText, recoverable, flagged);
	}

	public InvalidColorException(Throwable cause, Text messageText, boolean recoverable, boolean flagged) {
		super(cause);
		this.messageText = messageText;
		this.recoverable = recoverable;
		this.flagged = flagged;
	}

	public boolean isRecoverable() {
		return recoverable;
	}

	public boolean isFatal() {
		return !recoverable;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public Text getMessageText() {
		return messageText;
	}

	/** The technical detail: the message given, else the cause, else null. */
	public String getDetails() {
		return getMessage();
	}

	@Override
	public String render(Language language) {
		return messageText.render(language);
	}
}
