/*
 * Kinds of row passed to a form's drawCell: none, header or item.
 */
package app.favorite;

public enum RowKind { NONE, HEADER, ITEM }
