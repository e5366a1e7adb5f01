package app.rule;

import app.core.Permission;
import app.core.Tagged;
import app.io.Streamable;

/**
 * Pairs a rule with the state it writes into, and can be streamed.
 */
public interface RuleContext<T extends Enum<T> & Tagged> extends Streamable{

	RuleBase<T> getRule();
	
	Permission<T> getState2();
	
}
