/*
 * Stores four integer edges for the Bounds2 interface; only set or the four-argument constructor
 * writes them, and the getters read them back unchanged.
 */
package app.report.layout;

public class Bounds implements Bounds2 {

    /**
     * Leaves every edge at zero.
     */
    public Bounds() {
    }

    public Bounds(int left, int top, int right, int bottom) {
        set(left, top, bottom, right);
    }

    private int left;
    private int top;
    private int bottom;
    private int right;

    /**
     * @return left edge
     */
    @Override
    public int getLeft() {
        return this.left;
    }

    @Override
    public int getTop() {
        return this.top;
    }

    @Override
    public int getRight() {
        return this.right;
    }

    @Override
    public int getBottom() {
        return this.bottom;
    }

    /**
     * Order is left, top, bottom, right; the getters return each edge.
     */
    public void set(int left, int top, int bottom, int right) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
    }
}
