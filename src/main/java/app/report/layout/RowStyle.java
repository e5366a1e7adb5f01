/*
 * Lists the visual styles a menu row can be drawn with.
 */
package app.report.layout;

public enum RowStyle {
    ROUNDED,
    BOTTOM_LINE,
    HEADER_OPENABLE,
    HEADER_NOT_OPENABLE,
    ITEM_OPENABLE,
    ITEM_NOT_OPENABLE,
    CLOSABLE,
    OPENABLE,
    TOGGLE_ON,
    TOGGLE_OFF
}
