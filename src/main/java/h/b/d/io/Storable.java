/*
 * Marker for objects that Throttle maps to int ids, so value writers and readers can store them.
 */
package h.b.d.io;

public interface Storable {
}
