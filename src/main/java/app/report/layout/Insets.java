/*
 * Four int edge getters, declared top, right, bottom, left.
 */
package app.report.layout;

public interface Insets {
    int getTop();

    int getRight();

    int getBottom();

    int getLeft();
}
