package h.b.d.values;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class DigitSplitter {
	private static final Integer BASE = 1000;

	// Splits the number into groups of three digits, most significant group first.
	public List<Integer> splitDigits(Integer num) {
		Deque<Integer> result = new ArrayDeque<Integer>();
		int current = num;
		// Example: 1234567 gives [1, 234, 567]; zero or a negative number gives an empty list.
		while (current > 0) {
			result.addFirst(current % BASE);
			current /= BASE;
		}
		return new ArrayList<Integer>(result);
	}
}
