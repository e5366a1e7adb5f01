/*
 * Maps text to a boolean: handle stores true only for the string "1" and false for every other
 * string.
 */
package app.layout.handler;

import app.core.Context2;
import app.text2.StringUtils;

public abstract class BooleanHandler implements ValueHandler {
	public abstract boolean getValue();
	public abstract void setValue(boolean b);

	@Override
	public final void handle(Context2 context, String string) {
		if (StringUtils.equalsIgnoreCaseNullSafe("1", string)) {
			setValue(true);
			return;
		}
		setValue(false);
	}
}
