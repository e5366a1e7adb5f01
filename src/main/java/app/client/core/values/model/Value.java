package app.client.core.values.model;

/**
 * A value read from its stored text (ValueMapBuilder keeps them by key).
 */
public final class Value {

	private final String text;

	private Value(String text) {
		this.text = text;
	}

	/** The value of text; a null text gives null. */
	public static Value parse(String text) {
		return text == null ? null : new Value(text);
	}

	@Override
	public String toString() {
		return text;
	}
}
