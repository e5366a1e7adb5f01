package app.core;

/**
 * Splits an amount into near-equal whole shares.
 */
public final class Distribution {

	private Distribution() {
	}

	/**
	 * The first total % parts shares get one more: 10 in 3 gives 4, 3, 3.
	 */
	public static int[] split(int total, int parts) {
		int[] shares = new int[parts];
		for (int i = 0; i < parts; i++) {
			shares[i] = total / parts + (i < total % parts ? 1 : 0);
		}
		return shares;
	}
}
