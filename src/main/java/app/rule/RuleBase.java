/*
 * Base for rules that inspect an item in the current context and may add tagged enum values to a
 * Permission state supplied by the caller.
 */
package app.rule;

import app.core.Context2;
import app.core.Permission;
import app.core.Tagged;
import app.layout.filter.Element;

public abstract class RuleBase<T extends Enum<T> & Tagged>{

	public abstract void apply(Permission<T> state, Context2 ctx, Element item);
	
}
