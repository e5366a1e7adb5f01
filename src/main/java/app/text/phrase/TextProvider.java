package app.text.phrase;

import app.diagnostic.Severity;

/**
 * A source of texts addressed by index. getSeverity returns a Severity, not a text.
 */
public interface TextProvider {
	public Text getText(int index);
	public Severity getSeverity();
}
