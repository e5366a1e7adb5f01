/*
 * Empty type used for the parent returned by PageContext.getParent.
 */
package app.favorite;

public interface PageMarker {

}
