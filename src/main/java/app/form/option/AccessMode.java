/*
 * Two form access modes, WRITE and READ_ONLY, each carrying a fixed Identifier key that getKey
 * returns.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;

/**
 * Access modes for data value in forms.
 */
public enum AccessMode
implements Coded {
	WRITE(new Identifier("write")),
	READ_ONLY(new Identifier("read_only"));

	private final Identifier key;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private AccessMode(Identifier key) {
		this.key = key;
	}
}
