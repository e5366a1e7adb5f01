/*
 * Keeps three int counters that start at zero and only increase; only the first can be read back.
 */
package app.sync.diff;

/**
 * Three independent counters.
 */
public class TripleCounter {

	private int firstCount, secondCount, thirdCount;


	public int getFirstCount() {
		return firstCount;
	}


	public void incrementFirstCount() {
		firstCount++;
	}


	public void incrementSecondCount() {
		secondCount++;
	}


	public void incrementThirdCount() {
		thirdCount++;
	}

}
