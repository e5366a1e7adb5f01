package app.report.layout;

public class Bounds implements Bounds2 {

    private int left;
    private int top;
    private int bottom;
    private int right;

    /**
     * @return x coord
     */
    @Override
    public int getX() {
        return this.left;
    }

    @Override
    public int getY() {
        return this.top;
    }

    @Override
    public int getWidth() {
        return this.right;
    }

    @Override
    public int getHeight() {
        return this.bottom;
    }

    /**
     * Order is left, top, bottom, right; getWidth returns right and getHeight returns bottom.
     */
    public void set(int left, int top, int bottom, int right) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
    }
}
