/*
 * Divides the first number by each later one: while hasCount() is false the number replaces value,
 * afterwards value is divided by it, so 60, 3, 4 give 5.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// computes quotient of values of term 
public class QuotientAggregate extends DoubleNode {
	
	public QuotientAggregate(EntityView entityView) {
		super(entityView);
	}

	@Override
	protected void onNumber(double value) {
		if (!hasCount()) {
			this.value = value;
		} else {
			this.value /= value;
		}
	}

}
