package app.base.core.math;

/**
 * Bins of a round width (1, 2 or 5 times a power of ten) covering a range in about ten steps,
 * starting at a multiple of that width.
 */
public class Binning {
	private static final int BINS = 10;

	private final double start;
	private final double step;

	/**
	 * For 3 to 47 the raw width is 4.4, which rounds up to 5, so the bins start at 0.
	 */
	public Binning(double min, double max) {
		double raw = (max - min) / BINS;
		if (!(raw > 0) || Double.isInfinite(raw)) {
			step = 0;
			start = min;
			return;
		}
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double fraction = raw / magnitude;
		step = (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
		start = Math.floor(min / step) * step;
	}

	public double getStart() {
		return start;
	}

	public double getStep() {
		return step;
	}
}
