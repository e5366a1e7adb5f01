/*
 * Pairs a rule with the permission state it fills, and is storable through the interface it
 * extends.
 */
package app.rule;

import app.core.Permission;
import app.core.Tagged;
import h.b.d.io.Storable;

public interface RuleContext<T extends Enum<T> & Tagged> extends Storable{

	RuleBase<T> getRule();
	
	Permission<T> getPermission();
	
}
