package document.print.page;

public enum PageScale {
	/**
	 * The summary scales have factor 0, so scale() returns 0 for them.
	 */
	SUMMARY(0),
	HALF_SUMMARY(0),
	DOUBLE_SUMMARY(0),
	TRIPLE_SUMMARY(0),
	SUMMARY_PORTRAIT(0),
	SUMMARY_PORTRAIT_DOUBLE(0),
	SUMMARY_PORTRAIT_TRIPLE(0),
	EIGHTH(0.125f), 
	QUARTER(0.25f), 
	HALF(0.5f), 
	THREE_QUARTERS(0.75f), 
	FULL(1), 
	DOUBLE(2);

	private final float factor;

	private PageScale(float factor) {
		this.factor = factor;
	}

	/**
	 * Returns whichever of the two given scales is declared first. If one is
	 * null the other is returned; null only if both are null.
	 */
	public final static PageScale min(PageScale a, PageScale b) {
		if(a == null) {
			if(b == null) {
				return null;
			}
			
			return b;
		}
		
		if (b == null) {
			return a;
		}
		
		// Declaration order is the ordering, so any summary scale wins over every fixed factor.
		return (a.ordinal() < b.ordinal()) ? a : b;
	}
	
	public int scale(int w) {
		// Truncates toward zero: THREE_QUARTERS of 10 gives 7.
		return (int) (factor * w);
	}

	public float getFactor() {
		return factor;
	}
}
