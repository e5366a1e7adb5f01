/*
 * Subtracts later numbers from the first: while hasCount() is false the number replaces value,
 * afterwards it is subtracted, so 10, 3, 2 give 5.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// computes difference of values of term 
public class DifferenceAggregate extends DoubleNode {

	public DifferenceAggregate(EntityView entityView) {
		super(entityView);
	}
	
	@Override
	protected void onNumber(double value) {
		if (!hasCount()) {
			this.value = value;
		} else {
			this.value -= value;
		}
	}
}
