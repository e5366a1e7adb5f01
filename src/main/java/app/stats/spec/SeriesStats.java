/*
 * Keeps a running count, sum, minimum, maximum and sum of squares for a fixed number of buckets
 * indexed from zero. addValue updates one bucket per value, and merge adds another instance's
 * totals bucket by bucket. compute hands the five totals of one bucket to a Statistic and returns
 * NaN for an empty bucket.
 */
package app.stats.spec;

public final class SeriesStats {
    private long[] counts;
    private double[] mins;
    private double[] maxs;
    private double[] sums;
    private double[] sumsOfSquares;

    public SeriesStats(int i) {
        counts = new long[i];
        sums = new double[i];
        mins = new double[i];
        maxs = new double[i];
        sumsOfSquares = new double[i];
        for (int j = 0; j < i; j++) {
            counts[j] = 0L;
            sums[j] = 0.0;
            // These sentinels let the first value replace both extremes. An empty bucket still
            // reports them through getMin and getMax, which is why compute checks the count first.
            mins[j] = Double.MAX_VALUE;
            maxs[j] = -Double.MAX_VALUE;
            sumsOfSquares[j] = 0.0;
        }
    }

    public void addValue(int i, double d) {
        long[] counts2 = counts;
        // Example: adding 2 and then 4 to bucket 0 gives count 2, sum 6, min 2, max 4 and sum of
        // squares 20.
        counts2[i] = counts2[i] + 1;
        double[] sums2 = sums;
        sums2[i] = sums2[i] + d;
        if (d < mins[i]) {
            mins[i] = d;
        }
        if (d > maxs[i]) {
            maxs[i] = d;
        }
        double[] sumsOfSquares2 = sumsOfSquares;
        sumsOfSquares2[i] = sumsOfSquares2[i] + (d * d);
    }

    public long getCount(int i) {
        long[] jArr = this.counts;
        // Only getCount tolerates an index past the end, returning 0; the other getters index
        // their arrays directly.
        if (i >= jArr.length) {
            return 0L;
        }
        return jArr[i];
    }

    public int getSize() {
        return this.counts.length;
    }

    public double getMax(int i) {
        return this.maxs[i];
    }

    public double getMin(int i) {
        return this.mins[i];
    }

    public double getSum(int i) {
        return this.sums[i];
    }

    public double getSumOfSquares(int i) {
        return this.sumsOfSquares[i];
    }

    public double compute(int i, Statistic statistic) {
        long count = getCount(i);
        if (count == 0) {
            return Double.NaN;
        }
        return statistic.compute(getSum(i), count, getMin(i), getMax(i), getSumOfSquares(i));
    }

    public boolean hasAnyValue() {
        for (int i = 0; i < getSize(); i++) {
            if (hasValue(i)) {
                return true;
            }
        }
        return false;
    }

    public void merge(SeriesStats seriesStats) {
        int i = 0;
        while (true) {
            long[] jArr = this.counts;
            // The loop runs over this instance's bucket count, pairing equal bucket numbers in
            // both instances.
            if (i >= jArr.length) {
                return;
            }
            jArr[i] = jArr[i] + seriesStats.getCount(i);
            double[] dArr = this.sums;
            dArr[i] = dArr[i] + seriesStats.getSum(i);
            double[] dArr2 = this.mins;
            // Because empty buckets hold the sentinel extremes, Math.min and Math.max leave the
            // other side's real minimum and maximum in place.
            dArr2[i] = Math.min(dArr2[i], seriesStats.getMin(i));
            double[] dArr3 = this.maxs;
            dArr3[i] = Math.max(dArr3[i], seriesStats.getMax(i));
            double[] dArr4 = this.sumsOfSquares;
            dArr4[i] = dArr4[i] + seriesStats.getSumOfSquares(i);
            i++;
        }
    }

    public boolean hasValue(int i) {
        return getCount(i) != 0;
    }
}
