/*
 * Collects every number into a list, which resetState clears. fetchValue sorts the list and takes
 * the middle element, or averages the two middle elements for an even count, and returns null when
 * hasCount() is false.
 */
package app.metrics.aggregate;

import app.entities.EntityView;
import app.calc.number.DoubleNode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// finds median value of terms
public class MedianAggregate extends DoubleNode {

	private final List<Double> values = new ArrayList<Double>();
	
	public MedianAggregate(EntityView childNodeDeclaration) {
		super(childNodeDeclaration);
	}
	
	@Override
	protected void resetState() {
		this.values.clear();
	}

	@Override
	protected void onNumber(double value) {
		values.add(value);
	}
	
	@Override
	public Double fetchValue() {
		if (!hasCount()) {
			return null;
		} 
		Collections.sort(this.values);
		
		long size = getCount();
		
		// Example: count 3 on [1, 3, 7] reads index (3 + 1) / 2 - 1 = 1, giving 3; count 4 on [1,
		// 3, 7, 9] averages indices 1 and 2, giving 5.
		if (size % 2 == 1) {
			return values.get((int) ((size + 1) / 2 - 1));
		} else {
	        long first = (size / 2 - 1);
	        long second = (size / 2);
	        
	        return (values.get((int) first) + values.get((int) second)) / 2.0;
		}
	}
}
