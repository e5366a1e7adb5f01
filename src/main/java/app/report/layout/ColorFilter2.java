/*
 * Single-method predicate over an ImportSource, so a lambda can implement it.
 */
package app.report.layout;

public interface ColorFilter2 {
    boolean accept(ImportSource context);
}
