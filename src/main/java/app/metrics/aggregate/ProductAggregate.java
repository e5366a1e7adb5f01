/*
 * Multiplies the numbers together: while hasCount() is false the number replaces value, afterwards
 * value is multiplied by it, so 2, 3, 4 give 24.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// computes product of values of term 
public class ProductAggregate extends DoubleNode {
	
	public ProductAggregate(EntityView entityView) {
		super(entityView);
	}

	@Override
	protected void onNumber(double value) {
		if (!hasCount()) {
			this.value = value;
		} else {
			this.value *= value;
		}
	}

}
