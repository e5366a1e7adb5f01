package app.report.layout;

/**
 * Rectangle given as origin plus size, all ints.
 */
public interface Bounds2 {
    int getX();

    int getY();

    int getWidth();

    int getHeight();
}
