/*
 * Adds every number it receives into value, and unlike the other aggregates it passes the extra
 * arguments false and true to DoubleNode.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// computes sum of values of term 
public class SumAggregate extends DoubleNode {
	
	public SumAggregate(EntityView view) {
		super(view, false, true);
	}
	
	@Override
	protected void onNumber(double value) {
		this.value += value;
	}
}
