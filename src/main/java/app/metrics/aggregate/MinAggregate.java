/*
 * Keeps the smallest number: while hasCount() is false the number replaces value, afterwards only
 * a smaller one does, so 4, 9, 2 give 2.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// finds minimum value of terms 
public class MinAggregate extends DoubleNode {

	public MinAggregate(EntityView entityView) {
		super(entityView);
	}

	@Override
	protected void onNumber(double value) {
		if (!hasCount()) {
			this.value = value;
		} else {
			if (value < this.value) {
				this.value = value;
			}
		}
	}

}
