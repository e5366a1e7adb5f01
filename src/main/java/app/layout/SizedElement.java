package app.layout;

/**
 * A drawable layout element that knows its own dimensions.
 */
public abstract class SizedElement {

    private int width;
    private int height;

    /**
     * Position x and y are 0 until setSize is called.
     */
    public int getX() {
        return width;
    }

    public int getY() {
        return height;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SizedElement setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public abstract void draw(PageLayout layout, int x, int y);
}
