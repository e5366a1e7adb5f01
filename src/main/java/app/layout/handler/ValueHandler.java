/*
 * Single-method callback that receives a context and raw text.
 */
package app.layout.handler;

import app.core.Context2;

public interface ValueHandler {
	void handle(Context2 context2, String string);
}
