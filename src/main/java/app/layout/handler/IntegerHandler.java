/*
 * Parses text with Integer.valueOf into setValue; null or non-numeric text throws
 * NumberFormatException.
 */
package app.layout.handler;

import app.core.Context2;

public abstract class IntegerHandler implements ValueHandler {

	public abstract int getValue();

	public abstract void setValue(int i);

	@Override
	public final void handle(Context2 context, String string) {
		setValue(Integer.valueOf(string));
	}
}
