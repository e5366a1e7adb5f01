/*
 * Value kind returned by PageContext.getKind: primitive or entity.
 */
package app.favorite;

public enum ValueKind {

	PRIMITIVE, ENTITY;

}
