/*
 * Keeps the largest number: while hasCount() is false the number replaces value, afterwards only a
 * larger one does, so 4, 9, 2 give 9.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// finds maximum value of terms
public class MaxAggregate extends DoubleNode {

	public MaxAggregate(EntityView entityView) {
		super(entityView);
	}

	@Override
	protected void onNumber(double value) {
		if (!hasCount()) {
			this.value = value;
		} else {
			if (value > this.value) {
				this.value = value;
			}
		}
	}

}
