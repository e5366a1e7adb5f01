package app.report.layout;

/**
 * Four edge distances, all ints.
 */
public interface Bounds2 {
    int getLeft();

    int getTop();

    int getRight();

    int getBottom();
}
