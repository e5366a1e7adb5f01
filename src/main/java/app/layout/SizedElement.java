package app.layout;

/**
 * A drawable layout element that knows its own dimensions.
 */
public abstract class SizedElement {

    private int width;
    private int height;

    /**
     * Width and height are 0 until setSize is called.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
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
