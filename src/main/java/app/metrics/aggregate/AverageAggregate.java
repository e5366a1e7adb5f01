/*
 * Averages the numbers it receives: onNumber adds each one to value, and fetchValue divides by
 * getCount(), returning null when there is no count. Example: 2, 4 and 9 give 15 / 3 = 5.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;

// computes average of values of term 
public class AverageAggregate extends DoubleNode {

	public AverageAggregate(EntityView entityView) {
		super(entityView);
	}

	@Override
	protected void onNumber(double value) {
		this.value += value;
	}
	
	@Override
	public Double fetchValue() {
		if (!hasCount()) { 
			return null;
		}
		return value / (double) getCount();
	}

}
