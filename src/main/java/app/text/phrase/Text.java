package app.text.phrase;

import app.core.Language;

/**
 * Renders the phrase in the given language. Some implementations may return null.
 */
public interface Text {
	public String render(Language code);

	/** Another name callers give render. */
	default String getString(Language code) { return render(code); }
}
