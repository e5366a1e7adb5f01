/*
 * Stores trimmed text through setValue, or null when nothing is left. getValue reaches the stored
 * string through getText, getString and getStringValue, and the last of these returns null unless
 * overridden.
 */
package app.layout.handler;

import app.core.Context2;
import app.core.Holder;
import app.text2.StringUtils;

public abstract class StringHandler implements ValueHandler, Holder<String> {

	private final boolean trimmed;

	public StringHandler() {
		this(false);
	}

	public StringHandler(boolean trimmed) {
		this.trimmed = trimmed;
	}

	/**
	 * Subclasses give the value under one of these names.
	 */
	@Override
	public String getValue() {
		return getText();
	}

	public String getText() {
		return getString();
	}

	public String getString() {
		return getStringValue();
	}

	public String getStringValue() {
		return null;
	}

	@Override
	public abstract void setValue(String s);

	public boolean isTrimmed() {
		return trimmed;
	}

	@Override
	public void handle(Context2 context2, String string) {
		if (string != null) {
			string = string.trim();
		}
		if (StringUtils.isNullOrEmpty(string)) {
			setValue(null);
			return;
		}
		setValue(string);
	}
}
