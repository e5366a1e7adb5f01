/*
 * A language-independent Text that returns its stored value for every language. The numeric and
 * char constructors convert with String.valueOf, so 42 renders as "42"; a null string stays null.
 */
package app.text.phrase;

import app.core.Language;

public class PlainText implements Text {
	private final String value;

	public PlainText(String value) {
		this.value = value;
	}

	public PlainText(long value) {
		this.value = String.valueOf(value);
	}
	
	public PlainText(int value) {
		this.value = String.valueOf(value);
	}
	
	public PlainText(char value) {
		this.value = String.valueOf(value);
	}
	
	@Override
	public String render(Language code) {
		return value;
	}
}
