/*
 * A stateful object that can also reload itself from a context.
 */
package app.entities;

import app.core.Context2;

public interface Refreshable extends Stateful {
	public void reload(Context2 context);
}
