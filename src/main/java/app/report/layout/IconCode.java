/*
 * Supplies an icon's text code; Icon2 implements it.
 */
package app.report.layout;

public interface IconCode {
    String getCode();
}
